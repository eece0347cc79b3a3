package com.belvaza.imnew.model.kefu;

import com.belvaza.imnew.model.ChatMessage2;
import com.hyphenate.chat.Message;

/**
 * A customer-service message typed on the chat screen. It has no recipient yet: the presenter
 * sends it to the service account with the visitor's details.
 */
public class EasemobMessageItem extends com.belvaza.imnew.model.easemob.EasemobMessageItem {

    public EasemobMessageItem(Message message) {
        super(message);
    }

    public static ChatMessage2 createTextMessage(String text) {
        return new EasemobMessageItem(Message.createTxtSendMessage(text, null));
    }

    public static ChatMessage2 createImageMessage(String path) {
        return new EasemobMessageItem(Message.createImageSendMessage(path, true, null));
    }
}
