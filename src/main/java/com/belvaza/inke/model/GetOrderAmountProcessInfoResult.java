/*
 * Holds the parsed reply of the order amount process call: an integer code, a message, a success
 * flag, and a nested DataEntity whose single field order_param carries the returned text. Fastjson
 * fills it through the setters, so names such as code_ and order_param must match the keys of the
 * response body exactly.
 */
package com.belvaza.inke.model;

import java.io.Serializable;

public class GetOrderAmountProcessInfoResult implements Serializable{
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

    public static class DataEntity implements Serializable{
    private String order_param;

    public String getOrder_param() {
        return order_param;
    }

    public void setOrder_param(String order_param) {
        this.order_param = order_param;
    }
}
}
