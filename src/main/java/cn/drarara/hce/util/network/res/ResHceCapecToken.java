package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.CommonDataResp;

/** Answer of the payment code request: the dynamic code shown as bar code and QR code. */
public class ResHceCapecToken extends CommonDataResp {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
