/*
 * Click handler for a conversation row. It hands the bound item to the item's own open method,
 * using the context of the row widget that created the handler.
 */
package com.belvaza.imnew.widget;

import android.view.View;

import com.belvaza.imnew.model.ConversationItem;

class ConversationActionListener implements View.OnClickListener {
    final ConversationListItemWidget widget;
    final ConversationItem item;

    ConversationActionListener(ConversationListItemWidget widget, ConversationItem item) {
        this.widget = widget;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.open(widget.getContext());
    }
}
