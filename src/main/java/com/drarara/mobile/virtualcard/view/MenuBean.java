package com.drarara.mobile.virtualcard.view;

/** A menu item: type "0" opens {@code url} as a page, type "1" runs the action named by it. */
public class MenuBean {

    private String title;
    private String url;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
