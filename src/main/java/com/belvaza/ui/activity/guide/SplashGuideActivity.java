/*
 * A full-screen guide page whose single button opens the next screen chosen by the arg_goto extra,
 * then finishes itself so that screen does not sit above it in the back stack.
 */
package com.belvaza.ui.activity.guide;

import android.os.Bundle;
import android.view.View;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.ui.activity.FullScreenActivity;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LandPageActivity;
import com.drarara.fjykt.R;

/**
 * 引导页。点击“开始使用”后按启动页给出的 arg_goto 继续：0 登录页，1 落地页，2 首页。
 */
public class SplashGuideActivity extends FullScreenActivity implements View.OnClickListener {

    public static final String ARG_GOTO = "arg_goto";

    public static final int GOTO_LOGIN = 0;
    public static final int GOTO_LAND_PAGE = 1;
    public static final int GOTO_HOME = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_guide);
        // Swipe-back is turned off so the page is not dismissed by a swipe gesture.
        setSwipeBackEnable(false);
        findView(R.id.btn_guide_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A missing extra or any value other than 0 or 2 falls through to the land page; for
        // example 1 and 5 both open LandPageActivity.
        int target = getIntent().getIntExtra(ARG_GOTO, GOTO_LAND_PAGE);
        if (target == GOTO_LOGIN) {
            AppUtils.startActivity(this, LoginAndRegistActivity.class);
        } else if (target == GOTO_HOME) {
            AppUtils.startActivity(this, IndexActivity.class);
        } else {
            AppUtils.startActivity(this, LandPageActivity.class);
        }
        finish();
    }
}
