package com.belvaza.interest.model;

import java.util.List;
import java.io.Serializable;

/**
 * One page of circles found by name (TXQ_XQQ028).
 */
public class SearchInterestResult implements Serializable {

    private List<InterestInfo> data;

    public List<InterestInfo> getData() {
        return this.data;
    }

    public void setData(List<InterestInfo> data) {
        this.data = data;
    }

}
