/*
 * Shows the home screen: onCreate inflates the layout, styles the status bar through StatusBarUtil
 * and looks up the guide page view; MailaLauncher.startHome opens it through createIntent.
 */
package com.belvaza.maila_sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talrevex.maila.sdk.GuidePageView;
import com.belvaza.maila_sdk.R;
import com.belvaza.maila_sdk.core.StatusBarUtil;

public class MaiLaHomeActivity extends AppCompatActivity {

    private GuidePageView guidePageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maila_home);
        StatusBarUtil.setStatusBarStyle(this);

        guidePageView = (GuidePageView) findViewById(R.id.pageView);
    }


    /**
     * Builds an explicit intent for this activity that carries no extras or flags.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MaiLaHomeActivity.class);
    }
}
