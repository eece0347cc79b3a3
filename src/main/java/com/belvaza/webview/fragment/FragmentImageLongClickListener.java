/*
 * Turns a long press on the fragment's page into a confirm dialog for saving the pressed image;
 * confirming hands the hit result to FragmentSaveImageClickListener.
 */
package com.belvaza.webview.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

/**
 * 图片长按监听
 */
class FragmentImageLongClickListener implements View.OnLongClickListener {

    /**
     * Package-visible so the save handler can reach the fragment's downPic.
     */
    final WebViewFragment fragment;
    private final WebView webView;

    FragmentImageLongClickListener(WebViewFragment fragment, WebView webView) {
        this.fragment = fragment;
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean ret = false;
        if (((WebView) v).getHitTestResult() == null) {
            ret = false;
        } else {
            final WebView.HitTestResult result = webView.getHitTestResult();

            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // The dialog is built on the fragment's host activity, which getActivity() gives
                // only while attached.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle("提示");
                builder.setMessage("保存图片到本地");
                builder.setPositiveButton("确认", new FragmentSaveImageClickListener(this, result));
                builder.setNegativeButton("取消", new FragmentCancelClickListener(this));
                builder.create().show();
            }
            // Any non-null hit result consumes the press even without an image; only a null result
            // returns false.
            ret = true;
        }
        return ret;

    }
}
