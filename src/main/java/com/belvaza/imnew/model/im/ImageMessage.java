package com.belvaza.imnew.model.im;

import com.belvaza.imnew.model.tim.CustomMessageItem;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

/**
 * A picture (from the gallery or the camera) as a TIM image message.
 */
public class ImageMessage extends CustomMessageItem {

    /** original: send the picture uncompressed (the TIM image element sends the file as it is). */
    public ImageMessage(String path, boolean original) {
        super(imageMessage(path));
    }

    private static TIMMessage imageMessage(String path) {
        TIMMessage message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
        return message;
    }
}
