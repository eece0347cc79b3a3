/*
 * Handles row actions from the chat list adapter. Deleting a row removes its stored conversation
 * and the row itself. Toasts are shown on the fragment's activity.
 */
package com.belvaza.ui.fragment;

import com.drarara.fjykt.im.entities.MessageInfo;
import com.belvaza.im.adapter.ChatListAdapter;
import com.belvaza.ui.widget.ToastUtils;

class ChatMessageListener implements ChatListAdapter.OnMessageActionListener {
    final FragmentChat chatFragment;

    ChatMessageListener(FragmentChat chat) {
        super();
        this.chatFragment = chat;
    }

    @Override
    public void onMessageDeleted(int position, MessageInfo messageInfo) {
        // Nothing happens unless a stored conversation exists for the logged-in user. The stored
        // conversation is deleted before the row is removed and the list is redrawn.
        if(this.chatFragment.messageDao.hasConversation(this.chatFragment.loginUser.getId().longValue(), messageInfo.getUserId(), messageInfo.isGroup())) {
            this.chatFragment.messageDao.deleteConversation(messageInfo.getUserId(), this.chatFragment.loginUser.getId(), messageInfo.isGroup());
            this.chatFragment.chatAdapter.removeItem(position);
            this.chatFragment.chatAdapter.notifyDataSetChanged();
            // The empty message is shown when one item remains, not zero.
            if(this.chatFragment.chatAdapter.getItems() != null && this.chatFragment.chatAdapter.getItems().size() == 1) {
                this.chatFragment.listView.showEmptyMessage("还没有聊天记录╮(╯▽╰)╭，先去其他地方看看吧");
            }
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this.chatFragment.getActivity(), message);
    }
}
