/*
 * Child-click handler for the contacts tree: it reads the tapped contact from the tree adapter and
 * starts a chat screen that carries the contact as an extra.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.belvaza.im.transform.IntentKeys;
import com.drarara.fjykt.im.entities.UserInfo;

/**
 * A tap on a contact opens the chat with it (the customer service "66" in its own screen).
 */
class TreeChildClickListener implements ExpandableListView.OnChildClickListener {
    final CataLogTreeActivity activity;

    TreeChildClickListener(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        UserInfo user = activity.treeAdapter.getChild(groupPosition, childPosition);
        // A row with no contact or no id does nothing; returning false leaves the click to the
        // list's default handling.
        if (user == null || user.getID() == null) {
            return false;
        }
        // The id is compared as a string, so only an id whose toString is "66" opens the new
        // screen; every other id opens the old one.
        Intent intent = new Intent(activity, "66".equals(user.getID().toString())
                ? ChatOnlineNewActivity.class : ChatOnlineActivity.class);
        intent.putExtra(IntentKeys.USER_INFO, user);
        activity.startActivity(intent);
        return true;
    }
}
