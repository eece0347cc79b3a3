/*
 * Handles the reply of a join request sent by JoinInterestHelper. It closes the review dialog,
 * broadcasts a completed join and reports the add state to the helper's listener. For one server
 * code it reopens the review flow.
 */
package com.belvaza.interest.business;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.interest.model.JoinInterestResponseData;
import com.belvaza.interest.model.JoinInterestResult;
import com.belvaza.utils.AppLog;

class JoinInterestCallback extends TextProgressTaskCallback {
	final JoinInterestHelper owner;
	final long circleId;

	JoinInterestCallback(JoinInterestHelper owner, long circleId) {
		this.owner = owner;
		this.circleId = circleId;
	}

	@Override
	protected void success(Object data) {
		handleResult((JoinInterestResult) data);
	}

	/**
	 * The review dialog is dismissed first on every reply, so a reopened review flow shows a fresh
	 * prompt. The result is not checked for null.
	 */
	protected void handleResult(JoinInterestResult result) {
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}

		if (result.isResult_()) {
			// Only add state 1 shows the success dialog and sends ACTION_JOIN. The listener still
			// gets any add state from a successful reply, for example 0, so it must handle other
			// values too.
			if (result.getAddState() == 1) {
				owner.showJoinSuccessDialog();
				Intent intent = new Intent(
						InterestIntentConstants.ACTION_JOIN);
				intent.putExtra(InterestIntentConstants.ARG_INTEREST_ID,
						circleId);
				owner.context.sendBroadcast(intent);
			}
			if (owner.listener != null) {
				owner.listener.onJoinResult(result.getAddState());
			}
		} else {
			// For this error code, fall back to the review dialog
			if (result.getCode_() == 800117065) {
				owner.joinOrReview(circleId, true);
			}
		}
	}

	@Override
	protected ResponseData<JoinInterestResult> createResponseData(
			String context) {
		// Logs the raw reply text before it is parsed.
		AppLog.debug("---调用加入兴趣圈接口  返回结果： " + context);
		return new JoinInterestResponseData();
	}

}
