/*
 * Confirm handler of the fragment's image save dialog: reads the image address from the hit
 * result's extra and passes it to the fragment's downPic, which starts the download.
 */
package com.belvaza.webview.fragment;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * 保存图片
 */
class FragmentSaveImageClickListener implements DialogInterface.OnClickListener {

    private final FragmentImageLongClickListener parent;
    private final WebView.HitTestResult result;

    FragmentSaveImageClickListener(FragmentImageLongClickListener parent, WebView.HitTestResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String picPath = result.getExtra();
        parent.fragment.downPic(picPath);
    }
}
