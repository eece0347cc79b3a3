package com.belvaza.interest.activity;

import android.view.View;

/**
 * Next on the type screen: forwarded to onNextClick.
 */
class NextClickListener implements View.OnClickListener {

    final InterestSelectTypeActivity activity;

    NextClickListener(InterestSelectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onNextClick();
    }
}
