/*
 * One page of the user's circles: the page number and size from the answer, plus the rows as
 * InterestInfo beans.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyInterestResult implements Serializable {

    private int currPage;
    private int pageSize;
    /**
     * Starts empty, but an explicit JSON null for rows can still replace the list with null
     * through setRows.
     */
    private List<InterestInfo> rows = new ArrayList<InterestInfo>();

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<InterestInfo> getRows() {
        return rows;
    }

    public void setRows(List<InterestInfo> rows) {
        this.rows = rows;
    }
}
