/*
 * Adapts a letter-sorted contact list to FriendListItemWidget rows. Each row also receives the
 * letter of the row above, so it can tell whether a new letter starts there. The list is held by
 * reference, and the picking flag is fixed at construction.
 */
package com.belvaza.imnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.widget.FriendListItemWidget;

import java.util.List;

/**
 * Friends as FriendListItemWidget rows, under their letters (the list is sorted by letter). In a
 * picking list the rows show their check boxes and the avatars open nothing.
 */
public class FriendListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ContactModel> friends;
    private final boolean picking;

    public FriendListAdapter(Context context, List<ContactModel> friends, boolean picking) {
        this.context = context;
        this.friends = friends;
        this.picking = picking;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public ContactModel getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendListItemWidget row = convertView instanceof FriendListItemWidget
                ? (FriendListItemWidget) convertView : new FriendListItemWidget(context);
        // Null for the first row. For example, letters A, A, B give null, A and A to rows 0, 1 and
        // 2, so the widget can tell that rows 0 and 2 begin a letter.
        String letterAbove = position == 0 ? null : getItem(position - 1).getLetter();
        row.bind(getItem(position), letterAbove, picking);
        // Set on every bind because a recycled row keeps whatever visibility it had before.
        row.setCheckBoxVisible(picking);
        return row;
    }
}
