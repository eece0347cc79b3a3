/*
 * Receives the asynchronous reply of the admin-list request sent by CircleAdminLoader and hands
 * the parsed DefaultPayResResult to the caller's listener. Failures run the base handling and are
 * then logged.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultPayResResult;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.utils.AppLog;

class CircleAdminCallback extends TextTaskCallback {
	final CircleAdminLoader owner;
	final CircleAdminLoader.CircleAdminListener listener;

	CircleAdminCallback(CircleAdminLoader owner,
			CircleAdminLoader.CircleAdminListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	protected void success(Object data) {
		handleResult((DefaultPayResResult) data);
	}

	@Override
	protected void failed(String error) {
		super.failed(error);
		AppLog.debug("获取管理员列表失败：" + error);
	}

	/**
	 * Returns quietly when the reply or its data is null, so the listener only ever sees results
	 * that carry data. A null listener is allowed and only skips delivery.
	 */
	protected void handleResult(DefaultPayResResult result) {
		if (result == null || result.getData() == null) {
			return;
		}

		if (listener != null) {
			listener.onAdminListLoaded(result);
		}
		AppLog.debug("获取管理员列表：" + result.getData() );
	}

	/**
	 * Supplies the parser whose DefaultPayResResult type matches the cast in success.
	 */
	@Override
	protected ResponseData<DefaultPayResResult> createResponseData(
			String context) {
		return new DefaultPayResponseData();
	}

}
