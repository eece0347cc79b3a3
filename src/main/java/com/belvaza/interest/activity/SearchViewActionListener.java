/*
 * Passes the search view's search action to the search activity's onSearchViewAction.
 */
package com.belvaza.interest.activity;

import com.belvaza.ui.widget.SearchView;

class SearchViewActionListener implements SearchView.SearchViewListener {

    final InterestSearchActivity activity;

    SearchViewActionListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch() {
        this.activity.onSearchViewAction();
    }
}
