package com.beldatix.app.selector.loc;

/**
 * One row of the location list (DataListAdapter): a place's name and code, sorted and grouped
 * by sortKey's first letter.
 */
public class DataItem {

    private String name;
    private String code;
    private String sortKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
}
