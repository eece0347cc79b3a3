/*
 * Describes a full live info reply with the same code_, message_ and result_ layout as the order
 * results, its data typed as InKeData. Fastjson fills it through the setters, so the underscore
 * names must match the reply keys.
 */
package com.belvaza.inke.model;

import java.io.Serializable;

public class InkeInfoRsult implements Serializable {

    private int code_;
    private InKeData data;
    private String message_;
    private boolean result_;

    public int getCode_() {
        return code_;
    }

    public InKeData getData() {
        return data;
    }

    public String getMessage_() {
        return message_;
    }

    public boolean isResult_() {
        return result_;
    }

    public void setCode_(int code_) {
        this.code_ = code_;
    }

    public void setData(InKeData data) {
        this.data = data;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }
}
