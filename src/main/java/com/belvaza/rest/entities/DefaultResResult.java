package com.belvaza.rest.entities;

import java.io.Serializable;

/**
 * The plain answer of a service that carries no data of interest: its code_ (0 = success) and
 * message_.
 */
public class DefaultResResult implements Serializable {

    private int code_;

    private String message_;

    public int getCode_() {
        return code_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public String getMessage_() {
        return message_;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }
}
