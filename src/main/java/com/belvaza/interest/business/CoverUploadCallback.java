/*
 * Handles the reply to CoverImageManager.uploadCover. It logs the raw text, supplies the response
 * holder and, on success, passes the parsed result to the caller's listener.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.interest.model.UpdateCoverImageResponseData;
import com.belvaza.interest.model.UpdateCoverImageResult;
import com.belvaza.utils.AppLog;

/*
 * 更新兴趣圈封面的sdk任务回调
 */

class CoverUploadCallback extends TextProgressTaskCallback {

    final CoverImageManager.OnCoverUploadedListener listener;
    final CoverImageManager manager;


    CoverUploadCallback(CoverImageManager manager, CoverImageManager.OnCoverUploadedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * The success line is always logged. The listener is only called when the response and its
     * cover image are both non-null, and the listener itself is set.
     */
    protected void handleResult(UpdateCoverImageResult response) {
        AppLog.log("-----上传封面成功------");
        if (response != null) {
            if (response.getCoverImage() != null) {
                if (listener != null) {
                    listener.onCoverUploaded(response);
                }
            }
        }
    }

    @Override
    protected ResponseData<UpdateCoverImageResult> createResponseData(String text) {
        // Logs the raw reply text before a new response holder is returned; the text is not parsed
        // here.
        AppLog.log("-----上传封面返回结果："+text);
        return new UpdateCoverImageResponseData();
    }

    @Override
    protected void success(Object result) {
        UpdateCoverImageResult response = (UpdateCoverImageResult) result;
        handleResult(response);
    }
}
