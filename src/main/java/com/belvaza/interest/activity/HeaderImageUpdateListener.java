/*
 * Takes the result of a header image upload, stores the new head image in the home activity's
 * shared interestInfo and asks the post adapter to redraw.
 */
package com.belvaza.interest.activity;

import com.belvaza.interest.business.HeaderImageManager;
import com.belvaza.interest.model.UpdateHeaderImageResult;

class HeaderImageUpdateListener implements HeaderImageManager.OnHeaderUploadedListener {

    final InterestHomeActivity activity;

    HeaderImageUpdateListener(InterestHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderUploaded(UpdateHeaderImageResult result) {
        // interestInfo is used without a null check, so it must be loaded before an upload can
        // finish.
        this.activity.interestInfo.setHeadImage(result.getHeadImage());
        this.activity.bbsAdapter.notifyDataSetChanged();
    }
}
