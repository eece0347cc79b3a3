/*
 * Adapter that WebViewHelper uses to reach WXWebViewActivity. The getters return the activity's
 * title bar views, setTheme forwards to applyTheme, and onMenuVisibilityChanged picks the menu
 * icon by the activity's current theme.
 */
package com.belvaza.webview.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.webview.helper.WebViewCallback;

/**
 * Gives WebViewHelper access to the activity's title bar and theme.
 */
class ActivityWebViewCallback implements WebViewCallback {

    private final WXWebViewActivity activity;

    ActivityWebViewCallback(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public TextView getTitleTextView() {
        return activity.titleView.getTitleTextView();
    }

    @Override
    public void setTheme(int color, String theme) {
        activity.applyTheme(color, theme);
    }

    @Override
    public void onMenuVisibilityChanged(boolean visible) {
        // Only the visible case changes the icon; hiding does nothing here, and a theme other than
        // normal or light leaves the icon as it was. The theme read is the one applyTheme stored,
        // so it reflects the page's last setTheme call.
        if (visible) {
            if ("normal".equals(activity.theme)) {
                activity.titleView.getRightIcon().setImageResource(R.drawable.common_icon_menu_black);
            } else if ("light".equals(activity.theme)) {
                activity.titleView.getRightIcon().setImageResource(R.drawable.common_icon_menu_while);
            }
        }
    }

    @Override
    public ImageView getRightIcon() {
        return activity.titleView.getRightIcon();
    }

    @Override
    public TextView getRightTextView() {
        return activity.titleView.getRightTextView();
    }

    @Override
    public ViewGroup getRightLayout() {
        return activity.titleView.getRightLayout();
    }
}
