package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * Number of join applications waiting for review (TXQ_XQQ011).
 */
public class InterestApplyNumberResult implements Serializable {

    private int data;

    public int getData() {
        return this.data;
    }

    public void setData(int data) {
        this.data = data;
    }

}
