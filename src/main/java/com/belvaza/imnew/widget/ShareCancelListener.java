/*
 * Cancel button handler that dismisses its share dialog, but only if the dialog is still showing.
 */
package com.belvaza.imnew.widget;

import android.view.View;

class ShareCancelListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareCancelListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
