/*
 * Handles the reply of a leave request sent by LeaveInterestHelper. It notifies the listener when
 * the reply code is 0 and broadcasts ACTION_LEAVE for the circle.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.utils.AppLog;

class LeaveInterestCallback extends TextTaskCallback {
	final LeaveInterestHelper owner;
	final LeaveInterestHelper.LeaveListener listener;
	final long circleId;

	LeaveInterestCallback(LeaveInterestHelper owner, LeaveInterestHelper.LeaveListener listener,
			long circleId) {
		this.owner = owner;
		this.listener = listener;
		this.circleId = circleId;
	}

	@Override
	protected void success(Object data) {
		handleResult((DefaultResResult) data);
	}

	@Override
	protected void failed(String code) {
		super.failed(code);
		AppLog.debug("---调用退出兴趣圈接口返回结果： " + code);
	}

	/**
	 * The listener is called only for code 0, but the broadcast below is sent for any reply that
	 * reaches here. Receivers therefore see ACTION_LEAVE even when the listener was not called.
	 */
	protected void handleResult(DefaultResResult result) {
		AppLog.debug("---调用退出兴趣圈接口返回结果： " + result.getCode_());
		if (result != null) {
			if (result.getCode_() == 0) {
				if (listener != null) {
					listener.onLeaveResult(result);
				}
			}
		}

		Intent intent = new Intent(InterestIntentConstants.ACTION_LEAVE);
		intent.putExtra(InterestIntentConstants.ARG_INTEREST_ID, circleId);
		owner.context.sendBroadcast(intent);
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(
			String context) {
		return new DefaultResponseData();
	}

}
