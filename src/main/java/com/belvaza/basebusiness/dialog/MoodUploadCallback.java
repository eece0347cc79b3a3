/*
 * Handles the reply to a sign-in mood upload. On success, the dialog's mood listener is told which
 * mood was saved. Failures and errors are only logged, so the listener hears nothing when the
 * upload fails.
 */
package com.belvaza.basebusiness.dialog;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.my.SignMoodResponse;
import com.belvaza.rest.entities.my.SignMoodResult;
import com.belvaza.utils.AppLog;

class MoodUploadCallback extends TextTaskCallback {

	final SignSuccessDialog dialog;
	final int mood;

	MoodUploadCallback(SignSuccessDialog dialog, int mood) {
		this.dialog = dialog;
		this.mood = mood;
	}

	protected void onMoodUploaded(SignMoodResult result) {
		AppLog.debug("---上传签到心情成功："
				+ JSONObject.toJSONString(result));
		if (dialog.moodListener != null) {
			dialog.moodListener.onMoodSelected(mood);
		}
	}

	@Override
	protected ResponseData<SignMoodResult> createResponseData(String response) {
		AppLog.debug("---上传签到心情返回结果：" + response);
		// A new SignMoodResponse is returned each time; the raw text is only logged.
		return new SignMoodResponse();
	}

	@Override
	public void error(RemoteAccessorException ex) {
		super.error(ex);
		AppLog.debug("---上传签到心情失败：" + ex.getMessage());
	}

	@Override
	protected void failed(String message) {
		AppLog.debug("---上传签到心情失败：" + message);
	}

	@Override
	protected void success(Object result) {
		onMoodUploaded((SignMoodResult) result);
	}

}
