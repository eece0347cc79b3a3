/*
 * Bean that fastjson fills from the card info answer, with one property per key of the same name.
 * Every value, the amounts included, stays a string. A caller must therefore parse balance and
 * transitionBalance before doing any arithmetic with them.
 */
package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 一卡通信息：卡号、持卡人、余额（元）
 */
public class LoginEcardInfoResult implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -5585071627290384016L;

    /** 卡序列号 */
    private String asn;
    /** 学工号 */
    private String outId;
    /** 持卡人姓名 */
    private String name;
    /** 卡余额，单位元 */
    private String balance;
    /** 过渡余额（未领取的补助等），单位元 */
    private String transitionBalance;
    /** 卡状态说明，如“正常”“挂失” */
    private String status;

    public String getAsn() {
        return asn;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public String getOutId() {
        return outId;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returned as received, and null when the answer lacks the key.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTransitionBalance() {
        return transitionBalance;
    }

    public void setTransitionBalance(String transitionBalance) {
        this.transitionBalance = transitionBalance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
