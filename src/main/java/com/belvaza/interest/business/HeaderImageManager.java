/*
 * Lets the user replace a circle's header image. showHeaderChooser opens a one-item dialog whose
 * click handler gets this manager. startPhotoPicker opens the photo selector for a single picture.
 * uploadHeader sends the file with the circle id, and HeaderUploadCallback broadcasts the new
 * image and calls the listener.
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
import com.belvaza.interest.model.UpdateHeaderImageResult;
import com.belvaza.utils.AppLog;

import java.util.HashMap;
import java.util.Map;

public class HeaderImageManager {

    // 更新兴趣圈头像的请求
    public static final int REQUEST_CODE_HEADER_PICK = 1001;
    /**
     * Paired with the pick code above so the results of the two photo requests can be told apart.
     */
    public static final int REQUEST_CODE_HEADER_CAPTURE = 1002;

    /**
     * Package-visible so HeaderUploadCallback can send its broadcast through it.
     */
    Context context;

    public HeaderImageManager(Context context) {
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
    public void showHeaderChooser() {
        String[] items = {"更换兴趣圈头像"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setItems(items, new HeaderChooserClickListener(this));
        builder.show();
    }

    /**
     * The circle id goes in as a JSON string under the data field, and the image paths under
     * headImagePhotos. The id is also handed to the callback for the broadcast.
     */
    public void uploadHeader(long circleId, String[] headerImgs, OnHeaderUploadedListener listener) {
        JSONObject object = new JSONObject();
        object.put("circleId", circleId);
        Map<String, String> params = new HashMap<>();
        params.put("data", object.toJSONString());
        Map<String, Object> headerParams = new HashMap<>();
        headerParams.put("headImagePhotos", headerImgs);
        AppLog.log("-----开始上传头像-----");
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        // The callback keeps the circle id because the reply does not supply it to the broadcast.
        TaskCallback callback = new HeaderUploadCallback(this, circleId, listener);
        callback.setContext(context);
        remoteAccessor.upload("cam_iface40/upHeadImg.action", params, headerParams, callback);
    }

    public interface OnHeaderUploadedListener {
        void onHeaderUploaded(UpdateHeaderImageResult response);
    }
}
