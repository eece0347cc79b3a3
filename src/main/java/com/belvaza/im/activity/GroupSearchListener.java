/*
 * On each search, passes the search box's trimmed text to the group list filter.
 */
package com.belvaza.im.activity;

import com.belvaza.ui.widget.SearchView;

/**
 * Filters the group list by the search text.
 */
class GroupSearchListener implements SearchView.SearchViewListener {
    final CataLogGroupActivity activity;

    GroupSearchListener(CataLogGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch() {
        // Leading and trailing spaces are dropped, so " Lab " filters as "Lab".
        activity.filterGroups(activity.searchView.getEditText().getText().toString().trim());
    }
}
