package com.belvaza.ui.image;

import android.graphics.Color;

/**
 * A picture that has grown to the full view stands on black.
 */
class TransformEndListener implements SmoothImageView.TransformListener {
    final PhotoFragment fragment;

    TransformEndListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransform(int mode) {
        if (mode == SmoothImageView.MODE_IN) {
            fragment.setBackdropColor(Color.BLACK);
        }
    }
}
