package com.beldatix.remote;

import android.content.Context;

import com.beldatix.mobile.client.ResponseData;

import java.util.Map;

/**
 * Posts requests to the server. The blocking forms return the parsed result (null when the server
 * refuses; the JSON form also when it cannot be reached); the others run in the background and answer a TaskCallback on the main thread.
 */
public interface RemoteAccessor {

    void setServerUrl(String serverUrl);

    String getServerUrl();

    void setContext(Context context);

    void setEncrypt(Encrypt encrypt);

    <T> T request(String method, Map<String, String> headers, String json, ResponseData<T> responseData);

    <T> T request(String method, Map<String, String> headers, String json, String[] filePaths,
            ResponseData<T> responseData);

    <T> T execute(String method, Map<String, String> headers, String json, ResponseData<T> responseData);

    <T> T executeSync(String method, Map<String, String> headers, String json, String[] filePaths,
            ResponseData<T> responseData);

    void request(String method, Map<String, String> headers, String json, TaskCallback callback);

    void requestAsync(String method, Map<String, String> headers, String json, TaskCallback callback);

    void execute(String method, Map<String, String> headers, String json, TaskCallback callback);

    void executeAsync(String method, Map<String, String> headers, String json, TaskCallback callback);

    void sendRequest(String method, Map<String, String> headers, String json, TaskCallback callback);

    void upload(String method, Map<String, String> params, Map<String, Object> files, TaskCallback callback);
}
