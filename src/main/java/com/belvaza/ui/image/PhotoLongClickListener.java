package com.belvaza.ui.image;

import android.view.View;

/**
 * A long press on the picture offers to save it.
 */
class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoFragment fragment;

    PhotoLongClickListener(PhotoFragment fragment) {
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
