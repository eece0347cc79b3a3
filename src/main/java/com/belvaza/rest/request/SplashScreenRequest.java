/*
 * Downloads splash images on a background thread and stores them under fixed names per type and id
 * in the app's files directory, where the launch screen reads them through the same path methods.
 * savePhotos keeps only photos that have a path and an image address and are not yet on disk, then
 * starts a thread that runs download. download fetches each image with OkHttp into a temporary
 * file and renames it when complete. Because savePhotos skips any photo whose file already exists,
 * a changed image under the same type and id keeps the old copy.
 */
package com.belvaza.rest.request;

import android.content.Context;
import android.text.TextUtils;

import com.beldatix.mobile.app.support.AbstractApplication;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 闪屏图片的本地存储：下载服务端给出的运营(0)、默认(1)、定制(2)闪屏图，按类型和 id 保存在
 * 应用私有目录 splashscreen/ 下，启动页按同样的路径读取。广告类型(3、4)没有图片要下载。
 */
public class SplashScreenRequest {

    private static final String DIR_NAME = "splashscreen";

    /**
     * Only computed in the constructor; the directory itself is created later in download.
     */
    private final File dir;

    /**
     * Reads the application context, so the application must already be set up before this is
     * constructed.
     */
    public SplashScreenRequest() {
        Context context = AbstractApplication.getContext();
        dir = new File(context.getFilesDir(), DIR_NAME);
    }

    /** 定制启动图的本地路径 */
    public String getCustomPhotoPath(long id) {
        // For example, id 42 gives <filesDir>/splashscreen/custom_42.jpg; the ".jpg" suffix is
        // used whatever format the image has.
        return new File(dir, "custom_" + id + ".jpg").getAbsolutePath();
    }

    /** 运营启动图的本地路径 */
    public String getOperationPhotoPath(long id) {
        return new File(dir, "operation_" + id + ".jpg").getAbsolutePath();
    }

    /** 默认启动图的本地路径 */
    public String getDefaultPhotoPath(long id) {
        return new File(dir, "default_" + id + ".jpg").getAbsolutePath();
    }

    /** 该图片按类型对应的本地路径，广告等没有图片的类型为 null */
    String getPhotoPath(SplashscreenPhoto photo) {
        switch (photo.getType()) {
            case 0:
                return getOperationPhotoPath(photo.getId());
            case 1:
                return getDefaultPhotoPath(photo.getId());
            case 2:
                return getCustomPhotoPath(photo.getId());
            default:
                return null;
        }
    }

    /**
     * 在后台线程下载还没有保存到本地的闪屏图片。下载先写入临时文件，完整后才改名，启动页不会读到半张图。
     */
    public void savePhotos(List<SplashscreenPhoto> photos) {
        final List<SplashscreenPhoto> pending = new ArrayList<SplashscreenPhoto>();
        for (SplashscreenPhoto photo : photos) {
            String path = getPhotoPath(photo);
            // A photo is queued only if its type has a path, its image address is non-empty and no
            // file exists yet. For example, a type 3 photo or one already saved is skipped.
            if (path != null && !TextUtils.isEmpty(photo.getImage()) && !new File(path).exists()) {
                pending.add(photo);
            }
        }
        // No thread is started when there is nothing to fetch.
        if (pending.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(pending);
            }
        }, "splash-photo-download").start();
    }

    void download(List<SplashscreenPhoto> photos) {
        // If the directory is missing and cannot be created, nothing is downloaded and the whole
        // batch is dropped with a log line.
        if (!dir.exists() && !dir.mkdirs()) {
            AppLog.debug("无法创建闪屏图片目录：" + dir);
            return;
        }
        // One client serves the whole batch, with a 10 second connect timeout and a 30 second read
        // timeout for each call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        for (SplashscreenPhoto photo : photos) {
            // getPhotoPath is non-null here only because savePhotos queued photos with a path; a
            // photo of another type passed straight in would make new File(null) throw.
            File target = new File(getPhotoPath(photo));
            // The temporary file sits next to its target (for example custom_42.jpg.tmp), so the
            // rename stays within one directory.
            File temp = new File(target.getPath() + ".tmp");
            try {
                Request request = new Request.Builder().url(photo.getImage()).build();
                Response response = client.newCall(request).execute();
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        AppLog.debug("下载闪屏图片失败：" + response.code() + " " + photo.getImage());
                        // continue still runs the finally below, so the response is closed.
                        continue;
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        // The output is closed before the rename so every byte is written out
                        // first.
                        out.close();
                    }
                } finally {
                    // Closing the response releases its connection even if copying throws.
                    response.close();
                }
                // The target appears only after a complete copy. If the rename fails, the
                // temporary file is removed and the target stays absent, so a later savePhotos
                // queues the photo again.
                if (!temp.renameTo(target)) {
                    AppLog.debug("保存闪屏图片失败：" + target);
                    temp.delete();
                }
            } catch (IOException | IllegalArgumentException e) {
                // IllegalArgumentException: 图片地址不是合法的 http(s) 地址
                AppLog.debug("下载闪屏图片出错：" + photo.getImage() + " " + e);
                // Removes any partial temporary file; with no target written, a later savePhotos
                // tries this photo again.
                temp.delete();
            }
        }
    }
}
