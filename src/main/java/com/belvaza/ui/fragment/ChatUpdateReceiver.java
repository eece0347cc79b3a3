/*
 * Reloads the chat list when the message-list update broadcast arrives. The recent-contacts
 * broadcast is matched but does nothing.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatUpdateReceiver extends BroadcastReceiver {
    final FragmentChat chatFragment;

    ChatUpdateReceiver(FragmentChat chat) {
        super();
        this.chatFragment = chat;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() is called without a null check, so a broadcast with no action throws
        // NullPointerException.
        if(intent.getAction().equals("com.drarara.fjykt.chatmsgcenter.updatemsglist")) {
            this.chatFragment.startChatLoad();
        }
        else if(intent.getAction().equals("com.drarara.fjykt.friend.updateMsgrecentcontacts")) {
        }
    }
}
