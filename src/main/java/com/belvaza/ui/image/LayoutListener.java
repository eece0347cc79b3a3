package com.belvaza.ui.image;

import android.view.ViewTreeObserver;

/**
 * Once the pager is laid out, the picture it was opened at grows out of its thumbnail (once).
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoActivity activity;

    LayoutListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int position = activity.position;
        if (position >= 0 && position < activity.fragments.size()
                && activity.fragments.get(position).getView() != null) {
            activity.fragments.get(position).playEnterAnimation();
        } else {
            activity.setTransFinished(true);
        }
    }
}
