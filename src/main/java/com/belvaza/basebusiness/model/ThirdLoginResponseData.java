/*
 * Third-party login response kept as the raw response string; translateToObject returns it
 * unchanged.
 */
package com.belvaza.basebusiness.model;

import com.belvaza.rest.entities.AbstractFullResponseData;

public class ThirdLoginResponseData extends AbstractFullResponseData<String> {
    @Override
    protected String translateToObject(String responseData) {
        return  responseData;
    }
}
