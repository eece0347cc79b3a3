/*
 * Adapts a list of chat messages to ListView rows, with one ChatListItemWidget per message bound
 * in getView. The list is held by reference, so the owner changes it and then calls
 * notifyDataSetChanged. The row id is just the position.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvaza.imnew.model.ChatMessage2;
import com.belvaza.imnew.widget.ChatListItemWidget;

import java.util.List;

/**
 * The rows of the chat screen, one ChatListItemWidget per message.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatMessage2> messages;

    public ChatMessageAdapter(Context context, List<ChatMessage2> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage2 getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a ChatListItemWidget; anything else gets a
        // fresh widget. Binding happens on every call, so reused rows show the new message.
        ChatListItemWidget row = convertView instanceof ChatListItemWidget
                ? (ChatListItemWidget) convertView : new ChatListItemWidget(context);
        row.bind(getItem(position));
        return row;
    }
}
