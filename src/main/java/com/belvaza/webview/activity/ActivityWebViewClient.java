/*
 * Routes the activity's page events: page starts go to its helper, link loads go first to its URL
 * handler, and finished pages get a share button setup.
 */
package com.belvaza.webview.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.belvaza.common.lib.webview.BaseWebViewClient;

class ActivityWebViewClient extends BaseWebViewClient {

    private final WXWebViewActivity activity;

    ActivityWebViewClient(WXWebViewActivity activity) {
        this.activity = activity;
    }

    // 页面开始加载
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        activity.webViewHelper.onPageStarted();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A true from the URL handler claims the URL so the WebView does not load it; otherwise
        // the base client decides.
        return activity.urlHandler.handleUrl(webView, url)
                ? true : super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Share setup errors are printed and dropped so the base onPageFinished still runs.
        try {
            activity.setupShareButton(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageFinished(view, url);
    }
}
