/*
 * Stand-in for the fzinfolk NFC card SDK: one subsidy of a pick-up result; status 0 = written to
 * the card.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

public class BelvaZaLKInfoChildBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
