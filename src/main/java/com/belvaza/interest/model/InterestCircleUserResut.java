/*
 * Holds one page of members together with a member count that is separate from the page, e.g. 20
 * rows with a userCount of 135.
 */
package com.belvaza.interest.model;

import java.util.List;
import java.io.Serializable;

/**
 * One page of a circle's members with the member count (TXQ_XQQ024).
 */
public class InterestCircleUserResut implements Serializable {

    private long userCount;
    /**
     * Null when the answer has no rows key.
     */
    private List<InterestCircleUser> rows;

    public long getUserCount() {
        return this.userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public List<InterestCircleUser> getRows() {
        return this.rows;
    }

    public void setRows(List<InterestCircleUser> rows) {
        this.rows = rows;
    }

}
