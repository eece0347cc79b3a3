/*
 * Reacts to the keyboard on BbsReplayBottomActivity. When the keyboard hides, it posts a
 * ReplayBottomDelayedRun 300 ms later, which records the reply content and target as the result.
 * Showing the keyboard does nothing.
 */
package com.belvaza.bbs.activity;

import android.os.Handler;

import com.belvaza.basebusiness.business.KeyboardPanelHelper;

class ReplayBottomCallback implements KeyboardPanelHelper.KeyboardStateListener {

    final BbsReplayBottomActivity activity;

    ReplayBottomCallback(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(boolean isShow) {

        if (!isShow) {
            new Handler().postDelayed(new ReplayBottomDelayedRun(this), 300);
        }
    }
}
