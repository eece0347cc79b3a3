/*
 * Landing page with one login button and swipe-back turned off. The button opens the login and
 * registration screen.
 */
package com.belvaza.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.drarara.fjykt.R;

/**
 * 落地页：没有登录令牌时启动页打开这里，由“登录 / 注册”进入登录注册页。
 */
public class LandPageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_page);
        setSwipeBackEnable(false);
        findView(R.id.btn_land_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivity(this, LoginAndRegistActivity.class);
        // Finishing right after starting the next screen keeps this page out of the back stack, so
        // back does not return here.
        finish();
    }
}
