/*
 * Forwards chat messages from the SDK's ChatManager to ImMessageManager.handleMessage, which
 * stores each one, updates the conversation list and broadcasts it. Command messages and ordinary
 * messages take the same path, and after each message a new ContentValues is passed to
 * ContentReporter.report. The status and sent callbacks do nothing.
 */
package com.belvaza.ui.common;

import android.content.ContentValues;

import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.belvaza.rest.support.ContentReporter;

import java.util.Iterator;
import java.util.List;

class ChatMessageListener implements ChatManager.MessageListener {
    final ImMessageManager owner;

    ChatMessageListener(ImMessageManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMessageStatusUpdate() {
    }

    @Override
    public void onMessageSent() {
    }

    @Override
    public void onCmdMessage(List<Message> messages) {
        // Messages are handled one by one in list order, so each is stored and broadcast before
        // the next; an empty list does nothing.
        Iterator<Message> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Message message = iterator.next();
            this.owner.handleMessage(message);
            ContentValues values = new ContentValues();
            ContentReporter.report(values);
        }

    }

    @Override
    public void onMessage(List<Message> messages) {
        Iterator<Message> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Message msg = iterator.next();
            this.owner.handleMessage(msg);
            ContentValues values = new ContentValues();
            ContentReporter.report(values);
        }
    }
}
