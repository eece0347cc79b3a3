package com.belvaza.imnew.view;

import com.belvaza.imnew.model.ChatMessage2;

import java.util.List;

/**
 * The chat screen as its presenters see it.
 */
public interface ChatView {

    void onTitleChanged(String title);

    /** Drops every shown message (before the history is loaded again). */
    void clearAllMessage();

    void onSendMessageFail(int code, String desc, ChatMessage2 message);

    void sendImage();

    void sendPhoto();

    void sendText();

    void sendFile();

    void sendVideo();

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();

    /** Appends one message (null only redraws). */
    void showMessage(ChatMessage2 message);

    void showNewMessage(ChatMessage2 message);

    void refreshMessages();

    /** Redraws the shown messages (the customer-service presenter's name for refreshMessages). */
    default void refresh() {
        refreshMessages();
    }

    void showDraft(ChatMessage2 draft);

    /** Puts an older page of messages above the shown ones. */
    void showMessages(List<ChatMessage2> messages);
}
