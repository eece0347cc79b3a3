/*
 * Sends a request to leave one circle without waiting. A new LeaveInterestCallback carries the
 * circle id and the optional listener.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.interest.model.LeaveInterestCircleUserReqData;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.utils.AppLog;

public class LeaveInterestHelper {

	Context context;

	public LeaveInterestHelper(Context context) {
		super();
		this.context = context;
	}

	public interface LeaveListener {
		public void onLeaveResult(DefaultResResult result);
	}

	/**
	 * Returns at once; the result arrives later through the listener and an ACTION_LEAVE
	 * broadcast.
	 */
	public void leaveCircle(long circleId, final LeaveListener listener) {
		LeaveInterestCircleUserReqData reqData = new LeaveInterestCircleUserReqData();
		reqData.setCircleId(circleId);

		AppLog.debug("---调用退出兴趣圈接口  入参："
				+ reqData.toJsonString());

		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		accessor.executeAsync(reqData.getRequestMethod(),
				null, reqData.toJsonString(),
				new LeaveInterestCallback(this, listener, circleId));
	}

}
