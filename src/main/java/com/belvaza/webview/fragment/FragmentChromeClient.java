/*
 * Mirrors page load progress onto the fragment's progress bar and page titles onto its title view,
 * then lets the base chrome client handle both events.
 */
package com.belvaza.webview.fragment;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.belvaza.common.lib.webview.BaseWebChromeClient;

class FragmentChromeClient extends BaseWebChromeClient {

    private final WebViewFragment fragment;

    FragmentChromeClient(WebViewFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        fragment.progressBar.setProgress(newProgress);
        // Reaching 100 hides the bar; any lower value shows it again.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The base client runs first, then the page title replaces the one set from the fragment
        // arguments.
        super.onReceivedTitle(view, title);
        fragment.titleView.setTitle(title);
    }
}
