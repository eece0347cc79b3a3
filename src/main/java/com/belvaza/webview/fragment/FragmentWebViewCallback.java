/*
 * Adapts WebViewFragment to the WebViewCallback interface so WebViewHelper can read and change the
 * fragment's title bar: icon and text getters pass through to titleView, and theme changes go to
 * the fragment.
 */
package com.belvaza.webview.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.webview.helper.WebViewCallback;

class FragmentWebViewCallback implements WebViewCallback {

    private final WebViewFragment fragment;

    FragmentWebViewCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TextView getTitleTextView() {
        return fragment.titleView.getTitleTextView();
    }

    @Override
    public void setTheme(int color, String theme) {
        fragment.setTheme(color, theme);
    }

    @Override
    public void onMenuVisibilityChanged(boolean visible) {
        // Hiding the menu changes nothing here; showing it picks the black or white menu icon by
        // the fragment's theme, and any other theme keeps the current icon.
        if (visible) {
            if ("normal".equals(fragment.theme)) {
                fragment.titleView.getRightIcon().setImageResource(R.drawable.common_icon_menu_black);
            } else if ("light".equals(fragment.theme)) {
                fragment.titleView.getRightIcon().setImageResource(R.drawable.common_icon_menu_while);
            }
        }
    }

    @Override
    public ImageView getRightIcon() {
        return fragment.titleView.getRightIcon();
    }

    @Override
    public TextView getRightTextView() {
        return fragment.titleView.getRightTextView();
    }

    @Override
    public ViewGroup getRightLayout() {
        return fragment.titleView.getRightLayout();
    }
}
