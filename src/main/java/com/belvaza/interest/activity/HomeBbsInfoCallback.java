/*
 * Forwards each BbsInfoResult that InterestBbsAdapter reports through its callback to the home
 * screen's handleBbsInfo, with no handling of its own.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.adapter.InterestBbsAdapter;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class HomeBbsInfoCallback implements InterestBbsAdapter.BbsInfoCallback {
    final InterestHomeActivity activity;

    HomeBbsInfoCallback(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBbsInfo(BbsInfoResult result) {
        this.activity.handleBbsInfo(result);
    }
}
