/*
 * Background thread that chooses which friend ids to refresh, requests their profiles through
 * RemoteAccessor and saves the result in the loader's store. Completion is then posted back
 * through the loader's Handler.
 */
package com.belvaza.imnew;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.imnew.model.GetFriendInfoReqData;
import com.belvaza.imnew.model.GetFriendInfoResponseData;

import java.util.ArrayList;
import java.util.List;

class FriendInfoTask extends Thread {
	final FriendInfoLoader outer;
	final boolean filterFriends;
	final List ids;
	final FriendInfoLoader.Callback2 callback;
	FriendInfoTask(FriendInfoLoader outer, boolean filterFriends, List ids, FriendInfoLoader.Callback2 callback){
		this.outer=outer;
		this.filterFriends=filterFriends;
		this.ids=ids;
		this.callback=callback;
	}
	@Override
	public void run() {
		List<String> idsToFetch = new ArrayList<String>();
		// With filtering, only ids that the store marks expired are fetched; otherwise the
		// caller's list is used as it is.
		if (filterFriends) {
			// 只获取已过期的好友信息
			for (String id : (List<String>)ids) {
				if (outer.friendStore.isExpired(id)) {
					idsToFetch.add(id);
				}
			}
		} else {
			idsToFetch = ids;
		}

		try {
			// An empty selection skips the request, and the callback still runs below.
			if (idsToFetch.size() > 0) {
				GetFriendInfoReqData friendInfoReq = new GetFriendInfoReqData();
				friendInfoReq.setIds(idsToFetch);
				List newFriendInfos = BeanFactoryHelper.getFactory()
						.getBean(RemoteAccessor.class)
						.request(friendInfoReq.getRequestMethod(), null,
								friendInfoReq.toJsonString(),
								new GetFriendInfoResponseData());
				outer.friendStore.saveUserInfos(newFriendInfos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after success or after a caught failure, so the callback fires in both cases.
		outer.handler.post(new CallbackRunner(this));

	}
}
