package com.belvaza.ui.image;

import android.view.View;

/**
 * The spinner would sit over a moving picture: it goes when the picture starts to transform.
 */
class TransformStartListener implements SmoothImageView.TransformListener {
    final PhotoFragment fragment;

    TransformStartListener(PhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTransform(int mode) {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
