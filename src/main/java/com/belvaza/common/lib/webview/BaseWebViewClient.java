package com.belvaza.common.lib.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvaza.utils.AppLog;

/**
 * Link handling shared by the app's web pages: http(s) links go to {@link #openUrl} (by default
 * loaded in the same view), other schemes (tel:, mailto:, app links) are handed to the system.
 */
public class BaseWebViewClient extends WebViewClient {

    /** Opens an http(s) link; subclasses may open it elsewhere (e.g. a new page). */
    protected void openUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            openUrl(webView, url);
            return true;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            webView.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLog.debug("---无法打开链接：" + url);
            return false;
        }
    }
}
