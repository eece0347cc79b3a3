/*
 * Parses the key exchange answer's data into a ChangeKeyResult with fastjson, matching the session
 * and key keys to its properties.
 */
package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.AbstractResponseData;

/**
 * 交换公钥的应答，data 为 {"session": "...", "key": "..."}。
 */
public class ChangeKeyResponseData extends AbstractResponseData<ChangeKeyResult> {

    @Override
    protected ChangeKeyResult translateToObject(String dataAsStr) {
        return JSON.parseObject(dataAsStr, ChangeKeyResult.class);
    }
}
