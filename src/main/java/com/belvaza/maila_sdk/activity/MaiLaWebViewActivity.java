/*
 * Shows one web page: onCreate inflates the layout, styles the status bar and passes the URI from
 * the starting intent's data to the web page view.
 */
package com.belvaza.maila_sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talrevex.maila.sdk.WebPageView;
import com.belvaza.maila_sdk.R;
import com.belvaza.maila_sdk.core.StatusBarUtil;

public class MaiLaWebViewActivity extends AppCompatActivity {
    private WebPageView webPageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mala_web);
        StatusBarUtil.setStatusBarStyle(this);

        webPageView = (WebPageView) findViewById(R.id.web_content);
        Intent it = getIntent();

        // The starting intent must carry a data URI; without one getData() returns null and the
        // toString call below throws.
        Uri uri = it.getData();
        webPageView.loadUrl(uri.toString());
    }
}
