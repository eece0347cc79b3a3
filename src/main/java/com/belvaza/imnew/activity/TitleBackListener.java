package com.belvaza.imnew.activity;

import android.view.View;

/**
 * The title bar's back button: closes the chat.
 */
class TitleBackListener implements View.OnClickListener {
    final WXChatActivity activity;

    TitleBackListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
