/*
 * Carries the parsed reply of the order query process call: code_, message_ and result_ describe
 * the outcome, while the nested DataEntity holds order_status as text. Fastjson populates it
 * through the setters, so the underscore names must match the response keys exactly for the values
 * to arrive.
 */
package com.belvaza.inke.model;

import java.io.Serializable;

public class GetOrderQueryProcessInfoResult implements Serializable{
    private int code_;
    private DataEntity data;
    private String message_;
    private boolean result_;

    public int getCode_() {
        return code_;
    }

    public DataEntity getData() {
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

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    public static class DataEntity implements Serializable {
        private String order_status;

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
    }
}
