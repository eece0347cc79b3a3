package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.CommonDataResp;

/** S06001 answer: the virtual card status of the user (1 opened, 0 not opened). */
public class ResS06001 extends CommonDataResp {

    private int virtualcardstatus;

    public int getVirtualcardstatus() {
        return virtualcardstatus;
    }

    public void setVirtualcardstatus(int virtualcardstatus) {
        this.virtualcardstatus = virtualcardstatus;
    }
}
