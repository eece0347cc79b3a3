package com.belvaza.imnew.activity;

import com.belvaza.emoji.FaceRelativeLayout;

/**
 * When the emoji panel opens, the chat scrolls to its last message so it stays in view.
 */
class KeyboardListener implements FaceRelativeLayout.KeyboardListener {
    final WXChatActivity activity;

    KeyboardListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelShown() {
        activity.chatListView.setSelection(activity.messages.size() - 1);
    }
}
