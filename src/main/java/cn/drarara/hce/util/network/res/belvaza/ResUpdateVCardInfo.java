package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.CommonDataResp;

/** Answer of the card info sync: card serial (ASN), card number and holder name. */
public class ResUpdateVCardInfo extends CommonDataResp {

    private Long asn;
    private String outid;
    private String userName;

    public Long getAsn() {
        return asn;
    }

    public void setAsn(Long asn) {
        this.asn = asn;
    }

    public String getOutid() {
        return outid;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
