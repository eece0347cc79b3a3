package com.belvaza.ui.image;

import android.view.View;

/**
 * A tap on the picture closes the viewer (through the page, so a GIF's frame shrinks away).
 */
class PhotoTapListener implements SmoothImageView.OnViewTapListener {
    final PhotoFragment fragment;

    PhotoTapListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (fragment.getActivity() != null) {
            fragment.dismissPhoto();
        }
    }
}
