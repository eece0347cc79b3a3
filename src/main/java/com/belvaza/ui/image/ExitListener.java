package com.belvaza.ui.image;

import android.graphics.Color;

/**
 * The picture opened at has grown out of its thumbnail: the transition is over, the page turns
 * black, and a picture held back until now (only the thumbnail was shown) is loaded.
 */
class ExitListener implements SmoothImageView.TransformListener {
    final PhotoFragment fragment;

    ExitListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransform(int mode) {
        PhotoActivity activity = (PhotoActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        boolean heldBack = !activity.getTransFinished() && fragment.cachedBitmap == null
                && fragment.photoViewPre.getDrawable() != null;
        activity.setTransFinished(true);
        fragment.setBackdropColor(Color.BLACK);
        if (heldBack) {
            fragment.loadImage();
        }
    }
}
