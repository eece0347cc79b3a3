/*
 * Broadcast receiver that closes the search activity once it is told that a circle has been
 * created.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishOnActionReceiver extends BroadcastReceiver {

    final InterestSearchActivity activity;

    FinishOnActionReceiver(InterestSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the create-success action finishes the activity, and any other action is ignored.
        // Calling equals on the constant also lets a null action fall through without error.
        if(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS.equals(intent.getAction())) {
            this.activity.finish();
        }

    }
}
