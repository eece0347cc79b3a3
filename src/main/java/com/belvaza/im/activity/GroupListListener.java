package com.belvaza.im.activity;

import com.beldatix.common.view.XListView;

/**
 * A refresh of the group list asks for a group sync; there is no further page to load.
 */
class GroupListListener implements XListView.ListViewListener {
    final CataLogGroupActivity activity;

    GroupListListener(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.listView.stopRefresh();
        activity.syncGroups();
    }

    @Override
    public void onLoadMore() {
        activity.listView.stopLoadMore();
    }
}
