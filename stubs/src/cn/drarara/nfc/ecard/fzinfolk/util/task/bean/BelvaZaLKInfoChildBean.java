/*
 * Stand-in for the fzinfolk NFC card SDK: one subsidy of a pick-up result; status 0 = written to
 * the card.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

public class BelvaZaLKInfoChildBean {

    private String money;
    private int status;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
