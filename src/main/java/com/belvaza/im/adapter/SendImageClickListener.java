/*
 * Click handler for an image bubble: it keeps the row's holder and position, reads the message at
 * tap time (its text is the picture URL) and opens the pager on that one picture.
 */
package com.belvaza.im.adapter;

import android.app.Activity;
import android.view.View;

import com.belvaza.ui.image.ImageViewPagerActivity;

/**
 * Opens the picture of an image message in the full-screen pager.
 */
class SendImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter.ViewHolder holder;
    final int position;

    SendImageClickListener(ChatMessageAdapter.ViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String url = holder.adapter.getMessage(position).getMessage();
        // The adapter's context must be an Activity, or the cast fails.
        ImageViewPagerActivity.start((Activity) holder.adapter.context, 0, new String[]{url});
    }
}
