/*
 * Handles the reply to the user audit request sent by AuditUserApi. The base class takes a
 * response holder from createResponseData. success casts the result and shows a toast on the API's
 * context, and failed logs the message after the base handling.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

class AuditCallback extends TextTaskCallback {

    final AuditUserApi manager;

    AuditCallback(AuditUserApi api) {
        manager = api;
    }

    protected void handleResult(DefaultResResult response) {
        ToastUtils.show(manager.context, "审核户成功");
        AppLog.log("---调用审核用户接口  返回结果： " + response.getCode_());
    }

    @Override
    protected ResponseData<DefaultResResult> createResponseData(String text) {
        // The text is not read here; a new DefaultResponseData is returned for every reply.
        return new DefaultResponseData();
    }

    @Override
    protected void failed(String errMsg) {
        // The base class handles the failure first; the message is only logged afterwards.
        super.failed(errMsg);
        AppLog.log("---调用审核用户接口  返回结果： " + errMsg);
    }

    @Override
    protected void success(Object result) {
        DefaultResResult response = (DefaultResResult) result;
        handleResult(response);
    }
}
