package com.drarara.fjykt.im.entities;

import java.io.Serializable;

/**
 * The signed-in user as the chat code knows it: id and name.
 */
public class ResLogin_UserBean implements Serializable {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
