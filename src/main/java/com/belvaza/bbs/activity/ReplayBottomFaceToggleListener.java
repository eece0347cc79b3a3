/*
 * Swaps the faceButton icon of BbsReplayBottomActivity each time the face panel toggles. It shows
 * the keyboard icon while the panel is visible and the emoji icon once it is hidden.
 */
package com.belvaza.bbs.activity;

import com.drarara.fjykt.R;
import com.belvaza.emoji.FaceRelativeLayout;

class ReplayBottomFaceToggleListener implements FaceRelativeLayout.OnFacePanelToggleListener {

    final BbsReplayBottomActivity activity;

    ReplayBottomFaceToggleListener(BbsReplayBottomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFacePanelToggled(boolean visible) {

        if (visible) {
            activity.faceButton.setImageResource(R.drawable.icon_keyboard);
        } else {
            activity.faceButton.setImageResource(R.drawable.icon_bottom_baremoj);
        }
    }
}
