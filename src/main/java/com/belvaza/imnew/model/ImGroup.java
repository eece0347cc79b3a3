package com.belvaza.imnew.model;

/**
 * A joined IM group as the group screens show it: its id and (renamable) name.
 */
public class ImGroup {
    private final String identify;
    private String name;

    public ImGroup(String identify, String name) {
        this.identify = identify;
        this.name = name;
    }

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
