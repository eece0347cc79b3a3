/*
 * Receives the result of a contacts load and pushes it into the activity's tree adapter and
 * refresh layout.
 */
package com.belvaza.im.activity;

import com.drarara.fjykt.im.client.ContactsLoadTask;
import com.drarara.fjykt.im.entities.GroupInfo;

import java.util.List;

/**
 * Shows the loaded contacts and ends the pull-to-refresh.
 */
class ContactsLoadListener implements ContactsLoadTask.LoadListener {
    final CataLogTreeActivity activity;

    ContactsLoadListener(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactsLoaded(List<GroupInfo> groups) {
        // A result that arrives after the screen has started closing is dropped.
        if (activity.isFinishing()) {
            return;
        }
        activity.treeAdapter.setGroups(groups);
        activity.refreshLayout.refreshComplete();
        // Null and empty results both end the refresh first and then show the notice.
        if (groups == null || groups.isEmpty()) {
            activity.showToastMessage("暂无联系人");
        }
    }
}
