/*
 * Back button click handler that hands every click to the activity's URL handler, which decides
 * how to go back.
 */
package com.belvaza.webview.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final WXWebViewActivity activity;

    BackClickListener(WXWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.urlHandler.handleBack();
    }
}
