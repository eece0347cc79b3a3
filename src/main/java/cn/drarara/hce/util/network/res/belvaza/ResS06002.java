package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.CommonDataResp;

/** S06002 answer (open or pause the card); 101 = opened on a new phone, with a new ASN. */
public class ResS06002 extends CommonDataResp {

    public static final int RESULT_SUCCESS_NEWVERSION = 101;

    private Long asn;

    public Long getAsn() {
        return asn;
    }

    public void setAsn(Long asn) {
        this.asn = asn;
    }
}
