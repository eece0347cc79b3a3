/*
 * Fades the activity's header in as the page scrolls, tying background and title opacity to the
 * scroll offset and switching the title bar style near full opacity.
 */
package com.belvaza.webview.activity;

import android.graphics.drawable.Drawable;

import com.belvaza.utils.AppLog;
import com.belvaza.webview.widget.WXWebView;

/**
 * 滚动时的回调
 */
class ScrollListener implements WXWebView.OnScrollChangedListener {

    private final WXWebViewActivity activity;

    ScrollListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        AppLog.debug("webView scroolY=" + activity.webView.getScrollY());

        int scrollY = activity.webView.getScrollY();
        // The offset becomes alpha capped at 255, e.g. scrollY 120 gives alpha 120 and title alpha
        // about 0.47, while scrollY 400 gives 255.
        int alpha = (scrollY > 255) ? 255 : scrollY;

        Drawable drawable = activity.headerView.getBackground();
        drawable.setAlpha(alpha);
        activity.titleView.getTitleTextView().setAlpha(((float) alpha) / 255);
        drawable = activity.backgroundView.getBackground();
        drawable.setAlpha(alpha);
        // Above 200 the theme's style applies; a theme other than normal or light keeps the
        // current style.
        if (alpha > 200) {
            if ("normal".equals(activity.theme)) { // 正常样式
                activity.setNormalStyle();
            } else if ("light".equals(activity.theme)) { // 浅色样式
                activity.setLightStyle();
            }
        } else {
            activity.setTransparentStyle();
        }
    }
}
