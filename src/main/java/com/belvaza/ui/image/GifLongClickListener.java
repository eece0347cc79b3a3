package com.belvaza.ui.image;

import android.view.View;

/**
 * A long press on the GIF offers to save it.
 */
class GifLongClickListener implements View.OnLongClickListener {
    final PhotoFragment fragment;

    GifLongClickListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (fragment.getActivity() != null) {
            ((PhotoActivity) fragment.getActivity()).showSaveDialog();
        }
        return true;
    }
}
