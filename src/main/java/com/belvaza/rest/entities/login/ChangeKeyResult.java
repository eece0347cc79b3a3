/*
 * Holds the session and key read by ChangeKeyResponseData; fastjson fills them through the
 * setters, and either one stays null when its key is missing.
 */
package com.belvaza.rest.entities.login;

import java.io.Serializable;

/**
 * 交换公钥的结果：服务端分配的会话标识和此会话使用的密钥。
 */
public class ChangeKeyResult implements Serializable {

    /** 会话标识 */
    private String session;
    /** 会话密钥 */
    private String key;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
