package com.belvaza.imnew.model.data;

import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.model.tim.CustomMessageItem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

/**
 * Turns Tencent IM messages into ChatMessage2 items.
 */
public class MessageConverter {

    /**
     * The message as a ChatMessage2, or null when it cannot be shown: null, no elements, or only
     * elements of an invalid kind.
     */
    public static ChatMessage2 convert(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i).getType() != TIMElemType.Invalid) {
                return new CustomMessageItem(message);
            }
        }
        return null;
    }
}
