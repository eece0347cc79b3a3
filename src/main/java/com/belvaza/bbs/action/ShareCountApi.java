/*
 * Tells the server that a post was shared once more. addShareCount puts the share id into an
 * AddShareNumberReqData, logs it and sends it through the factory's RemoteAccessor with a
 * ShareCountCallback. Nothing is returned to the caller.
 */
package com.belvaza.bbs.action;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.bbs.model.AddShareNumberReqData;
import com.belvaza.utils.AppLog;

/**
 * 转发的API
 */
public class ShareCountApi {

    public void addShareCount(long shareId) {
        AddShareNumberReqData reqData = new AddShareNumberReqData();
        reqData.setShareId(shareId);

        AppLog.debug("---调用添加分享次数接口  入参：" + reqData.toJsonString());
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        ShareCountCallback callback = new ShareCountCallback(this);
        accessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), callback);
    }
}
