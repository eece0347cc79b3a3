/*
 * Ties the fragment's WebView events to the fragment: opened URLs start a new WXWebViewActivity,
 * finished pages get a share button check, and page starts reach the helper.
 */
package com.belvaza.webview.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.belvaza.common.lib.webview.BaseWebViewClient;
import com.belvaza.webview.activity.WXWebViewActivity;

class FragmentWebViewClient extends BaseWebViewClient {

    private final WebViewFragment fragment;

    FragmentWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void openUrl(WebView webView, String url) {
        // Skipped while detached, since there is no activity to start from; the new screen gets an
        // empty title.
        if (fragment.getActivity() != null) {
            WXWebViewActivity.start(fragment.getActivity(), "", url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // Share setup errors are swallowed so super.onPageFinished still runs.
            fragment.setupShareButton(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageFinished(view, url);
    }

    // 页面开始加载
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        fragment.webViewHelper.onPageStarted();
    }

}
