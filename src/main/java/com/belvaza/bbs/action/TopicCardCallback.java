/*
 * Receives the topic-card reply and passes it to TopicCardController.deliverResult. Every failure
 * path it overrides (network error, failed status, server failure, empty response) delivers null
 * instead, so the listener must treat a null card as no card.
 */
package com.belvaza.bbs.action;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.bbs.model.TopicCardResponseData;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.utils.AppLog;

class TopicCardCallback extends TextTaskCallback{

	final TopicCardController controller;
	
	TopicCardCallback(TopicCardController controller) {
		this.controller = controller;
	}

	@Override
	protected void success(Object result) {
		handleResult((TopicCardResult) result);
	}

	protected void handleResult(TopicCardResult result) {
		AppLog.debug("---调用话题卡片接口  成功---");
		controller.deliverResult(result);
	}

	@Override
	protected ResponseData<TopicCardResult> createResponseData(String result) {
		AppLog.debug("---调用话题卡片接口  返回结果： "+result);
		return new TopicCardResponseData();
	}
	
	@Override
	public void error(RemoteAccessorException e) {
		controller.deliverResult(null);
		super.error(e);
	}
	
	@Override
	protected void failed(String msg) {
		super.failed(msg);
		AppLog.debug("---调用话题卡片接口  失败："+msg);
		controller.deliverResult(null);
	}

	/**
	 * Delivers null only when the base check reports a server failure, then returns that same
	 * answer so the base flow is unchanged.
	 */
	@Override
	public boolean isServerFailed() {
		boolean serverFailed = super.isServerFailed();
		if (serverFailed) {
			controller.deliverResult(null);
		}
		return serverFailed;
	}

	@Override
	public void responseEmpty() {
		super.responseEmpty();
		controller.deliverResult(null);
	}



}
