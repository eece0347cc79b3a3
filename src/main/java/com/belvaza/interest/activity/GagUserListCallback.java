/*
 * Handles one page of the banned-user list from the server. success casts the parsed reply and
 * hands it to onGagListLoaded. That method hides the progress and decides whether load-more stays
 * on. It records the last row's id as the cursor for the next page, and then either replaces the
 * rows (loadType 1) or appends to them. onLoadFinished runs on every path, even for a null result.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.InterestCircleBannedResponseData;
import com.belvaza.interest.model.InterestCircleBannedResult;
import com.belvaza.utils.AppLog;

class GagUserListCallback extends TextTaskCallback {
    final InterestGagUserListActivity activity;

    GagUserListCallback(InterestGagUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<InterestCircleBannedResult> createResponseData(String json) {
        AppLog.debug("---调用禁言用户列表接口  返回结果： " + json);
        return new InterestCircleBannedResponseData();
    }

    @Override
    protected void success(Object data) {
        onGagListLoaded((InterestCircleBannedResult) data);
    }

    protected void onGagListLoaded(InterestCircleBannedResult result) {
        AppLog.debug("---调用禁言用户列表接口成功---");
        this.activity.dismissProgress();
        if (result != null) {
            // A full page means more entries may follow
            if ((result.getRows() != null) && (result.getRows().size() >= this.activity.pageSize))
                this.activity.listView.setPullLoadEnable(true);
            else this.activity.listView.setPullLoadEnable(false);
            if (result.getRows() != null) {
                // An empty page leaves lastId unchanged, so the next load-more asks from the same
                // point.
                if (result.getRows().size() > 0)
                    this.activity.lastId = result.getRows().get(result.getRows().size() - 1).getId();
                // With automatic notify off, clear and addAll run as one batch, and the single
                // notifyDataSetChanged below redraws the list once.
                this.activity.adapter.setNotifyOnChange(false);
                if (this.activity.loadType == 1) {
                    this.activity.adapter.clear();
                }
                this.activity.adapter.addAll(result.getRows());
                this.activity.adapter.notifyDataSetChanged();
            }
        }
        this.activity.onLoadFinished();
    }
}
