package com.belvaza.rest.entities;

import com.beldatix.mobile.client.ResponseData;

/**
 * Hands the whole answer to translateToObject, whatever its code: the caller reads code_ itself.
 */
public abstract class AbstractFullResponseData<T> implements ResponseData<T> {

    private T result;

    @Override
    public void parse(String body) {
        result = translateToObject(body);
    }

    protected abstract T translateToObject(String responseData);

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public T getResult() {
        return result;
    }
}
