/*
 * Saves a picture from a web page to the public Pictures folder. downPic starts a background
 * thread that calls save. save decodes the Base64 part of a data: address, or streams an http,
 * https or allowed file address into a new file, and returns the file path or null. A non-null
 * path is posted through the main-looper handler, so the listener runs on the UI thread; a null
 * result never reaches the listener.
 */
package com.belvaza.web.api;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.belvaza.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Saves a picture shown in a web page (an http(s) address, a file: address outside the app's
 * private storage, or a data:image;base64 text) into the public Pictures folder; any other address
 * is refused. The work runs on its own thread; the listener gets the saved path on the main
 * thread. A failed or refused download is only logged.
 */
public class DownPicUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 下载完成的回调
     */
    public interface DownFinishListener {
        void getDownPath(String localPath);
    }

    /**
     * Returns at once on a null or empty url; a null listener still lets the file be saved.
     */
    public static void downPic(final String url, final DownFinishListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = save(url);
                if (path != null && listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.getDownPath(path);
                        }
                    });
                }
            }
        }).start();
    }

    static String save(String url) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        // mkdirs runs only when the folder is missing; a failed create ends the save with null.
        if (!dir.exists() && !dir.mkdirs()) {
            AppLog.debug("无法创建图片目录：" + dir);
            return null;
        }
        try {
            if (url.startsWith("data:")) {
                int comma = url.indexOf(',');
                if (comma < 0) {
                    return null;
                }
                // For "data:image/png;base64,AAAA", meta is "image/png;base64" and ext becomes
                // "png"; a meta without "image/" falls back to jpg.
                String meta = url.substring(5, comma);
                String ext = meta.startsWith("image/") ? meta.substring(6).split(";")[0] : "jpg";
                byte[] bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT);
                File file = new File(dir, newName(ext));
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
                return file.getAbsolutePath();
            }
            URL u = new URL(url);
            String protocol = u.getProtocol();
            // Only http, https, or a file address whose path is outside the data folder and the
            // external Android folder gets through. Anything else, such as ftp, is logged and
            // refused before any connection opens.
            if (!"http".equals(protocol) && !"https".equals(protocol)
                    && !("file".equals(protocol) && !isPrivatePath(Uri.parse(url).getPath()))) {
                AppLog.debug("图片地址不可保存：" + url);
                return null;
            }
            URLConnection conn = u.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            try {
                // A non-HTTP connection (file:) skips the status check. An HTTP answer other than
                // 200 ends with null, and the outer finally still disconnects.
                if (conn instanceof HttpURLConnection
                        && ((HttpURLConnection) conn).getResponseCode() != HttpURLConnection.HTTP_OK) {
                    AppLog.debug("图片下载失败：" + ((HttpURLConnection) conn).getResponseCode() + " " + url);
                    return null;
                }
                File file = new File(dir, newName(extensionOf(url, conn.getContentType())));
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                return file.getAbsolutePath();
            } finally {
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException covers bad Base64 text. MalformedURLException from new URL
            // is an IOException, so it also ends here as null.
            AppLog.debug("图片下载失败：" + e.getMessage());
            return null;
        }
    }

    private static String extensionOf(String url, String contentType) {
        if (contentType != null && contentType.startsWith("image/")) {
            return contentType.substring(6).split(";")[0].trim();
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot > slash && dot < path.length() - 1) {
            return path.substring(dot + 1);
        }
        return "jpg";
    }

    private static boolean isPrivatePath(String path) throws IOException {
        if (path == null) {
            return true;
        }
        // Canonical paths resolve ".." and links, so a path is compared by its real location; the
        // separator suffix keeps a folder like "/datax" from matching "/data".
        String p = new File(path).getCanonicalPath();
        String data = Environment.getDataDirectory().getCanonicalPath();
        String ext = new File(Environment.getExternalStorageDirectory(), "Android").getCanonicalPath();
        return p.startsWith(data + File.separator) || p.startsWith(ext + File.separator);
    }

    /**
     * Gives names such as IMG_<current millis>.jpg; "jpeg" is written as "jpg".
     */
    private static String newName(String ext) {
        return "IMG_" + System.currentTimeMillis() + "." + ("jpeg".equals(ext) ? "jpg" : ext);
    }
}
