/*
 * Serializable holder for a profile response: an XMdata payload plus description and result
 * strings, with plain getters and setters and no validation.
 */
package com.zz.it.xm_aotu;

import java.io.Serializable;

/**
 * 米聊Profile
 *
 */
public class XMProfileResult implements Serializable {
    private XMdata data;
    private String description;
    private String result;

    public XMdata getData() {
        return this.data;
    }

    public String getDescription() {
        return this.description;
    }

    public String getResult() {
        return this.result;
    }

    public void setData(XMdata data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
