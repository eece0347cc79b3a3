/*
 * Routes the picture dialog's choice. Item 0 starts a gallery pick whose result comes back under
 * REQUEST_PICK_IMAGE, and item 1 goes to the activity's camera path. Any other index does nothing.
 */
package com.belvaza.imnew.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The picture dialog's choice: 0 picks from the gallery, 1 takes a photo.
 */
class PickOptionListener implements DialogInterface.OnClickListener {
    final WXChatActivity activity;

    PickOptionListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, WXChatActivity.REQUEST_PICK_IMAGE);
        } else if (which == 1) {
            activity.requestCameraAndCapture();
        }
    }
}
