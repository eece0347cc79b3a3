/*
 * Handles the share-author reply for AdmireShareAuthorApi. createResponseData logs the raw text
 * and returns an AdmireShareAuthorResponseData to parse it. success casts the parsed result, and
 * handleAuthorResult writes its data field into the shared AdmireDataStore bean.
 */
package com.belvaza.bbs.action;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.bbs.model.AdmireShareAuthorResponseData;
import com.belvaza.bbs.model.AdmireShareAuthorResult;
import com.belvaza.support.AdmireDataStore;
import com.belvaza.utils.AppLog;

class AdmireShareAuthorCallback extends TextTaskCallback {

    final AdmireShareAuthorApi owner;

    AdmireShareAuthorCallback(AdmireShareAuthorApi owner) {
        this.owner = owner;
    }

    @Override
    protected void success(Object data) {
        handleAuthorResult((AdmireShareAuthorResult) data);
    }

    @Override
    protected ResponseData<AdmireShareAuthorResult> createResponseData(String text) {
        AppLog.debug("---调用获取分享创作资格接口  返回结果： " + text);
        return new AdmireShareAuthorResponseData();
    }

    protected void handleAuthorResult(AdmireShareAuthorResult data) {
        AppLog.debug("---调用获取分享创作资格接口成功---");
        // Only the data field is kept; any other field of the result is dropped here, and later
        // reads of the store see this value.
        BeanFactoryHelper.getFactory().getBean(AdmireDataStore.class).setAdmireShareAuthor(data.data);
    }
}
