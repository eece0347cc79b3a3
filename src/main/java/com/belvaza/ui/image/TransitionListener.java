package com.belvaza.ui.image;

/**
 * The current picture has shrunk back to its thumbnail: the viewer closes.
 */
class TransitionListener implements SmoothImageView.TransformListener {
    final PhotoActivity activity;

    TransitionListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransform(int mode) {
        if (!activity.isFinishing()) {
            activity.exitActivity();
        }
    }
}
