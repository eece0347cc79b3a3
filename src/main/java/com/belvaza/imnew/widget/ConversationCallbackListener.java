/*
 * Click handler that passes the clicked conversation item to the row widget's action listener. It
 * reads that listener at click time, not when the handler is built.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.belvaza.imnew.model.ConversationItem;

class ConversationCallbackListener implements View.OnClickListener {
    final ConversationListItemWidget widget;
    final ConversationItem item;

    ConversationCallbackListener(ConversationListItemWidget widget, ConversationItem item) {
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The action listener is optional; when none is set, the click does nothing.
        if (widget.actionListener != null) {
            widget.actionListener.onAction(item);
        }
    }
}
