/*
 * Negative-button handler for the activity's image save dialog; its click body is empty, so
 * choosing cancel starts no download.
 */
package com.belvaza.webview.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    private final ImageLongClickListener parent;

    CancelClickListener(ImageLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
