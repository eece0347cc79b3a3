/*
 * Response type whose payload stays the raw response string, because translateToObject returns its
 * input unchanged.
 */
package com.belvaza.basebusiness.model;

import com.belvaza.rest.entities.AbstractFullResponseData;

public class GetVerificationCodeResponseData extends AbstractFullResponseData<String> {
    @Override
    protected String translateToObject(String responseData) {
        return  responseData;
    }
}
