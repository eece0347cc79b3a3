/*
 * Sends a share record without waiting for it. submit builds a ShareRecordReqData and sends it
 * through the RemoteAccessor bean, and RecordCallback reads the answer's data as plain text and
 * logs it on success. Nothing is returned to the caller.
 */
package com.belvaza.rest.request;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.AbstractResponseData;
import com.belvaza.utils.AppLog;

/**
 * Tells the server that the user shared something, so the share counts for the user's score. The
 * answer is only logged.
 */
public class ShareRecordTask {

    public void submit(int type) {
        RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        // A null accessor ends the call, so nothing is sent and nothing is logged.
        if (accessor == null) {
            return;
        }
        ShareRecordReqData reqData = new ShareRecordReqData();
        reqData.setType(type);
        // The request method name and the JSON body both come from the base request class built on
        // ShareRecordReqData.
        accessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), new RecordCallback());
    }

    static class RecordCallback extends TextTaskCallback {

        @Override
        protected ResponseData<String> createResponseData(String body) {
            // An anonymous subclass keeps the data as raw text, since the answer is only written
            // to the log.
            return new AbstractResponseData<String>() {
                @Override
                protected String translateToObject(String dataAsStr) {
                    return dataAsStr;
                }
            };
        }

        @Override
        protected void success(Object result) {
            // result is the text produced by translateToObject above.
            AppLog.debug("分享记录成功：" + result);
        }
    }
}
