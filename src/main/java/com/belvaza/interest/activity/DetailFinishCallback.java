/*
 * Finishes the circle detail screen as soon as the join helper reports a result, whatever the
 * request code is.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.business.JoinInterestHelper;

class DetailFinishCallback implements JoinInterestHelper.JoinStateListener {
    final InterestDetailDataActivity activity;

    DetailFinishCallback(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoinResult(int requestCode) {
        this.activity.finish();
    }
}
