package com.beldatix.mobile.client;

/**
 * A request body that writes itself as JSON.
 */
public interface JsonTransfer {

    String toJsonString();
}
