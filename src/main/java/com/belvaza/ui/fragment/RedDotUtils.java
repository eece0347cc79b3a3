/*
 * Keeps a record of which home-app red dots have been tapped, one boolean per dot id, in the
 * private preference file sub_app_red_dot, and opens apps. isDotRead is static and reads through
 * the application context, while openApp writes the same key through its activity and then
 * broadcasts ACTION_SUB_APP_CLICK for receivers to refresh.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.beldatix.mobile.app.support.AbstractApplication;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.utils.Analytics;
import com.belvaza.utils.AppLog;
import com.belvaza.webview.activity.WXWebViewActivity;

/**
 * 首页应用的打开与红点：点过的红点记为已读（保存在偏好中），并广播 action_sub_app_click 让首页刷新。
 */
public class RedDotUtils {

    public static final String ACTION_SUB_APP_CLICK = "action_sub_app_click";

    private static final String PREFS_NAME = "sub_app_red_dot";

    private final Activity activity;

    public RedDotUtils(Activity activity) {
        this.activity = activity;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Whether the dot was already tapped; an empty id counts as read (nothing to show). */
    public static boolean isDotRead(String redDotId) {
        if (TextUtils.isEmpty(redDotId)) {
            return true;
        }
        Context context = AbstractApplication.getAppContext();
        // With no application context, every non-empty dot reads as unread.
        return context != null && getPreferences(context).getBoolean(redDotId, false);
    }

    /**
     * Marks the app's dot read and opens the app: http(s) addresses in the in-app browser, other
     * addresses (schemes) through the system.
     */
    public void openApp(SubApp subApp) {
        if (subApp == null) {
            return;
        }
        // Only a dot that is shown and still unread is written and broadcast, so tapping the same
        // app again sends no second broadcast.
        if (subApp.getIsRedDotShow() && !isDotRead(subApp.getRedDotId())) {
            getPreferences(activity).edit().putBoolean(subApp.getRedDotId(), true).apply();
            activity.sendBroadcast(new Intent(ACTION_SUB_APP_CLICK));
        }
        // The event is recorded under the app's name whether or not the app has an address.
        Analytics.onEvent(activity, subApp.getName());
        String url = subApp.getUrl();
        if (TextUtils.isEmpty(url)) {
            AppLog.debug("---应用没有地址：" + subApp.getName());
            return;
        }
        // If no activity handles the scheme, startActivity throws; the exception is only logged,
        // and the user sees nothing.
        try {
            // A plain prefix test: anything starting with "http" (http or https) opens in the
            // in-app browser, and any other scheme, such as tel:, goes to ACTION_VIEW.
            if (url.startsWith("http")) {
                WXWebViewActivity.start(activity, subApp.getName(), url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            AppLog.error("---打开应用失败：" + e.getMessage());
        }
    }
}
