/*
 * Holds one page parsed by BbsNoticeResponse from a TXQ_XQQ010 answer: the paging fields the
 * server sends and that page's notices. The id of the last row is what the next BbsNoticeReqData
 * sends as lastId.
 */
package com.belvaza.rest.entities.notice;

import java.io.Serializable;
import java.util.List;

/**
 * One page of circle notices: {"currPage":1,"pageSize":20,"total":n,"rows":[notice, ...]}.
 */
public class BbsNoticeResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int currPage;
    private int pageSize;
    private int total;
    /**
     * Null when the answer has no "rows" key, so check it before iterating.
     */
    private List<BbsNoticeInfo> rows;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BbsNoticeInfo> getRows() {
        return rows;
    }

    public void setRows(List<BbsNoticeInfo> rows) {
        this.rows = rows;
    }
}
