/*
 * Requests the topic card from the server and hands the result, or null on failure, to the
 * caller's listener on the thread that built this controller.
 */
package com.belvaza.bbs.action;

import android.content.Context;
import android.os.Handler;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.bbs.model.TopicCardReqData;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.utils.AppLog;

public class TopicCardController {

	private Context context;

	public TopicCardController(Context context) {
		this.context = context;
	}

	/**
	 * A Handler made with no arguments binds to the creating thread's Looper, so the controller
	 * must be built on a thread that has one, such as the main thread.
	 */
	private Handler handler = new Handler();
	
	public interface TopicCardListener{
		
		void onTopicCardLoaded(TopicCardResult card);
		
	}
	
	TopicCardListener listener;
	
	public void requestTopicCard(TopicCardListener listener){
		this.listener = listener;
		TopicCardReqData data = new TopicCardReqData();
		AppLog.debug("---调用话题卡片接口  入参："+data.toJsonString());
		RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		TaskCallback callback = new TopicCardCallback(this);
		callback.setContext(context);
		accessor.execute(data.getRequestMethod(), null, data.toJsonString(),callback);
	}

	public void deliverResult(TopicCardResult result){
		handler.post(new TopicCardPoster(this,result));
	}
	
}
