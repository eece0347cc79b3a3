/*
 * Keeps the red-dot flags of the user's circles in sync with the server. refreshRedDot sends the
 * locally stored access times and caches the server's answer as a fastjson string. markCircleRead
 * records a visit and clears one circle's flag in that cache. Both broadcast
 * ACTION_MY_RED_DOT_UPDATE when the cache changes so screens can redraw.
 */
package com.belvaza.interest.business;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.interest.dao.InterestAccessTimeDao;
import com.belvaza.interest.model.InterestAccessTimeModel;
import com.belvaza.interest.model.MyInterestRedDotReqData;
import com.belvaza.interest.model.MyInterestRedDotResponseData;
import com.belvaza.interest.model.MyInterestRedDotResult;
import com.belvaza.interest.model.MyInterestRedDotResult.MyInterestRedDotItem;
import com.belvaza.support.AdmireDataStore;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyInterestRedDotManager {
	
	private InterestAccessTimeDao accessLog = new InterestAccessTimeDao();
	
	// Prevents overlapping refreshes
	private static boolean running = false;
	
	/**
	 * Holds the red-dot result as a JSON string between refreshes and across instances of this
	 * manager.
	 */
	private AdmireDataStore cache = BeanFactoryHelper.getBeanFactory().getBean(AdmireDataStore.class);
	
	private void sendRedDotUpdateBroadcast(){
		Intent intent = new Intent(InterestIntentConstants.ACTION_MY_RED_DOT_UPDATE);
		SystemApplication.getInstance2().sendBroadcast(intent);
	}
	
	/**
	 * Uses the synchronous execute call, so the caller waits for the reply. The static running
	 * flag makes a second call return at once while one is in progress, across all instances.
	 */
	public void refreshRedDot(){
		if(running){
			return;
		}
		
		try {
			running = true;
			
			List<InterestAccessTimeModel> schoolLogData = accessLog.getAccessTimes();
			
			// With no recorded access times no request is sent. The finally block still clears the
			// running flag on this early return.
			if(schoolLogData.size() == 0){
				return;
			}
			
			MyInterestRedDotReqData reqData = new MyInterestRedDotReqData();
			reqData.setSeeLog(schoolLogData);
			
			AppLog.debug("---调用我的兴趣圈小红点接口  入参："+reqData.toJsonString());
			
			RemoteAccessor accessor = BeanFactoryHelper.getBeanFactory().getBean(
					RemoteAccessor.class);
			// Returns the parsed result directly rather than through a callback. A null result
			// leaves the cache and the broadcast untouched.
			MyInterestRedDotResult result = accessor.execute(reqData.getRequestMethod(),
					null, reqData.toJsonString(),new MyInterestRedDotResponseData());
			
			AppLog.debug("---调用我的兴趣圈小红点接口  返回结果："+JSONObject.toJSONString(result));
			
			if(result != null){
				saveRedDot(result);
				sendRedDotUpdateBroadcast();
			}
			
		} catch (Exception e) {
			AppLog.debug("---调用我的兴趣圈小红点接口失败："+e.getMessage());
			e.printStackTrace();
			
		}finally{
			running = false;
		}
	}
	
	/**
	 * The access time is always saved. The cache is rewritten and the broadcast sent only if a
	 * cached item matches circleId. Items are objects inside the loaded result, so clearing one
	 * flag and saving the result stores the change. Only the first matching item is changed.
	 */
	public void markCircleRead(long circleId){
		accessLog.saveAccessTime(circleId, Calendar.getInstance().getTimeInMillis());
		MyInterestRedDotResult result = this.loadRedDot();
		List<MyInterestRedDotItem> items = null;
		if(result != null && result.getData() != null){
			items = result.getData();
		}else{
			// An empty list makes the loop do nothing when nothing is cached yet.
			items = new ArrayList<>();
		}
		for(MyInterestRedDotItem item:items){
			if(item.getCircleId() == circleId){
				item.setRedDot(false);
				this.saveRedDot(result);
				this.sendRedDotUpdateBroadcast();
				break;
			}
		}
	}
	
	/**
	 * Overwrites the whole cached value. Saving a null result stores fastjson's text for null.
	 */
	public void saveRedDot(MyInterestRedDotResult result){
		String data = JSONObject.toJSONString(result);
		cache.setMyInterestRedDot(data);
	}
	
	/**
	 * Returns null both when nothing was cached and when the cached text is empty.
	 */
	public MyInterestRedDotResult loadRedDot(){
		String data = cache.getMyInterestRedDot();
		if(TextUtils.isEmpty(data)){
			return null;
		}
		return JSONObject.parseObject(data, MyInterestRedDotResult.class);
	}

}
