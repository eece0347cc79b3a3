package com.belvaza.webview.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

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
        //下载完成
        fragment.showToast("下载完成");
        // Uses the last path segment as the gallery title: "/sdcard/pic/a.jpg" gives "a.jpg".
        String[] fileName = s.split("/");
        String name = fileName[fileName.length - 1];
        // Needs the fragment still attached, since getActivity() supplies both the resolver and
        // the broadcast.
        try {
            //把文件插入到系统图库
            MediaStore.Images.Media.insertImage(fragment.getActivity().getContentResolver(), s, name, null);
        } catch (FileNotFoundException e) {
            // A failed gallery insert is only logged; the scan broadcast and the path toast still
            // run.
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        fragment.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s)));
        fragment.showToast("已保存保到：" + s);
    }
}
