/*
 * Builds an admin-list request for one circle and sends it as JSON through the RemoteAccessor bean
 * without waiting. A new CircleAdminCallback carries the reply to the caller's listener.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.interest.model.InterestCircleUserAdminReqData;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.AppLog;

public class CircleAdminLoader {

	private Context context;

	public CircleAdminLoader(Context context) {
		super();
		this.context = context;
	}

	public void loadAdminList(long circle, final CircleAdminListener listener) {
		InterestCircleUserAdminReqData reqData = new InterestCircleUserAdminReqData();
		reqData.setCircleId(circle);

		AppLog.debug("---调用管理员列表接口入参：" + reqData.toJsonString());

		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		// Returns before the reply arrives, so the listener is called later by the callback and
		// not within this method.
		accessor.executeAsync(reqData.getRequestMethod(),
				null, reqData.toJsonString(),
				new CircleAdminCallback(this, listener));
	}

	/**
	 * Called once per request, and only when the reply holds non-null data.
	 */
	public interface CircleAdminListener {
		void onAdminListLoaded(DefaultPayResResult result);
	}
}
