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

    public void setData(XMdata paramXMdata) {
        this.data = paramXMdata;
    }

    public void setDescription(String paramString) {
        this.description = paramString;
    }

    public void setResult(String paramString) {
        this.result = paramString;
    }
}
