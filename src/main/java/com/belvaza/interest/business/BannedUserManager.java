/*
 * Asks the server to lift a user's ban. UnbanCallback reports the reply with a toast on this
 * object's context and then calls the caller's listener.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.model.DelInterestCircleBannedReqData;
import com.belvaza.utils.AppLog;

public class BannedUserManager {

    Context context;

    public BannedUserManager(Context context) {
        this.context = context;
    }

    /**
     * The id is put into the request with setId, which builds the JSON body sent to the server.
     */
    public void removeBannedUser(long userid, OnUnbannedListener listener) {
        DelInterestCircleBannedReqData req = new DelInterestCircleBannedReqData();
        req.setId(userid);

        AppLog.log("---调用禁言用户接口  入参："+req.toJsonString());
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        TaskCallback callback = new UnbanCallback(this, listener);
        // The callback gets this manager's context before the request starts.
        callback.setContext(context);

        remoteAccessor.execute(req.getRequestMethod(), null,req.toJsonString(), callback);
    }

    /**
     * Called once the server confirms the ban is lifted; a null listener is allowed.
     */
    public interface OnUnbannedListener {

        void onUnbanned();
    }
}
