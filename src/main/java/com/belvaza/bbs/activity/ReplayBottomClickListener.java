/*
 * On a click, hides the keyboard and posts a ReplayBottomFinishRunnable 250 ms later, which
 * records the reply result and closes BbsReplayBottomActivity.
 */
package com.belvaza.bbs.activity;

import android.os.Handler;
import android.view.View;

class ReplayBottomClickListener implements View.OnClickListener {

    final BbsReplayBottomActivity activity;

    ReplayBottomClickListener(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard();
        new Handler().postDelayed(new ReplayBottomFinishRunnable(this), 250);
    }
}
