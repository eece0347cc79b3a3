/*
 * Builds a paged member-list request for one circle and sends it as JSON without waiting, through
 * the RemoteAccessor bean. A new CircleMemberCallback forwards the reply to the listener.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.interest.model.InterestCircleUserReq;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.utils.AppLog;

public class CircleMemberLoader {

	private Context context;

	public CircleMemberLoader(Context context) {
		super();
		this.context = context;
	}

	/**
	 * evaluationLastId and pageSize go into the request unchanged as its last id and page size.
	 * Nothing here checks their range.
	 */
	public void loadMembers(long circle, long evaluationLastId, int pageSize,
			final CircleMemberListener listener) {

		InterestCircleUserReq reqData = new InterestCircleUserReq();
		reqData.setCircleId(circle);
		reqData.setLastId(evaluationLastId);
		reqData.setPageSize(pageSize);

		AppLog.debug("---调用圈成员列表接口入参：" + reqData.toJsonString());

		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
				RemoteAccessor.class);
		accessor.executeAsync(reqData.getRequestMethod(),
				null, reqData.toJsonString(),
				new CircleMemberCallback(this, listener));
	}

	/**
	 * Called at most once per loadMembers call, only when the reply carries data.
	 */
	public interface CircleMemberListener {
		void onMembersLoaded(DefaultPayResResult result);
	}
}
