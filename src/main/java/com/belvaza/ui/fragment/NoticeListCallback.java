/*
 * Handles a page of notices for FragmentMessage. It stops the refresh indicator, hands the rows to
 * the fragment, sets whether load-more is allowed and advances currPage. It then stamps the
 * refresh time and marks the circle as read.
 */
package com.belvaza.ui.fragment;

import android.os.Message;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.notice.BbsNoticeResponse;
import com.belvaza.rest.entities.notice.BbsNoticeResult;
import com.belvaza.ui.util.TimeUtils;

/**
 * 消息圈列表回调
 */
class NoticeListCallback extends TextTaskCallback {
    final FragmentMessage fragment;
    NoticeListCallback(FragmentMessage message1){
        fragment = message1;
    }
    protected void handleNoticeResult(BbsNoticeResult result) {
        fragment.stopRefreshing();

        if (result != null && result.getRows() != null
                && result.getRows().size() > 0) {
            // A short page means the end. With pageSize 20, a page of 7 rows turns load-more off,
            // while 20 rows keep it on.
            if (result.getRows().size() < result.getPageSize()) {
                fragment.listView.setPullLoadEnable(false);
            } else {
                fragment.listView.setPullLoadEnable(true);
            }
            fragment.onNoticesLoaded(result.getRows());
            // currPage advances only after a non-empty page, so the next load-more asks for the
            // following page.
            fragment.currPage++;
        } else {
            // A null or empty result turns load-more off and leaves currPage unchanged.
            fragment.listView.setPullLoadEnable(false);
        }
        fragment.listView.setRefreshTime(TimeUtils.formatTime(System.currentTimeMillis()));
        fragment.markCircleRead();
    }

    @Override
    protected ResponseData<BbsNoticeResult> createResponseData(String body) {
        return new BbsNoticeResponse();
    }

    @Override
    public void error(RemoteAccessorException e) {
        super.error(e);
        // Errors reach the fragment through fragment.handler as a message with what set to -1 and
        // the exception text in obj.
        Message msg = new Message();
        msg.what = -1;
        msg.obj = e.getMessage();
        fragment.handler.sendMessage(msg);
    }

    @Override
    protected void failed(String message) {
        super.failed(message);
        fragment.stopRefreshing();
    }

    @Override
    public boolean isServerFailed() {
        // Refreshing stops each time the server-failure check is made, whatever that check
        // returns.
        fragment.stopRefreshing();
        return super.isServerFailed();
    }

    @Override
    protected void success(Object result) {
        handleNoticeResult((BbsNoticeResult) result);
    }
}
