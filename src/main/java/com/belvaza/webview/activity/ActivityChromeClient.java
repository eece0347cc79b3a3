/*
 * Mirrors the page's load progress and title onto the hosting WXWebViewActivity's progress bar,
 * loading view and title bar, and still passes each event to the base chrome client.
 */
package com.belvaza.webview.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.belvaza.common.lib.webview.BaseWebChromeClient;

class ActivityChromeClient extends BaseWebChromeClient {

    private final WXWebViewActivity activity;

    ActivityChromeClient(WXWebViewActivity activity, Activity hostActivity) {
        super(hostActivity);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Only a complete load (100) hides the bar and the loading view; a lower value shows the
        // bar again, but the loading view is not brought back here.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setTitle(title);
    }
}
