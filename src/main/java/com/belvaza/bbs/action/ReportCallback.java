/*
 * Handles the report reply for ReportBbsHelper. createResponseData logs the raw text and returns a
 * DefaultResponseData parser. success passes the result to handleReportResult, which shows a fixed
 * success message on the helper's context.
 */
package com.belvaza.bbs.action;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

class ReportCallback extends TextProgressTaskCallback {

    /**
     * Kept only for its context.
     */
    final ReportBbsHelper owner;

    ReportCallback(ReportBbsHelper owner) {
        this.owner = owner;
    }

    @Override
    protected void success(Object data) {
        handleReportResult((DefaultResResult) data);
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String text) {
        AppLog.debug("---调用举报接口  返回结果： " + text);
        return new DefaultResponseData();
    }

    /**
     * 无特定字段，仅需判断是否成功
     */
    protected void handleReportResult(DefaultResResult data) {
        ToastUtils.showMessage(owner.context, "举报成功");
    }
}
