/*
 * Sends shield requests for a post or for a post's author through the shared RemoteAccessor, and
 * keeps the ids and listener of the latest call in package fields. ShieldCallback reads those
 * fields when the server answers, so a second call made before the first reply overwrites what the
 * first callback will broadcast. The two public interfaces let callers react after a successful
 * shield.
 */
package com.belvaza.bbs.action;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.bbs.model.ShieldBbsReqData;
import com.belvaza.bbs.model.ShieldUserReqData;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.belvaza.utils.AppLog;

public class ShieldController
{

	public static final String ACTION_SHIELD_BBS = "action_shield_bbs";

	public static final String ACTION_SHIELD_USER = "action_shield_user";

	public static final String ARG_SHIELD_BBS_ID = "arg_shield_bbs_id";

	public static final String ARG_SHIELD_USER_ID = "arg_shield_user_id";

	/**
	 * 屏蔽帖子的id
	 */
	long bbsId;

	/**
	 * 屏蔽用户的id
	 */
	long userId;

	Context context;

	ShieldBbsListener bbsListener;

	ShieldUserListener userListener;

	public ShieldController(Context context)
	{
		this.context = context;
	}

	/**
	 * Both public shield paths end here. The request is serialized to JSON and sent with its own
	 * request method, and the callback is bound to this controller's context for its toast and
	 * broadcasts.
	 */
	private void sendShieldRequest(BaseLoginServiceRequest request)
	{
		AppLog.debug("---调用屏蔽业务接口  入参：" + request.toJsonString());
		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
		        RemoteAccessor.class);
		TaskCallback callback = new ShieldCallback(this, request);
		callback.setContext(context);
		accessor.execute(request.getRequestMethod(), null, request.toJsonString(), callback);
	}

	public void shieldBbs(long subjectId)
	{
		shieldBbs(subjectId, null);
	}

	public void shieldUser(long shieldUserId, long subjectId)
	{
		shieldUser(shieldUserId, subjectId, null);
	}

	/**
	 * The fields are set before sending because the callback reads them on success.
	 */
	public void shieldUser(long shieldUserId, long subjectId,
	        ShieldUserListener listener)
	{
		userListener = listener;
		userId = shieldUserId;
		bbsId = subjectId;
		ShieldUserReqData data = new ShieldUserReqData();
		data.setShieldUserId(shieldUserId);
		data.setShareId(subjectId);
		sendShieldRequest(data);
	}

	public void shieldBbs(long subjectId, ShieldBbsListener listener)
	{
		bbsListener = listener;
		bbsId = subjectId;
		ShieldBbsReqData data = new ShieldBbsReqData();
		data.setShareId(subjectId);
		sendShieldRequest(data);
	}

	public interface ShieldUserListener
	{
		void onShieldUser();
	}

	public interface ShieldBbsListener
	{
		void onShieldBbs();
	}

}
