/*
 * Cancel handler for the picture dialog that dismisses whichever dialog reports the click and does
 * nothing else.
 */
package com.belvaza.imnew.activity;

import android.content.DialogInterface;

/**
 * The picture dialog's "取消": closes the dialog.
 */
class CancelPickListener implements DialogInterface.OnClickListener {
    final WXChatActivity activity;

    CancelPickListener(WXChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
