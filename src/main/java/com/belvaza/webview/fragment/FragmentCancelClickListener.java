/*
 * Cancel-button handler for the fragment's image save dialog; its click body is empty, so choosing
 * it starts no download.
 */
package com.belvaza.webview.fragment;

import android.content.DialogInterface;

class FragmentCancelClickListener implements DialogInterface.OnClickListener {

    private final FragmentImageLongClickListener parent;

    FragmentCancelClickListener(FragmentImageLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
