/*
 * Lets the user replace a circle's cover image. showCoverChooser opens a one-item dialog whose
 * click handler gets this manager. startPhotoPicker opens the photo selector for a single picture.
 * uploadCover then sends the chosen files with the circle id, and CoverUploadCallback passes the
 * server's reply to the listener.
 */
package com.belvaza.interest.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.model.UpdateCoverImageResult;
import com.belvaza.utils.AppLog;

import java.util.HashMap;
import java.util.Map;

public class CoverImageManager {

    /**
     * Request codes passed to startActivityForResult, so the cover picks can be told apart from
     * other results.
     */
    public static final int REQUEST_CODE_COVER_PICK = 0x7d1;
    public static final int REQUEST_CODE_COVER_CAPTURE = 0x7d2;
    private Context context;

    public CoverImageManager(Context context) {
        this.context = context;
    }

    /**
     * Casts the context to Activity, so the manager must be built with an Activity for this call
     * to work. The selector is limited to one photo.
     */
    final void startPhotoPicker(int requestCode) {
        Intent i = new Intent(context, PhotoSelectorActivity.class);
        i.putExtra("BUNDLE_KEY_MAXSIZES", 1);
        ((Activity) context).startActivityForResult(i, requestCode);
    }

    /**
     * The click handler gets this manager, so the picker it starts uses the same context.
     */
    public void showCoverChooser() {
        String[] items = {"更换兴趣圈封面"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new CoverChooserClickListener(this));
        builder.show();
    }

    /**
     * The circle id goes in as a JSON string under the data field, and the image paths under
     * coverImagePhotos. The listener may be null.
     */
    public void uploadCover(long circleId, String[] coverImgs, OnCoverUploadedListener listener) {
        JSONObject object = new JSONObject();
        object.put("circleId", circleId);
        Map<String, String> params = new HashMap<>();
        params.put("data", object.toJSONString());
        Map<String, Object> coverParams = new HashMap<>();
        coverParams.put("coverImagePhotos", coverImgs);
        AppLog.log("-----开始上传封面-----");
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        // The callback keeps the listener and the manager, so the reply reaches the caller who
        // started the upload.
        TaskCallback callback = new CoverUploadCallback(this, listener);
        callback.setContext(context);
        remoteAccessor.upload("cam_iface40/upCoverImg.action", params, coverParams, callback);
    }

    public interface OnCoverUploadedListener {
        void onCoverUploaded(UpdateCoverImageResult response);
    }
}
