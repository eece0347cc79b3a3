/*
 * Handles the chat list adapter's menu buttons. Friends and groups each start their list activity
 * from the fragment's context, with no extras. The remaining action goes to the fragment's
 * student-binding check.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.im.activity.CataLogGroupActivity;
import com.belvaza.im.adapter.ChatListAdapter;
import com.belvaza.imnew.activity.WXFriendListActivity;

class ChatMenuListener implements ChatListAdapter.OnMenuClickListener {
    final FragmentChat chatFragment;

    ChatMenuListener(FragmentChat chat) {
        super();
        this.chatFragment = chat;
    }

    @Override
    public void openFriendList() {
        AppUtils.startActivity(this.chatFragment.getContext(), WXFriendListActivity.class);
    }

    @Override
    public void openGroupList() {
        AppUtils.startActivity(this.chatFragment.getContext(), CataLogGroupActivity.class);
    }

    @Override
    public void onOtherAction() {
        this.chatFragment.checkStudentBind();
    }
}
