/*
 * Wraps one TIMMessage and derives every row field from it on demand. Text, image path and summary
 * each walk the element list in order, so a message mixing several elements is read in element
 * order. getImageUrl builds on getImagePath. The im package's DraftItem and ImageMessage reuse
 * this class by building the TIMMessage first.
 */
package com.belvaza.imnew.model.tim;

import com.belvaza.imnew.model.ChatMessage2;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * A chat message backed by a Tencent IM (TIM) message.
 */
public class CustomMessageItem extends ChatMessage2 {

    private final TIMMessage timMessage;

    public CustomMessageItem(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTimMessage() {
        return timMessage;
    }

    @Override
    public Sender getSender() {
        return new Sender(timMessage.getSender(), null);
    }

    @Override
    public boolean isSelf() {
        return timMessage.isSelf();
    }

    @Override
    public long getTime() {
        // TIM timestamps are in seconds, so multiplying by 1000 gives milliseconds; 5 becomes
        // 5000.
        return timMessage.timestamp() * 1000;
    }

    /** The text of the text elements; null when there is none. */
    @Override
    public String getText() {
        // The builder stays null until a text element is found, so a message holding only images
        // returns null, not an empty string. Text elements "a" and "b" give "ab".
        StringBuilder text = null;
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                text = text == null ? new StringBuilder() : text;
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text == null ? null : text.toString();
    }

    @Override
    public String getImagePath() {
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement(i);
            if (elem.getType() == TIMElemType.Image) {
                // Only the first image element counts; any later images are ignored.
                return ((TIMImageElem) elem).getPath();
            }
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        String path = getImagePath();
        // A local path such as /sdcard/a.jpg becomes the file URI file:/sdcard/a.jpg, for loaders
        // that take URLs.
        return path == null ? null : new java.io.File(path).toURI().toString();
    }

    /**
     * The text of the message's text elements; other elements appear as a bracketed kind
     * ("[图片]", "[语音]", ...).
     */
    @Override
    public String getSummary() {
        // Unlike getText, the summary is never null: a null text adds nothing, and a message
        // without elements gives the empty string. A text "hi" followed by an image gives
        // "hi[图片]".
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement(i);
            TIMElemType type = elem.getType();
            if (type == TIMElemType.Text) {
                String text = ((TIMTextElem) elem).getText();
                summary.append(text == null ? "" : text);
            } else if (type == TIMElemType.Image) {
                summary.append("[图片]");
            } else if (type == TIMElemType.Sound) {
                summary.append("[语音]");
            } else if (type == TIMElemType.Video) {
                summary.append("[视频]");
            } else if (type == TIMElemType.File) {
                summary.append("[文件]");
            } else if (type == TIMElemType.Location) {
                summary.append("[位置]");
            } else if (type == TIMElemType.Face) {
                summary.append("[表情]");
            } else {
                summary.append("[消息]");
            }
        }
        return summary.toString();
    }
}
