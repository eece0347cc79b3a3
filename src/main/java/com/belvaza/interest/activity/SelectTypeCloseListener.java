/*
 * Click handler that closes the type-selection activity by finishing it.
 */
package com.belvaza.interest.activity;

import android.view.View;

class SelectTypeCloseListener implements View.OnClickListener {

    final InterestSelectTypeActivity activity;

    SelectTypeCloseListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
