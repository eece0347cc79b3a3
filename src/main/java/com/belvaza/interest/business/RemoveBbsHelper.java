/*
 * Sends a request to remove one post, identified by shareId, from a circle, without waiting.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.model.RemoveBbsReqData;
import com.belvaza.utils.AppLog;

public class RemoveBbsHelper {
	
	Context context;
	
	public RemoveBbsHelper(Context context){
		this.context = context;
	}

	/**
	 * RemoveBbsCallback gets the context and both ids, and handles the reply after this method has
	 * returned.
	 */
	public void removeBbs(long circleId,long shareId){
		RemoveBbsReqData reqData = new RemoveBbsReqData();
		reqData.setCircleId(circleId);
		reqData.setShareId(shareId);

		AppLog.debug("---调用移除帖子接口  入参："+reqData.toJsonString());

		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		TaskCallback callback = new RemoveBbsCallback(this,circleId,shareId);
		callback.setContext(context);
		accessor.executeAsync(reqData.getRequestMethod(),
				null, reqData.toJsonString(), callback);
	}

}
