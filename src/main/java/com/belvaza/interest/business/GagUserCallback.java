/*
 * Handles the reply of a gag request sent by InterestGagController. On success it shows a toast
 * and closes the controller's gag dialog.
 */
package com.belvaza.interest.business;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

class GagUserCallback extends TextProgressTaskCallback {
	final InterestGagController owner;

	GagUserCallback(InterestGagController owner) {
		this.owner = owner;
	}

	@Override
	protected void success(Object data) {
		onResult((DefaultResResult) data);
	}

	/**
	 * The result's fields are never read; reaching success is enough to report the gag as done.
	 */
	protected void onResult(DefaultResResult result) {
		ToastUtils.showToast(owner.context, "禁言用户成功");
		if(owner.dialog != null){
			owner.dialog.dismiss();
		}
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String context) {
		AppLog.debug("---调用禁言用户接口  返回结果： " + context);
		return new DefaultResponseData();
	}

}
