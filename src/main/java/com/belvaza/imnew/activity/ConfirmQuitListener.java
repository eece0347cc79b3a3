package com.belvaza.imnew.activity;

import android.view.View;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;

/**
 * "确定并退出" of the quit dialog: leaves the group and closes the screen; a refusal (the owner
 * cannot quit) is shown as a toast.
 */
class ConfirmQuitListener implements View.OnClickListener, TIMCallBack {

    final WXCgroupOperateyActivity activity;

    ConfirmQuitListener(WXCgroupOperateyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.memberDialog.dismiss();
        TIMGroupManager.getInstance().quitGroup(activity.group.getIdentify(), this);
    }

    @Override
    public void onError(int code, String desc) {
        activity.showToastMessage("退出群组失败：" + desc);
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }
}
