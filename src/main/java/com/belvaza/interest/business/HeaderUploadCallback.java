/*
 * Handles the reply to HeaderImageManager.uploadHeader. When the server returns a header image, it
 * broadcasts the image with the circle id and then calls the caller's listener.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.interest.model.UpdateHeaderImageResponseData;
import com.belvaza.interest.model.UpdateHeaderImageResult;
import com.belvaza.utils.AppLog;

class HeaderUploadCallback extends TextProgressTaskCallback {

    /**
     * Copied from the upload call so receivers can tell which circle's header changed.
     */
    final long circleId;
    final HeaderImageManager.OnHeaderUploadedListener listener;
    final HeaderImageManager manager;

    HeaderUploadCallback(HeaderImageManager manager, long circleId, HeaderImageManager.OnHeaderUploadedListener listener) {
        this.manager = manager;
        this.circleId = circleId;
        this.listener = listener;
    }

    /**
     * Nothing is broadcast or called back when the response or its header image is null; only the
     * success line is logged.
     */
    protected void handleResult(UpdateHeaderImageResult response) {
        AppLog.log("-----上传头像成功------");
        if (response != null) {
            if (response.getHeadImage() != null) {
                Intent i = new Intent("action_interest_modify_header");
                i.putExtra("arg_interest_id", circleId);
                i.putExtra("arg_interest_data", response.getHeadImage());
                // The broadcast goes out before the listener is called, and whether or not a
                // listener was given.
                manager.context.sendBroadcast(i);

                if (listener != null) {
                    listener.onHeaderUploaded(response);
                }
            }
        }
    }

    @Override
    protected ResponseData<UpdateHeaderImageResult> createResponseData(String text) {
        // Logs the raw reply text; a new response holder is returned for every reply.
        AppLog.log("-----上传头像返回结果：" + text);
        return new UpdateHeaderImageResponseData();
    }

    @Override
    protected void success(Object result) {
        UpdateHeaderImageResult response = (UpdateHeaderImageResult) result;
        handleResult(response);
    }
}
