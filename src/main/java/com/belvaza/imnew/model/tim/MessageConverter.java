package com.belvaza.imnew.model.tim;

import com.belvaza.imnew.model.ChatMessage2;
import com.tencent.TIMMessage;

/**
 * Turns TIM messages into chat rows: a CustomMessageItem, or null for a message that cannot be
 * shown (the same rule as the notifier's converter).
 */
public class MessageConverter {

    public static ChatMessage2 convert(TIMMessage message) {
        return com.belvaza.imnew.model.data.MessageConverter.convert(message);
    }
}
