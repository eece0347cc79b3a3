/*
 * Single-property bean matching the JSON text kept in the eCardVersion field of LoginUserResult.
 */
package com.belvaza.rest.entities.login;

import java.io.Serializable;

/**
 * 校园卡版本，登录用户的 eCardVersion 字段中保存的是它的 JSON 文本。
 */
public class EcardVersion implements Serializable {

    /** 版本代码 */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
