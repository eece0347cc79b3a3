/*
 * Receives one page of the board list from a text request. Errors, failures and empty responses
 * each end the loading state. When loadType is 2, each of these also steps pageIndex back by one.
 * A non-null result is stored on the list item and shown with the list item's display data, insert
 * data and insertIndex.
 */
package com.belvaza.ui.fragment;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.bbs.BbsIndexListResponse;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;

class BbsListLoadCallback extends TextTaskCallback {
    final FragmentBbsListItem listItem;

    BbsListLoadCallback(FragmentBbsListItem item) {
        super();
        this.listItem = item;
    }

    @Override
    protected ResponseData<BbsIndexListResult> createResponseData(String jsonData) {
        return new BbsIndexListResponse();
    }

    @Override
    public void error(RemoteAccessorException exception) {
        super.error(exception);
        this.listItem.finishLoading();
        if(this.listItem.loadType == 2) {
            // Example: a load-more that fails while pageIndex is 3 leaves it at 2.
            this.listItem.pageIndex--;
        }
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        this.listItem.finishLoading();
        if(this.listItem.loadType == 2) {
            this.listItem.pageIndex--;
        }
    }

    @Override
    public void responseEmpty() {
        super.responseEmpty();
        this.listItem.finishLoading();
        if(this.listItem.loadType == 2) {
            this.listItem.pageIndex--;
        }
    }

    @Override
    protected void success(Object result) {
        this.handleResult(((BbsIndexListResult) result));
    }

    protected void handleResult(BbsIndexListResult result) {
        // A null result leaves the stored result and the list unchanged. Unlike the error paths,
        // it does not call finishLoading.
        if(result != null) {
            this.listItem.indexListResult = result;
            this.listItem.showListResult(this.listItem.displayData, this.listItem.insertData, this.listItem.insertIndex);
        }
    }
}
