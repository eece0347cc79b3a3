/*
 * Click handler for an image in a chat row. It opens the full-size image viewer at index 0 with a
 * one-element array holding the current message's image URL.
 */
package com.belvaza.imnew.widget;

import android.app.Activity;
import android.view.View;

import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.utils.AppLog;

class ImageClickListener implements View.OnClickListener {
    final ChatListItemWidget chatWidget;

    ImageClickListener(ChatListItemWidget widget) {
        this.chatWidget = widget;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("点击图片，显示大图" + chatWidget.currentMessage.getImageUrl());
        String [] picUrlArr = {chatWidget.currentMessage.getImageUrl()};
        // The widget's context must be an Activity; otherwise this cast throws ClassCastException
        // on click.
        ImageViewPagerActivity.start((Activity)chatWidget.getContext(), 0, picUrlArr);
    }
}
