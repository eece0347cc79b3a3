package com.belvaza.webview.helper;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * What WebViewHelper needs from the screen that shows the page: its title bar parts and theme.
 */
public interface WebViewCallback {

    TextView getTitleTextView();

    /**
     * color is the title bar colour; theme is "normal" (dark icons) or "light" (white icons).
     */
    void setTheme(int color, String theme);

    void onMenuVisibilityChanged(boolean visible);

    ImageView getRightIcon();

    TextView getRightTextView();

    ViewGroup getRightLayout();
}
