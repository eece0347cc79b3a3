/*
 * Loads the circle's detail for the home screen and sets the screen up from it. onDetailLoaded
 * stores the InterestDetail on the activity and updates the title and header. It then decides
 * whether the publish button shows. Last, it either clears the list for an outsider of a closed
 * circle or starts loading posts from page 0. The error, server-failure and failed paths each call
 * stopLoading, and failed also shows the message in a toast.
 */
package com.belvaza.interest.activity;

import android.view.View;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.business.MyInterestRedDotManager;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestDetailResponseData;
import com.belvaza.utils.AppLog;

class InterestDetailCallback extends TextTaskCallback {
    final InterestHomeActivity activity;

    InterestDetailCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<InterestDetail> createResponseData(String json) {
        AppLog.debug("---获取兴趣圈信息：结果=%s", json);
        return new InterestDetailResponseData();
    }

    @Override
    protected void success(Object data) {
        onDetailLoaded((InterestDetail) data);
    }

    @Override
    public void error(RemoteAccessorException exception) {
        super.error(exception);
        this.activity.stopLoading();
    }

    @Override
    public boolean isServerFailed() {
        // stopLoading runs on every call, whatever super.isServerFailed returns.
        this.activity.stopLoading();
        return super.isServerFailed();
    }

    @Override
    protected void failed(String message) {
        AppLog.debug("---获取兴趣圈信息失败：%s", message);
        this.activity.stopLoading();
        this.activity.showToast(message);
    }

    protected void onDetailLoaded(InterestDetail result) {
        AppLog.debug("---获取兴趣圈信息成功---");
        if (result != null) {
            this.activity.interestInfo = result;
            this.activity.titleText.setText(this.activity.interestInfo.getName());
            this.activity.updateHeader();
            this.activity.publishView.setVisibility(View.VISIBLE);
            this.activity.bbsAdapter.setInterestDetail(this.activity.interestInfo);
            // User type -1 means the user is not a member of the circle
            if (-1 == this.activity.interestInfo.getUserType()) this.activity.publishView.setVisibility(View.GONE);
            else {
                this.activity.publishView.setVisibility(View.VISIBLE);
                // Members who open the circle get its red dot marked read. Outsiders leave it as
                // it is.
                new MyInterestRedDotManager().markCircleRead(this.activity.circleId);
            }
            // An outsider of a closed circle gets an empty list in the closed state, and no post
            // request is sent. Anyone else gets page 0 reloaded from scratch.
            if ((this.activity.interestInfo.getUserType() == -1) && (!this.activity.interestInfo.isOpen())) {
                this.activity.stopLoading();
                this.activity.bbsAdapter.setClosed(true);
                this.activity.bbsAdapter.clear();
            } else {
                this.activity.bbsAdapter.setClosed(false);
                this.activity.pageIndex = 0;
                this.activity.loadBbsList();
            }
        }
    }
}
