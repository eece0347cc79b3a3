/*
 * Fills HomePageActivity's post adapter from one page of the post list request and updates the
 * paging state that the next request reads. Every path, success, failure or error, ends by
 * stopping the refresh indicator.
 */
package com.belvaza.bbs.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsIndexListResponse;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

import java.util.List;

/**
 * One page of the user's posts. Page 1 replaces the list (own posts still publishing first);
 * later pages append. A full page means more may follow; lastId and pageIndex move on.
 */
class BbsListCallback extends TextTaskCallback {
    final HomePageActivity activity;

    BbsListCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseData<BbsIndexListResult> createResponseData(String jsondata) {
        return new BbsIndexListResponse();
    }

    @Override
    protected void success(Object rpdata) {
        BbsIndexListResult result = (BbsIndexListResult) rpdata;
        List<BbsInfoResult> rows = result == null ? null : result.getRows();
        // Page 1 is a full reload, so old rows go and own still-publishing posts are added before
        // the server rows.
        if (activity.pageIndex == 1) {
            activity.bbsAdapter.clear();
            activity.addPendingBbs();
        }
        // A null result or row list counts as zero rows; on page 1 the list has still been
        // cleared.
        int size = rows == null ? 0 : rows.size();
        for (int i = 0; i < size; i++) {
            activity.bbsAdapter.add(rows.get(i));
        }
        // An empty page leaves lastId and pageIndex unchanged, so the next load asks for the same
        // page again.
        if (size > 0) {
            activity.lastId = rows.get(size - 1).getId();
            activity.pageIndex++;
        }
        // Ten or more rows means another page may exist: 10 rows sets hasMore true, 7 sets it
        // false.
        activity.bbsAdapter.setHasMore(size >= 10);
        activity.bbsAdapter.notifyDataSetChanged();
        activity.stopRefreshing();
    }

    @Override
    protected void failed(String msg) {
        activity.stopRefreshing();
        activity.showToast(msg);
    }

    @Override
    public void error(RemoteAccessorException e) {
        // The base class handles the error first; the indicator is then stopped here too.
        super.error(e);
        activity.stopRefreshing();
    }
}
