package com.belvaza.webview.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.web.api.DownPicUtil;

import java.io.FileNotFoundException;

/**
 * 下载完成之后的回调
 */
class FragmentDownloadFinishListener implements DownPicUtil.DownFinishListener {
    private final WebViewFragment fragment;

    FragmentDownloadFinishListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getDownPath(String s) {
        // The download may end after the fragment has left its screen (getActivity() is then
        // null), so the app's context serves the toasts, the gallery insert and the broadcast.
        Context context = SystemApplication.getContext();
        //下载完成
        ToastUtils.show(context, "下载完成");
        // Uses the last path segment as the gallery title: "/sdcard/pic/a.jpg" gives "a.jpg".
        String[] fileName = s.split("/");
        String name = fileName[fileName.length - 1];
        try {
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), s, name, null);
        } catch (FileNotFoundException e) {
            // A failed gallery insert is only logged; the scan broadcast and the path toast still
            // run.
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s)));
        ToastUtils.show(context, "已保存保到：" + s);
    }
}
