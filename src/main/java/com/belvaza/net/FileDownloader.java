/*
 * Downloads a URL to a local file with a conditional GET. The body is streamed into filePath plus
 * ".temp" and renamed onto filePath only after a 200 response has been fully copied, while a 304
 * leaves the existing file untouched. lastModified carries the server's Last-Modified value from
 * one call to the next, and callers can persist or restore it through its getter and setter.
 */
package com.belvaza.net;

import android.text.TextUtils;

import com.belvaza.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按Last-Modified判断是否需要更新的文件下载器
 *
 */
public class FileDownloader {

    /**
     * Null or empty makes the next request unconditional; it becomes null again when a 200
     * response has no Last-Modified header.
     */
    private String lastModified;

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * 从服务器指定的url下载文件
     *
     * @param urlString
     *            下载文件路径
     * @param filePath
     *            要下载到本地的路径
     * @throws Exception
     */
    public void download(String urlString, String filePath) throws Exception {
        File destFile = new File(filePath + ".temp");

        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // 带上上次更新时间，文件未更新时服务端返回304
            if (!TextUtils.isEmpty(lastModified)) {
                conn.setRequestProperty("If-Modified-Since", lastModified);
            }

            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }

            // getResponseCode sends the request, so the If-Modified-Since header has to be set
            // before this point.
            int rescode = conn.getResponseCode();
            if (rescode == HttpURLConnection.HTTP_OK) {
                InputStream instream = conn.getInputStream();
                try {
                    FileOutputStream outstream = new FileOutputStream(destFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = instream.read(buffer)) != -1) {
                            outstream.write(buffer, 0, len);
                        }
                    } finally {
                        outstream.close();
                    }
                } finally {
                    instream.close();
                }

                // 记录本地的上次更新时间
                lastModified = conn.getHeaderField("Last-Modified");

                destFile.renameTo(new File(filePath));
            } else if (rescode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                AppLog.log("文件无更新，服务端返回代码：" + rescode);
            } else {
                AppLog.log("下载文件失败，服务端返回代码：" + rescode);
                throw new Exception("下载文件失败，服务端返回代码：" + rescode);
            }

        } catch (Exception e) {
            // On any failure, including the exception thrown above for a code other than 200 or
            // 304, the temp file is deleted so a partial body is not left beside the target, and
            // the same exception is rethrown.
            destFile.delete();
            e.printStackTrace();
            throw e;
        }
    }

}
