/*
 * Holds the reply to a log upload; AdHubLogTask counts it as a success only when code_ is 0 and
 * result_ is true, and logs message_ otherwise.
 */
package com.belvaza.advert.log;

import java.io.Serializable;

/**
 * 上传AdHub日志返回结果
 */
public class AdHubLogResult implements Serializable {
    /**
     * 0：成功；
     */
    private int code_;
    /**
     * 错误信息
     */
    private String message_;
    /**
     * true:成功
     */
    private boolean result_;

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

    /**
     * A reply without result_ reads as false here, so it never counts as a success.
     */
    public boolean isResult_() {
        return result_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }
}
