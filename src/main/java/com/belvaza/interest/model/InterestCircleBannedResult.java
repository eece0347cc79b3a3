/*
 * Serializable holder for one page of gagged members; rows stays null when the parsed JSON has no
 * rows field.
 */
package com.belvaza.interest.model;

import java.util.List;
import java.io.Serializable;

/**
 * One page of the circle's gagged members (TXQ_XQQ015).
 */
public class InterestCircleBannedResult implements Serializable {

    private List<InterestCircleBanned> rows;

    public List<InterestCircleBanned> getRows() {
        return this.rows;
    }

    public void setRows(List<InterestCircleBanned> rows) {
        this.rows = rows;
    }

}
