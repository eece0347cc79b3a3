/*
 * Handles one page of the circle's post list. onPostsLoaded stops the loading indicator, prepares
 * the rows, and then either replaces or appends the list according to loadMode. It then sets the
 * list footer from the page size, decides whether the adapter shows its empty state, and advances
 * pageIndex. The activity's pageIndex, loadMode, bbsAdapter and listView are shared with the other
 * callbacks and runnables that use this activity.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.InterestBbsResponseData;
import com.belvaza.interest.model.InterestBbsResult;
import com.belvaza.utils.AppLog;

class PostListCallback extends TextTaskCallback {

    final InterestHomeActivity activity;

    PostListCallback(InterestHomeActivity activity) {
        super();
        this.activity = activity;
    }

    protected void onPostsLoaded(InterestBbsResult result) {
        AppLog.info("---获取兴趣圈帖子列表成功---");
        this.activity.stopLoading();
        if(result != null && result.getRows() != null) {
            // The size is taken before the rows go through prepareRows or filterRows, so the
            // page-size check uses the number of rows the server returned.
            int rows = result.getRows().size();
            InterestHomeActivity.prepareRows(this.activity, result.getRows());
            if(this.activity.loadMode == 0) {
                // In mode 0, change notification is turned off, so clearing the list and adding
                // the new rows show up in one notifyDataSetChanged.
                this.activity.bbsAdapter.setNotifyOnChange(false);
                this.activity.bbsAdapter.clear();
                this.activity.onListCleared();
                this.activity.bbsAdapter.addAll(result.getRows());
                this.activity.bbsAdapter.notifyDataSetChanged();
            } else if(this.activity.loadMode == 1) {
                // In mode 1, the rows pass through filterRows and are appended to what is already
                // listed.
                this.activity.bbsAdapter.addAll(InterestHomeActivity.filterRows(this.activity, result.getRows()));
            }

            // A short page ends paging; with a page size of 20, 12 rows shows no more data, while
            // 20 rows keeps the load-more footer.
            if(rows < result.getPageSize()) {
                this.activity.listView.showNoMoreData("");
            } else {
                this.activity.listView.showLoadMore();
            }

            // On the first page, fewer than 2 adapter items switch on the empty state; later pages
            // always switch it off.
            if(this.activity.pageIndex == 0 && this.activity.bbsAdapter.getCount() < 2) {
                this.activity.bbsAdapter.setShowEmpty(true);
            } else {
                this.activity.bbsAdapter.setShowEmpty(false);
            }

            this.activity.bbsAdapter.notifyDataSetChanged();
            this.activity.pageIndex++;
        } else {
            // With no rows, pageIndex is not advanced: the first page shows the empty state, and a
            // later page ends paging instead.
            if(this.activity.pageIndex == 0) {
                this.activity.bbsAdapter.setShowEmpty(true);
            } else {
                this.activity.bbsAdapter.setShowEmpty(false);
                this.activity.listView.showNoMoreData("");
            }

            this.activity.bbsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ResponseData<InterestBbsResult> createResponseData(String response) {
        AppLog.info("---获取兴趣圈帖子列表：结果=" + response);
        return new InterestBbsResponseData();
    }

    @Override
    public void error(RemoteAccessorException exception) {
        super.error(exception);
        this.activity.stopLoading();
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        AppLog.info("---获取兴趣圈帖子列表失败：" + message);
        this.activity.showToast(message);
    }

    /**
     * Checking for server failure also stops the loading indicator before deferring to the base
     * result.
     */
    @Override
    public boolean isServerFailed() {
        this.activity.stopLoading();
        return super.isServerFailed();
    }

    @Override
    protected void success(Object result) {
        this.onPostsLoaded((InterestBbsResult)result);
    }
}
