/*
 * Carries the data text of a successful answer. DefaultPayResponseData builds it with the
 * one-argument constructor, while the empty constructor leaves data null.
 */
package com.belvaza.rest.entities;

import java.io.Serializable;

/**
 * 应答中原样保留的 data（JSON 文本），由调用方自行解析。
 */
public class DefaultPayResResult implements Serializable {

    private String data;

    public DefaultPayResResult() {
    }

    public DefaultPayResResult(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
