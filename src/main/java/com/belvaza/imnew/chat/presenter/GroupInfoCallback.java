/*
 * Receives group detail info from an SDK query made by GroupMemberManager and passes the list to
 * that manager's view if one is attached; failures are only logged.
 */
package com.belvaza.imnew.chat.presenter;

import android.util.Log;

import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMValueCallBack;

import java.util.List;

class GroupInfoCallback implements TIMValueCallBack<List<TIMGroupDetailInfo>> {

    final GroupMemberManager presenter;

    GroupInfoCallback(GroupMemberManager presenter){
        this.presenter = presenter;
    }


    @Override
    public void onError(int code, String desc) {
        Log.e("GroupManagerP", "onError code" + code + " msg " + desc);
    }

    @Override
    public void onSuccess(List<TIMGroupDetailInfo> timGroupCacheInfos) {
        onGroupInfo(timGroupCacheInfos);
    }

    public void onGroupInfo(List<TIMGroupDetailInfo> info) {
        // Without an attached view, the result is dropped.
        if (presenter.view != null)
            presenter.view.showGroupInfo(info);
    }
}
