package com.belvaza.imnew.activity;

import com.tencent.TIMCallBack;

/**
 * Answer to removing a member: the member grid reloads, a refusal is shown as a toast.
 */
class RemoveMemberCallback implements TIMCallBack {

    final WXCgroupOperateyActivity activity;

    RemoveMemberCallback(WXCgroupOperateyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        activity.showToastMessage("删除成员失败：" + desc);
    }

    @Override
    public void onSuccess() {
        activity.refreshGroupInfo();
    }
}
