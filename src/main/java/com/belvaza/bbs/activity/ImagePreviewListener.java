package com.belvaza.bbs.activity;

import android.view.View;

/** A post image tapped: shown full screen (the view's tag under its id is its path). */
class ImagePreviewListener implements View.OnClickListener {
    final HomePageActivity activity;

    ImagePreviewListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.previewImage((String) v.getTag(v.getId()));
    }
}
