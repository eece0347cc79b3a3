/*
 * Decides whether a launch intent comes from a scheme. A belvaza link with a page query is first
 * turned into the same extras a scheme launch carries; then the extras alone decide whether a
 * SchemeHandler is returned.
 */
package com.belvaza.ui.activity.scheme;

import android.content.Intent;
import android.net.Uri;

import com.beldatix.schema.sdk.SchemeParameter;
import com.belvaza.basebusiness.activity.SplashActivity;

/**
 * 判断启动页是否由 scheme 跳转启动（extra "arg_from" 为 "scheme"，跳转数据在 "arg_scheme_data"）。
 * 应用自己的链接 belvaza://…?page=&lt;路由&gt;&amp;data=&lt;json&gt; 打开启动页时，链接的路由和数据转成这两个 extra。
 */
public class SchemeHandlerFactory {

    private SchemeHandlerFactory() {
    }

    /**
     * @return scheme 启动时的处理者；普通启动返回 null
     */
    public static SchemeHandler create(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri link = intent.getData();
        // isHierarchical is checked first because getQueryParameter throws for opaque URIs such as
        // belvaza:x.
        if (link != null && "belvaza".equals(link.getScheme()) && link.isHierarchical()
                && link.getQueryParameter("page") != null) {
            intent.putExtra(SplashActivity.ARG_FROM, SplashActivity.SCHEME_KEY);
            intent.putExtra(SplashActivity.ARG_SCHEME_DATA, new SchemeParameter(link.getQueryParameter("page"),
                    link.getQueryParameter("data")));
        }
        // The check reads the extra, so an intent that already carries it from elsewhere also
        // counts as a scheme launch.
        if (SplashActivity.SCHEME_KEY.equals(intent.getStringExtra(SplashActivity.ARG_FROM))) {
            return new SchemeHandler();
        }
        return null;
    }
}
