/*
 * Uploads an avatar image in the background through UploadPicBaseActivity.uploadPic and then, back
 * on the UI thread, closes the activity's progress dialog and reports the outcome. A non-null
 * result with code 0 is stored, its custom picture path becomes the avatar path, a toast is shown
 * and HeadPicManager refreshes the head picture. Any other outcome, including a null result, only
 * shows a toast.
 */
package com.belvaza.ui.common;

import android.os.AsyncTask;

import com.belvaza.basebusiness.business.HeadPicManager;
import com.belvaza.rest.entities.UpLoadImageResult;

class AvatarUploadTask extends AsyncTask {
    final UploadPicBaseActivity activity;

    AvatarUploadTask(UploadPicBaseActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Needs at least three strings, passed in order as the three uploadPic arguments; fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    protected UpLoadImageResult uploadImage(String... params) {
        return this.activity.uploadPic(params[0], params[1], params[2]);
    }

    protected void handleUploadResult(UpLoadImageResult result) {
        super.onPostExecute(result);
        this.activity.closeProgressDialog();
        if (result != null && result.getCode_() == 0) {
            this.activity.saveUploadResult(result);
            UploadPicBaseActivity.updateAvatarPath(this.activity, result.getCustomPicPath());
            this.activity.showToastMessage("\u5934\u50cf\u4e0a\u4f20\u6210\u529f\uff01");
            new HeadPicManager(this.activity).updateHeadPic();
        } else {
            this.activity.showToastMessage("\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff01");
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return uploadImage((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleUploadResult((UpLoadImageResult) o);
    }
}
