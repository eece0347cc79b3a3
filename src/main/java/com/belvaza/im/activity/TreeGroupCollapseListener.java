package com.belvaza.im.activity;

import android.widget.ExpandableListView;

/**
 * After a group collapses (e.g. from its pinned header), scrolls so that group is at the top.
 */
class TreeGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final CataLogTreeActivity activity;

    TreeGroupCollapseListener(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.treeView.setSelectedGroup(groupPosition);
    }
}
