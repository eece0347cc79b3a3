package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the post feed: the posts (rows) and the page number it answers (currPage).
 */
public class BbsIndexListResult implements Serializable {

    private int currPage;
    private List<BbsInfoResult> rows;

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public List<BbsInfoResult> getRows() {
        return rows;
    }

    public void setRows(List<BbsInfoResult> rows) {
        this.rows = rows;
    }
}
