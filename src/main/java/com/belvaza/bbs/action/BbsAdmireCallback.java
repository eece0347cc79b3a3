/*
 * Handles the server reply to an admire (reward) request on a post. On success it notifies the
 * caller's listener and broadcasts the post id and score so other screens can update; on failure
 * it shows the error message as a toast. The score and the post are fixed at construction, so one
 * instance serves a single request.
 */
package com.belvaza.bbs.action;

import android.content.Intent;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

class BbsAdmireCallback extends TextTaskCallback
{

	final RewardShareApi manager;

	final int score;

	final RewardShareApi.RewardCallback listener;

	final BbsInfoResult bbsInfo;

	BbsAdmireCallback(RewardShareApi manager, RewardShareApi.RewardCallback listener,
	        int score, BbsInfoResult bbsInfo)
	{
		this.manager = manager;
		this.listener = listener;
		this.score = score;
		this.bbsInfo = bbsInfo;
	}

	@Override
	protected void success(Object result)
	{
		admireSucceeded((DefaultResResult)result);
	}

	@Override
	protected void failed(String msg)
	{
		super.failed(msg);
		ToastUtils.showError(getContext(), msg);
	}

	/**
	 * The listener runs before the broadcast. The score is widened to long, so receivers must read
	 * arg_bbs_admire_score as a long extra, not an int.
	 */
	protected void admireSucceeded(DefaultResResult resp)
	{
		if (listener != null)
			listener.onRewarded();
		// 广播赞赏成功
		long amount = score;
		Intent intent = new Intent("action_bbs_admire_success");
		intent.putExtra("arg_bbs_id", bbsInfo.getId());
		intent.putExtra("arg_bbs_admire_score", amount);
		manager.context.sendBroadcast(intent);
		AppLog.debug("赞赏赞赏成功" + score + "粮票");
	}

	@Override
	protected ResponseData<DefaultResResult> createResponseData(String result)
	{
		return new DefaultResponseData();
	}

}
