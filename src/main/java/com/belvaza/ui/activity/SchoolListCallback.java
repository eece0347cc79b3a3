/*
 * Feeds the school list answer into Register_SelectSchool1Activity. SchoolListResponseData parses
 * the body, and success hands the list to showSchools. Server failures, network errors and empty
 * answers each show their own toast after the base handling runs.
 */
package com.belvaza.ui.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.regist.SchoolListResponseData;
import com.belvaza.rest.entities.regist.SchoolResult;

import java.util.List;

/**
 * Answer of the school list for the school picker; failures are shown as a toast.
 */
class SchoolListCallback extends TextTaskCallback {
	final Register_SelectSchool1Activity activity;

	SchoolListCallback(Register_SelectSchool1Activity activity) {
		this.activity = activity;
	}

	@Override
	protected ResponseData createResponseData(String body) {
		return new SchoolListResponseData();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void success(Object result) {
		// The unchecked cast relies on SchoolListResponseData producing a list of SchoolResult. A
		// null list is accepted by showSchools, which then shows the no-school toast.
		activity.showSchools((List<SchoolResult>) result);
	}

	@Override
	protected void failed(String message) {
		super.failed(message);
		activity.showShortToast(message);
	}

	@Override
	public void error(RemoteAccessorException ex) {
		super.error(ex);
		activity.showShortToast("网络连接异常请重试");
	}

	@Override
	public void responseEmpty() {
		super.responseEmpty();
		activity.showShortToast("服务器异常请重试");
	}
}
