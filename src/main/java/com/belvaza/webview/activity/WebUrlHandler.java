package com.belvaza.webview.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Decides what the web screen does with a link and with the back key: web addresses stay in the
 * page, other schemes (tel:, mailto:, sms:, the app's own belvaza:// and so on) go to the app or
 * system screen that handles them; back walks the page history before leaving.
 */
class WebUrlHandler {

    private final WXWebViewActivity activity;

    WebUrlHandler(WXWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * True when the url was taken over here and the page must not load it.
     */
    boolean handleUrl(WebView webView, String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("about:")
                || lower.startsWith("javascript:") || lower.startsWith("file:") || lower.startsWith("data:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.showToast("无法打开该链接");
        }
        return true;
    }

    void handleBack() {
        WebView webView = activity.getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }
}
