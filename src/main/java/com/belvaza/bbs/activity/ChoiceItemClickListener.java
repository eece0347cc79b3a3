package com.belvaza.bbs.activity;

import android.content.DialogInterface;

/**
 * The one choice of the change-picture dialog: pick a photo for the avatar or the cover.
 */
class ChoiceItemClickListener implements DialogInterface.OnClickListener {
    final HomePageActivity activity;
    final int requestCode;
    final String type;

    ChoiceItemClickListener(HomePageActivity activity, int requestCode, String type) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            activity.pickPhoto(requestCode, type);
        }
    }
}
