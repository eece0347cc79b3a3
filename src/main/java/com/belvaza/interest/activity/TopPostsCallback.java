/*
 * Loads the circle's pinned posts before the normal list. On success, the pinned rows are placed
 * in the adapter, then pageIndex is reset and loadPostList is called, so the list always starts
 * from its first page after the pinned posts arrive.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.InterestBbsResponseData;
import com.belvaza.interest.model.InterestBbsResult;
import com.belvaza.utils.AppLog;

class TopPostsCallback extends TextTaskCallback {

    final InterestHomeActivity activity;

    TopPostsCallback(InterestHomeActivity activity) {
        super();
        this.activity = activity;
    }

    protected void onTopPostsLoaded(InterestBbsResult result) {
        AppLog.info("---获取兴趣圈置顶帖子成功---");
        // A null result skips the pinned list but still goes on to load the ordinary posts.
        if(result != null) {
            this.activity.bbsAdapter.setTopList(result.getRows());
            this.activity.bbsAdapter.notifyDataSetChanged();
        }

        // The reset must come before loadPostList so the chained request asks for the first page.
        this.activity.pageIndex = 0;
        this.activity.loadPostList();
    }

    @Override
    protected ResponseData<InterestBbsResult> createResponseData(String response) {
        AppLog.info("---获取兴趣圈置顶帖子：结果=%s", new Object[]{response});
        return new InterestBbsResponseData();
    }

    @Override
    public void error(RemoteAccessorException exception) {
        super.error(exception);
        this.activity.stopLoading();
    }

    /**
     * On failure, the message is logged and shown as a toast, and the post list is not requested;
     * unlike PostListCallback, super.failed is not called.
     */
    @Override
    protected void failed(String message) {
        AppLog.info("---获取兴趣圈置顶帖子失败：%s", new Object[]{message});
        this.activity.stopLoading();
        this.activity.showToast(message);
    }

    @Override
    public boolean isServerFailed() {
        this.activity.stopLoading();
        return super.isServerFailed();
    }

    @Override
    protected void success(Object result) {
        this.onTopPostsLoaded((InterestBbsResult)result);
    }
}
