/*
 * Click handler that passes the click to the search activity's onCreateClick.
 */
package com.belvaza.interest.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final InterestSearchActivity activity;

    SearchClickListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onCreateClick();
    }
}
