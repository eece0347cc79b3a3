/*
 * Glide target that receives a picture's raw bytes and writes them to targetFileName inside
 * targetDir, making the folder first. It then toasts the saved path; a write error and a failed
 * fetch both end in the same failure toast.
 */
package com.belvaza.ui.image;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belvaza.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the fetched picture into the save folder under the given name and tells the user where.
 */
class ImageDownloadTarget extends SimpleTarget<byte[]> {
    final PhotoActivity activity;
    final String targetDir;
    final String targetFileName;

    ImageDownloadTarget(PhotoActivity activity, String targetDir, String targetFileName) {
        this.activity = activity;
        this.targetDir = targetDir;
        this.targetFileName = targetFileName;
    }

    @Override
    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
        File dir = new File(targetDir);
        // The return value is not checked; if the folder cannot be made, the FileOutputStream
        // below throws an IOException and the failure toast follows.
        dir.mkdirs();
        File file = new File(dir, targetFileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The inner try closes the stream even when write fails, and the success toast runs
            // only after both the write and the close succeed.
            try {
                out.write(resource);
            } finally {
                out.close();
            }
            activity.showToast("图片已保存到" + file.getPath());
        } catch (IOException e) {
            AppLog.error("保存图片失败：" + e.getMessage());
            activity.showToast("图片保存失败");
        }
    }

    @Override
    public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
        activity.showToast("图片保存失败");
    }
}
