/*
 * Exposes a TIMMessageDraft as a ChatMessage2 so the input box can read it like a message. Only
 * its text elements carry over, and it has no sender or send time.
 */
package com.belvaza.imnew.model.tim;

import com.belvaza.imnew.model.ChatMessage2;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

/**
 * The saved draft of a TIM conversation, shown back in the input box.
 */
public class DraftItem extends ChatMessage2 {

    private final TIMMessageDraft draft;

    public DraftItem(TIMMessageDraft draft) {
        this.draft = draft;
    }

    /** The text of the draft's text elements. */
    @Override
    public String getText() {
        // Unlike CustomMessageItem.getText, a draft without text elements yields the empty string,
        // not null.
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : draft.getElems()) {
            if (elem.getType() == TIMElemType.Text) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text.toString();
    }

    @Override
    public Sender getSender() {
        return new Sender(null, null);
    }

    @Override
    public String getSummary() {
        return getText();
    }

    @Override
    public boolean isSelf() {
        return true;
    }

    @Override
    public long getTime() {
        // A draft was never sent, so it has no time and 0 is returned.
        return 0;
    }
}
