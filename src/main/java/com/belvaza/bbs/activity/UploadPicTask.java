package com.belvaza.bbs.activity;

import android.os.AsyncTask;

import com.belvaza.rest.entities.UpLoadImageResult;

/**
 * Uploads the cropped avatar or cover (path, name, type) off the main thread, then stores the new
 * path and tells other screens.
 */
class UploadPicTask extends AsyncTask<String, Void, UpLoadImageResult> {
    final HomePageActivity activity;

    UploadPicTask(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UpLoadImageResult doInBackground(String... params) {
        return activity.uploadImage(params[0], params[1], params[2]);
    }

    @Override
    protected void onPostExecute(UpLoadImageResult result) {
        activity.dismissProgress();
        if (result == null || result.getCode_() != 0) {
            activity.showToast("上传失败");
            return;
        }
        if (HomePageActivity.USER_COVER_TYPE.equals(activity.pendingPicType)) {
            activity.onCoverUploaded(result);
        } else {
            activity.onAvatarUploaded(result);
        }
        activity.sendPicUpdateBroadcast();
        activity.refreshList();
    }
}
