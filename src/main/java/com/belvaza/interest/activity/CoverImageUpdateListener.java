/*
 * Takes the result of a cover image upload, copies the new cover image into the home activity's
 * shared interestInfo and asks the post adapter to redraw with it.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.business.CoverImageManager;
import com.belvaza.interest.model.UpdateCoverImageResult;

class CoverImageUpdateListener implements CoverImageManager.OnCoverUploadedListener {

    final InterestHomeActivity activity;

    CoverImageUpdateListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCoverUploaded(UpdateCoverImageResult result) {
        // interestInfo is used without a null check, so it must already be loaded when an upload
        // completes.
        this.activity.interestInfo.setCoverImage(result.getCoverImage());
        this.activity.bbsAdapter.notifyDataSetChanged();
    }
}
