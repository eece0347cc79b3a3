/*
 * Handles the share-count reply for ShareCountApi. createResponseData logs the raw text and
 * returns a DefaultResponseData parser, and success hands the parsed DefaultResResult to
 * handleResult.
 */
package com.belvaza.bbs.action;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.AppLog;

class ShareCountCallback extends TextTaskCallback {

    final ShareCountApi owner;

    ShareCountCallback(ShareCountApi owner) {
        this.owner = owner;
    }

    @Override
    protected void success(Object data) {
        handleResult((DefaultResResult) data);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String text) {
        AppLog.debug("---调用添加分享次数接口  返回结果： " + text);
        return new DefaultResponseData();
    }

    /**
     * Takes no action on the result, so nothing on screen changes and the caller is not told of
     * success.
     */
    protected void handleResult(DefaultResResult data) {

    }
}
