/*
 * Receives the asynchronous reply of the circle-member request sent by CircleMemberLoader and
 * passes the parsed DefaultPayResResult to the caller's listener. Unlike the admin callback it
 * does not override failure handling, so the base class alone deals with errors.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.utils.AppLog;

class CircleMemberCallback extends TextTaskCallback {
	final CircleMemberLoader owner;
	final CircleMemberLoader.CircleMemberListener listener;

	CircleMemberCallback(CircleMemberLoader owner,
			CircleMemberLoader.CircleMemberListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	protected void success(Object data) {
		handleResult((DefaultPayResResult) data);
	}

	/**
	 * Skips delivery when the reply or its data is null, and also when no listener was given.
	 */
	protected void handleResult(DefaultPayResResult result) {
		if (result == null || result.getData() == null) {
			return;
		}

		if (listener != null) {
			listener.onMembersLoaded(result);
		}
		AppLog.debug("获取圈成员列表：" + result.getData() );
	}

	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(
			String context) {
		return new DefaultPayResponseData();
	}

}
