/*
 * Asks the server whether the user may author shares. fetchShareAuthor builds an
 * AdmireShareAuthorReqData, logs its JSON and sends it through the factory's RemoteAccessor. The
 * reply goes to an AdmireShareAuthorCallback, which stores the answer; nothing is returned to the
 * caller.
 */
package com.belvaza.bbs.action;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.bbs.model.AdmireShareAuthorReqData;
import com.belvaza.utils.AppLog;

/**
 * 获取分享创作资格的API
 */
public class AdmireShareAuthorApi {

    public void fetchShareAuthor() {
        AdmireShareAuthorReqData reqData = new AdmireShareAuthorReqData();

        AppLog.debug("---调用获取分享创作资格接口  入参：" + reqData.toJsonString());
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        AdmireShareAuthorCallback callback = new AdmireShareAuthorCallback(this);
        accessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), callback);
    }
}
