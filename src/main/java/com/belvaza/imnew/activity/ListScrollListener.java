package com.belvaza.imnew.activity;

import android.widget.AbsListView;

/**
 * When the list comes to rest at its top, the page of messages older than the first shown one is
 * asked for.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final WXChatActivity activity;

    ListScrollListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !activity.messages.isEmpty()) {
            activity.chatPresenter.loadHistory(activity.messages.get(0));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
