/*
 * Holds the credentials for a token login started from a scheme link. parseIntent has to run
 * before handle, since handle reads the token and user name it stores. handle builds a
 * LoginReqData and posts it through the RemoteAccessor bean, and the given callback receives the
 * answer.
 */
package com.belvaza.ui.activity.scheme;

import android.content.Intent;
import android.text.TextUtils;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.LoginReqData;

/**
 * scheme 启动时先登录，登录成功后启动页再把跳转数据交给 SchemeHelper。
 * 登录用启动 Intent 带来的 token / userName，没有时用本地保存的登录令牌（type "3" 令牌登录）。
 */
public class SchemeHandler {

    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_USER_NAME = "userName";

    private String token;
    private String userName;

    /**
     * 读取启动 Intent 中的登录信息。
     */
    public void parseIntent(Intent intent) {
        token = intent.getStringExtra(EXTRA_TOKEN);
        userName = intent.getStringExtra(EXTRA_USER_NAME);
        // The stored token and login name replace both extras only when the intent has no token; a
        // user name given without a token is dropped.
        if (TextUtils.isEmpty(token)) {
            ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
            token = preference.getToken();
            userName = preference.getLoginName();
        }
    }

    /**
     * 发送令牌登录，结果交给 callback（应答为 LoginResponseData）。没有令牌时直接以 error 结束。
     */
    public void handle(TextTaskCallback callback) {
        if (TextUtils.isEmpty(token)) {
            // Without a token no request is made; the callback's error path is invoked directly
            // from this call.
            callback.error(new RemoteAccessorException("请先登录"));
            return;
        }
        LoginReqData req = new LoginReqData();
        req.setType("3");
        // An empty user name is sent as null rather than as an empty string.
        req.setUserName(TextUtils.isEmpty(userName) ? null : userName);
        req.setToken(token);
        RemoteAccessor remoteAccessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        remoteAccessor.requestAsync(req.getRequestMethod(), null, req.toJsonString(), callback);
    }
}
