/*
 * Stand-in for the fzinfolk NFC card SDK: the subsidy pick-up (领款) result bean it reports as
 * JSON (KEY_RES_DATA of ACTION_BROADCAST_LK_SUCCESS); read with fastjson.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import java.util.List;

public class BelvaZaLKInfoBean {

    private List<BelvaZaLKInfoChildBean> lkMoneys;

    public List<BelvaZaLKInfoChildBean> getLkMoneys() {
        return lkMoneys;
    }

    public void setLkMoneys(List<BelvaZaLKInfoChildBean> lkMoneys) {
        this.lkMoneys = lkMoneys;
    }
}
