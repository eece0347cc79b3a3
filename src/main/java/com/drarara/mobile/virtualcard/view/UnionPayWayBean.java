/*
 * Holds one pay way the user set, as two plain strings (its type and its display name) read and
 * written through getters and setters.
 */
package com.drarara.mobile.virtualcard.view;

/** A pay way the user set (getUserPayType). */
public class UnionPayWayBean {

    private String payType;
    private String payName;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
}
