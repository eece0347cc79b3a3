package com.belvaza.imnew.model.im;

import com.belvaza.imnew.model.tim.CustomMessageItem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * A text typed on the chat screen, as a TIM message: sent as is, or saved as the draft.
 */
public class DraftItem extends CustomMessageItem {

    public DraftItem(String text) {
        super(textMessage(text));
    }

    private static TIMMessage textMessage(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return message;
    }
}
