/*
 * Receives the outcome of a shield request started by ShieldController, toasts a success message
 * and tells the rest of the app what was hidden. It picks the event by the concrete type of the
 * request it was built with. It reads the post id, user id and listeners from the controller's
 * fields at the moment the reply arrives.
 */
package com.belvaza.bbs.action;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.bbs.model.ShieldBbsReqData;
import com.belvaza.bbs.model.ShieldUserReqData;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

class ShieldCallback extends TextProgressTaskCallback
{

	final ShieldController controller;

	final BaseLoginServiceRequest request;

	ShieldCallback(ShieldController controller, BaseLoginServiceRequest request)
	{
		this.controller = controller;
		this.request = request;
	}

	@Override
	protected void success(Object result)
	{
		onShieldSuccess((DefaultResResult)result);
	}

	protected void onShieldSuccess(DefaultResResult result)
	{
		ToastUtils.show(controller.context, "屏蔽成功");
		// A post shield broadcasts only the post id; a user shield broadcasts both the post id and
		// the user id. Each branch calls only its own listener, and only if one is set.
		if (request instanceof ShieldBbsReqData)
		{
			Intent intent = new Intent(ShieldController.ACTION_SHIELD_BBS);
			intent.putExtra(ShieldController.ARG_SHIELD_BBS_ID,
			        controller.bbsId);
			controller.context.sendBroadcast(intent);

			if (controller.bbsListener != null)
			{
				controller.bbsListener.onShieldBbs();
			}
		} else if (request instanceof ShieldUserReqData)
		{
			Intent intent = new Intent(ShieldController.ACTION_SHIELD_USER);
			intent.putExtra(ShieldController.ARG_SHIELD_BBS_ID,
			        controller.bbsId);
			intent.putExtra(ShieldController.ARG_SHIELD_USER_ID,
			        controller.userId);
			controller.context.sendBroadcast(intent);

			if (controller.userListener != null)
			{
				controller.userListener.onShieldUser();
			}
		}
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String result)
	{
		AppLog.debug("---调用屏蔽业务接口  返回结果： " + result);
		return new DefaultResponseData();
	}
}
