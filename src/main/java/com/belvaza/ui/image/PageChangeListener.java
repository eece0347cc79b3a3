package com.belvaza.ui.image;

import android.support.v4.view.ViewPager;

/**
 * The page shown becomes the current position (the one saved and closed from) and the counter
 * follows it.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final PhotoActivity activity;

    PageChangeListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        activity.pageCounter.setText(position + 1 + "/" + activity.thumbInfos.size());
    }
}
