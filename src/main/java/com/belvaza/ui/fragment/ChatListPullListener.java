/*
 * Reloads the chat list when it is pulled to refresh. Load-more does nothing.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

class ChatListPullListener implements XListView.ListViewListener {
    final FragmentChat chatFragment;

    ChatListPullListener(FragmentChat chat) {
        super();
        this.chatFragment = chat;
    }

    @Override
    public void onRefresh() {
        this.chatFragment.startChatLoad();
    }

    @Override
    public void onLoadMore() {
    }
}
