package com.drarara.fjykt.im.entities;

import java.io.Serializable;

/**
 * The signed-in user as the chat code knows it: id and name.
 */
public class ResLogin_UserBean implements Serializable {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
