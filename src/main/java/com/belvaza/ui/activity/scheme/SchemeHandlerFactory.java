package com.belvaza.ui.activity.scheme;

import android.content.Intent;

/**
 * 判断启动页是否由 scheme 跳转启动（extra "arg_from" 为 "scheme"，跳转数据在 "arg_scheme_data"）。
 */
public class SchemeHandlerFactory {

    public static final String ARG_FROM = "arg_from";
    public static final String FROM_SCHEME = "scheme";

    private SchemeHandlerFactory() {
    }

    /**
     * @return scheme 启动时的处理者；普通启动返回 null
     */
    public static SchemeHandler create(Intent intent) {
        if (intent != null && FROM_SCHEME.equals(intent.getStringExtra(ARG_FROM))) {
            return new SchemeHandler();
        }
        return null;
    }
}
