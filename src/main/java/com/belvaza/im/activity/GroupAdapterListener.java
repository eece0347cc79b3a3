/*
 * Opens the group chat screen for a group tapped in the group list.
 */
package com.belvaza.im.activity;

import android.content.Intent;

import com.belvaza.im.adapter.ChatGroupAdapter;
import com.belvaza.im.transform.IntentKeys;
import com.drarara.fjykt.im.entities.ChatGroupInfo;

/**
 * A tap on a group opens its group chat.
 */
class GroupAdapterListener implements ChatGroupAdapter.GroupListener {
    final CataLogGroupActivity activity;

    GroupAdapterListener(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupClick(ChatGroupInfo group) {
        Intent intent = new Intent(activity, ChatGroupOnlineActivity.class);
        // ChatGroupOnlineActivity reads this extra back, and a group without an index makes that
        // screen close.
        intent.putExtra(IntentKeys.GROUP_INFO, group);
        activity.startActivity(intent);
    }
}
