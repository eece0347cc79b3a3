package com.beldatix.remote.support;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;
import com.belvaza.utils.AppLog;

/**
 * Turns an answer's text into one of: success with the parsed result, failed with the server's
 * message, responseEmpty for an empty answer, or error for a transport fault.
 */
public abstract class TextTaskCallback implements TaskCallback {

    protected Context context;

    /** True once the server has answered this call with a failure code. */
    private boolean serverFailed;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void complete(String body) {
        if (TextUtils.isEmpty(body)) {
            responseEmpty();
            return;
        }
        ResponseData responseData = createResponseData(body);
        try {
            responseData.parse(body);
        } catch (RuntimeException e) {
            error(new RemoteAccessorException("无法解析服务器的返回", e));
            return;
        }
        serverFailed = !responseData.isSuccess();
        if (responseData.isSuccess()) {
            success(responseData.getResult());
        } else {
            failed(responseData.getMessage());
        }
    }

    protected abstract ResponseData createResponseData(String body);

    protected abstract void success(Object result);

    /** The server refused: its message is shown to the user of the screen that asked. */
    protected void failed(String message) {
        AppLog.debug("request failed: " + message);
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void error(RemoteAccessorException ex) {
        AppLog.debug("request error: " + ex.getMessage());
    }

    /**
     * Whether the server answered with a failure code (as opposed to success, no answer yet or a
     * transport fault).
     */
    public boolean isServerFailed() {
        return serverFailed;
    }

    public void responseEmpty() {
        AppLog.debug("request answered nothing");
    }
}
