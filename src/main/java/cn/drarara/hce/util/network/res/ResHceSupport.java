package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.CommonDataResp;

/** Answer of the HCE support check: {@link HceSupport#getSupport()} of the device. */
public class ResHceSupport extends CommonDataResp {

    private int support;

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }
}
