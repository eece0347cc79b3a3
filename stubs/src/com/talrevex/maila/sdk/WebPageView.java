/*
 * Stand-in for the Maila shopping SDK's page view (com.talrevex.maila.sdk): a plain WebView
 * that loads the page it is given.
 */
package com.talrevex.maila.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebPageView extends WebView {

    public WebPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
