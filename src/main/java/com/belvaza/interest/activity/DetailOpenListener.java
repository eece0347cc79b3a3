/*
 * Opens the circle's detail screen on click, building the intent from the home activity's
 * interestInfo.
 */
package com.belvaza.interest.activity;

import android.content.Intent;
import android.view.View;

class DetailOpenListener implements View.OnClickListener {

    final InterestHomeActivity activity;

    DetailOpenListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks that come before the circle info has loaded do nothing.
        if(this.activity.interestInfo != null) {
            Intent intent = InterestDetailDataActivity.createIntent(this.activity, this.activity.interestInfo);
            this.activity.startActivity(intent);
        }

    }
}
