/*
 * Refreshes cached friend profiles on a background FriendInfoTask and reports completion through
 * Callback2.
 */
package com.belvaza.imnew;

import android.os.Handler;

import com.belvaza.imnew.db.ImUserInfoDao;
import com.belvaza.utils.AppLog;

import java.util.List;

public class FriendInfoLoader {

	ImUserInfoDao friendStore = new ImUserInfoDao();
	/**
	 * Built without a Looper argument, so it binds to the constructing thread's Looper, which must
	 * exist; completion callbacks run on that thread.
	 */
	Handler handler = new Handler();

	public interface Callback2 {
		public void onComplete();
	}

	public FriendInfoLoader() {

	}
	
	public void loadFriendInfo(List<String> friendIds,
			boolean filterExpired, Callback2 callback) {

		AppLog.debug("---获取聊天好友信息-----" + (friendIds == null ? 0 : friendIds.size()));

		// Null or empty input completes synchronously on the calling thread and starts no task.
		if (friendIds == null || friendIds.size() == 0) {
			if (callback != null)
				callback.onComplete();
			return;
		}

		FriendInfoTask task = new FriendInfoTask(this, filterExpired, friendIds, callback);
		task.start();

	}
}
