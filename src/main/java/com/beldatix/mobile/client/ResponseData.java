package com.beldatix.mobile.client;

/**
 * Reads one server answer: whether it succeeded, its message and its result object.
 */
public interface ResponseData<T> {

    void parse(String body);

    boolean isSuccess();

    String getMessage();

    T getResult();
}
