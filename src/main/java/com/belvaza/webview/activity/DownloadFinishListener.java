/*
 * Receives the local path of a finished image download, tells the user, adds the file to the
 * system gallery and asks the media scanner to index it.
 */
package com.belvaza.webview.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvaza.web.api.DownPicUtil;

import java.io.FileNotFoundException;

/**
 * 下载完成之后的回调
 */
class DownloadFinishListener implements DownPicUtil.DownFinishListener {
    private final WXWebViewActivity activity;

    DownloadFinishListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getDownPath(String s) {
        //下载完成
        activity.showToast("下载完成");
        String[] fileName = s.split("/");
        // The name is the last '/'-separated segment, e.g. "/sdcard/pics/a.jpg" gives "a.jpg"; a
        // path without '/' is used whole.
        String name = fileName[fileName.length - 1];
        try {
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(activity.getApplicationContext().getContentResolver(), s, name, null);
        } catch (FileNotFoundException e) {
            // A missing file only prints the trace; the scan broadcast and the final toast still
            // follow.
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s)));
        activity.showToast("已保存保到：" + s);
    }
}
