/*
 * Pins a forum post in a circle or unpins it, with one asynchronous request each. Each request
 * carries the circle id and the post id as shareId. TopBbsCallback and TopCancelCallback report
 * success through this object's context, by toast and broadcast.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.interest.model.TopBbsCancelReqData;
import com.belvaza.interest.model.TopBbsReqData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.utils.AppLog;

public class TopBbsManager {

    Context context;

    public TopBbsManager(Context context) {
        this.context = context;
    }

    /**
     * The post id is set as shareId, as in setTop. The callback may be null; TopCancelCallback
     * checks it before use.
     */
    public void cancelTop(long bbsId, long cirleId, CancelTopCallback callback) {

        TopBbsCancelReqData req = new TopBbsCancelReqData();
        req.setCircleId(cirleId);
        req.setShareId(bbsId);
        AppLog.log("-----开始调用取消置顶帖子接口："+req.toJsonString());
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        // Keeps the post id so the unpin broadcast can name it, because the reply does not carry
        // it.
        TopCancelCallback taskCallback = new TopCancelCallback(this, bbsId, callback);
        taskCallback.setContext(context);
        remoteAccessor.execute(req.getRequestMethod(), null,req.toJsonString(), taskCallback);
    }

    /**
     * Only the post's id goes into the request, but the whole post object is handed to the
     * callback for the broadcast.
     */
    public void setTop(BbsInfoResult bbsInfo, long circleId) {
        TopBbsReqData req = new TopBbsReqData();
        req.setCircleId(circleId);
        req.setShareId(bbsInfo.getId());
        AppLog.log("-----开始调用置顶帖子接口-----");
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        TopBbsCallback callback = new TopBbsCallback(this, bbsInfo);
        callback.setContext(context);
        remoteAccessor.execute(req.getRequestMethod(), null,req.toJsonString(), callback);
    }

    /**
     * Called after the unpin toast and broadcast, so receivers of the broadcast have already been
     * told.
     */
    public interface CancelTopCallback {
        void onCancelled();
    }
}
