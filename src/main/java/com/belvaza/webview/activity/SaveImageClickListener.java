/*
 * Confirm-button handler of the activity's image save dialog: takes the image address from the
 * stored hit result's extra and passes it to the activity's downPic.
 */
package com.belvaza.webview.activity;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * 保存图片
 */
class SaveImageClickListener implements DialogInterface.OnClickListener {

    private final ImageLongClickListener parent;
    private final WebView.HitTestResult result;

    SaveImageClickListener(ImageLongClickListener parent, WebView.HitTestResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String picPath = result.getExtra();
        parent.activity.downPic(picPath);
    }

}
