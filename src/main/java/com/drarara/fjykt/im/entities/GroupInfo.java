package com.drarara.fjykt.im.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the contacts tree (school directory): its name and its contacts.
 */
public class GroupInfo {

    private String name;
    private List<UserInfo> users = new ArrayList<UserInfo>();

    public GroupInfo() {
    }

    public GroupInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users == null ? new ArrayList<UserInfo>() : users;
    }
}
