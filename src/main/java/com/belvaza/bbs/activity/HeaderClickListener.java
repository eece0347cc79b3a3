/*
 * Decides what a tap on the home page header's avatar or cover does, using the adapter's own-page
 * flag, the activity's read-only flag and the loaded user info.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.drarara.fjykt.R;

/**
 * Header avatar or cover tapped. On one's own page it offers to change it; on another user's page
 * it shows the picture.
 */
class HeaderClickListener implements View.OnClickListener {
    final HomePageActivity activity;

    HeaderClickListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any view other than iv_avatar is handled as the cover.
        boolean avatar = v.getId() == R.id.iv_avatar;
        // A read-only own page falls through to the preview instead of offering a change.
        if (activity.bbsAdapter.isOwnPage() && !activity.isReadOnly) {
            if (avatar) {
                activity.showChoiceDialog(HomePageActivity.REQUEST_CODE_AVATAR_PICK, HomePageActivity.USER_PIC_TYPE, activity.avatarOptions);
            } else {
                activity.showChoiceDialog(HomePageActivity.REQUEST_CODE_COVER_PICK, HomePageActivity.USER_COVER_TYPE, activity.coverOptions);
            }
            return;
        }
        // Before the user info has loaded it is null and the tap does nothing.
        BbsUserInfoResult userInfo = activity.bbsAdapter.getUserInfo();
        if (userInfo != null) {
            activity.previewImage(avatar ? userInfo.getIcon() : userInfo.getCoverPic());
        }
    }
}
