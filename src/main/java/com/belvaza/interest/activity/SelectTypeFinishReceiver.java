/*
 * Ends the type-selection screen once a circle has been created, so the user does not come back to
 * it.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the type screen once a circle has been created.
 */
class SelectTypeFinishReceiver extends BroadcastReceiver {

    final InterestSelectTypeActivity activity;

    SelectTypeFinishReceiver(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is compared first, so an intent with no action is simply ignored.
        if (InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS.equals(intent.getAction())) {
            this.activity.finish();
        }
    }
}
