package com.belvaza.im.activity;

import android.text.TextUtils;

/**
 * Chat with the customer service account "66". Works as {@link ChatOnlineActivity}; the title
 * falls back to "在线客服".
 */
public class ChatOnlineNewActivity extends ChatOnlineActivity {

    @Override
    protected String getChatTitle() {
        return TextUtils.isEmpty(chatUser.getName()) ? "在线客服" : chatUser.getName();
    }
}
