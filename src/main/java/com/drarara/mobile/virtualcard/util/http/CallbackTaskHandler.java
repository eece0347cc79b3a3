package com.drarara.mobile.virtualcard.util.http;

import com.alibaba.fastjson.JSONObject;

/** Answer of an {@link HttpManger} request, on the main thread. */
public abstract class CallbackTaskHandler {

    /** The parsed body ({@code node}, null if it is no JSON object) and the body text. */
    public abstract void success(JSONObject node, String data);

    public abstract void fail(String error);
}
