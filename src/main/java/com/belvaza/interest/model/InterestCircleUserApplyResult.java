/*
 * One page of applications as a list of beans, filled through the setter.
 */
package com.belvaza.interest.model;

import java.util.List;
import java.io.Serializable;

/**
 * One page of pending join applications (TXQ_XQQ026).
 */
public class InterestCircleUserApplyResult implements Serializable {

    /**
     * Has no initial list, unlike MyInterestResult.rows, so it is null when the JSON has no rows
     * key.
     */
    private List<InterestCircleUserApply> rows;

    public List<InterestCircleUserApply> getRows() {
        return this.rows;
    }

    public void setRows(List<InterestCircleUserApply> rows) {
        this.rows = rows;
    }

}
