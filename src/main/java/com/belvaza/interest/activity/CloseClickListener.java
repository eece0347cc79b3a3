/*
 * Click handler that closes the search activity by finishing it, with no other work.
 */
package com.belvaza.interest.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final InterestSearchActivity activity;

    CloseClickListener(InterestSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
