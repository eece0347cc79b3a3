/*
 * Holds a success flag and message, defaulting to true and "成功", changed only through the setters.
 */
package com.talrevex.maila.sdk.util;

public class ApiResult {
    /** 是否成功 */
    private boolean success = true;
    /** 消息 */
    private String msg = "成功";

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
