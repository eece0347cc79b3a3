/*
 * Handles one page of search results. Rows are appended to the activity's adapter, hasMore is set
 * from whether the page was full, pageIndex is advanced, and then either the results or the empty
 * view is shown.
 */
package com.belvaza.interest.activity;

import com.beldatix.common.view.XListView;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.belvaza.interest.model.SearchInterestResponse;
import com.belvaza.interest.model.SearchInterestResult;
import com.belvaza.utils.AppLog;

class SearchResultCallback extends TextProgressTaskCallback {

    final InterestSearchActivity activity;

    protected void onSearchResult(SearchInterestResult result) {
        AppLog.info("---调用搜索兴趣圈成功---");
        this.activity.stopLoading();
        if(result != null) {
            if(result.getData() != null) {
                this.activity.adapter.addAll(result.getData());
                XListView listView = this.activity.listView;
                boolean hasMore;
                // Only a full page means more may follow; with pageSize 10, 10 rows keeps loading
                // on, while 7 rows turns it off.
                if(result.getData().size() == this.activity.pageSize) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }

                listView.setHasMore(hasMore);
            } else {
                this.activity.listView.setHasMore(false);
            }

            // pageIndex advances for any non-null result, even one with null data.
            this.activity.pageIndex++;
        }

        // The choice uses the adapter's total count, so an empty later page still shows the
        // earlier results.
        if(this.activity.adapter.getCount() > 0) {
            this.activity.showResults();
        } else {
            this.activity.showEmpty();
        }

    }

    @Override
    protected ResponseData<SearchInterestResult> createResponseData(String response) {
        AppLog.info("---调用搜索兴趣圈：结果=" + response);
        return new SearchInterestResponse();
    }

    @Override
    public void error(RemoteAccessorException exception) {
        super.error(exception);
        this.activity.stopLoading();
    }

    /**
     * Both failure paths stop the loading indicator after the base handling, and the list is left
     * as it was.
     */
    @Override
    protected void failed(String message) {
        super.failed(message);
        this.activity.stopLoading();
    }

    @Override
    protected void success(Object result) {
        this.onSearchResult((SearchInterestResult)result);
    }

    SearchResultCallback(InterestSearchActivity activity) {
        super();
        this.activity = activity;
    }
}
