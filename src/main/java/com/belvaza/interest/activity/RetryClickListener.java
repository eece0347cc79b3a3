/*
 * Click handler that asks the home activity to retry loading.
 */
package com.belvaza.interest.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final InterestHomeActivity activity;

    RetryClickListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.retry();
    }
}
