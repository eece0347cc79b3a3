/*
 * Shows pages without the status bar. After the base onCreate setup, the window gets the
 * full-screen flag, so the content fills the whole window.
 */
package com.belvaza.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 全屏页面（启动页等）：隐藏状态栏，内容占满整个窗口。
 */
public class FullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
