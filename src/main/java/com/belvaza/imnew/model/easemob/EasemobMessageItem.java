/*
 * Adapts a Hyphenate Message to the ChatMessage2 row contract. Each getter reads the wrapped
 * message on every call and keeps no copy of its own. The text and image getters first check the
 * body's class, so a message of another kind yields null instead of failing a cast.
 */
package com.belvaza.imnew.model.easemob;

import com.belvaza.imnew.model.ChatMessage2;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

/**
 * A customer-service (Easemob) message as a chat row.
 */
public class EasemobMessageItem extends ChatMessage2 {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private final Message message;

    public EasemobMessageItem(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public String getMsgId() {
        return message.getMsgId();
    }

    /** 0 text, 1 image, -1 other. */
    public int getType() {
        // Only TXT and IMAGE map to row types. For -1, getSummary falls through to getText, which
        // is null unless the body is a text body.
        if (message.getType() == Message.Type.TXT) {
            return TYPE_TEXT;
        }
        if (message.getType() == Message.Type.IMAGE) {
            return TYPE_IMAGE;
        }
        return -1;
    }

    @Override
    public String getText() {
        return message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : null;
    }

    @Override
    public String getImagePath() {
        return message.getBody() instanceof EMImageMessageBody ? ((EMImageMessageBody) message.getBody()).getLocalUrl() : null;
    }

    @Override
    public String getImageUrl() {
        // The remote thumbnail serves as the URL, not the full image; getImagePath gives the local
        // file instead.
        return message.getBody() instanceof EMImageMessageBody ? ((EMImageMessageBody) message.getBody()).getThumbnailUrl() : null;
    }

    @Override
    public Sender getSender() {
        // Only the sender's name is known here, so the second Sender field stays null.
        return new Sender(message.getFrom(), null);
    }

    @Override
    public String getSummary() {
        return getType() == TYPE_IMAGE ? "[图片]" : getText();
    }

    @Override
    public boolean isSelf() {
        // A message counts as the user's own when its sender equals the client's current user
        // name.
        return ChatClient.getInstance().currentUserName().equals(message.getFrom());
    }

    @Override
    public long getTime() {
        return message.getMsgTime();
    }
}
