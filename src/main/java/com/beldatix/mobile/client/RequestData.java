package com.beldatix.mobile.client;

/**
 * A request posted to the server: the method (path under the server URL) it goes to.
 */
public interface RequestData {

    String getRequestMethod();
}
