/*
 * Click handler for a recent-conversation row in the share picker. It opens a share dialog for
 * that conversation with the same share info, passing a ShareDoneListener built with this handler.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.belvaza.imnew.model.ConversationItem;
import com.belvaza.imnew.model.ShareIMNewInfo;

class ShareRecentClickListener implements View.OnClickListener {
    final ShareRecentListItemWidget widget;
    final ShareIMNewInfo info;
    final ConversationItem item;

    ShareRecentClickListener(ShareRecentListItemWidget widget, ShareIMNewInfo info, ConversationItem item) {
        this.widget = widget;
        this.info = info;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        new ShareDialog(widget.getContext(), info, item, new ShareDoneListener(this)).show();
    }
}
