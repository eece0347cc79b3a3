/*
 * Handler that stops FragmentMessage's refresh indicator for any message it receives, whatever its
 * what value.
 */
package com.belvaza.ui.fragment;

import android.os.Handler;
import android.os.Message;

// 请求失败
class MessageHandler extends Handler {
    final FragmentMessage fragment;
    MessageHandler(FragmentMessage message){fragment = message;}
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.stopRefreshing();
        if (msg.what == -1) {
        }
    }
}
