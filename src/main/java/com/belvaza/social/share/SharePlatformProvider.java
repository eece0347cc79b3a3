package com.belvaza.social.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Gives the share entry of each social platform (WeChat friends and Moments, QQ, Qzone, Sina
 * Weibo). The platform SDKs are outside the app; this wrapper hands the share to the platform's
 * installed app through the system send intent and reports the result to a ShareResultCallback.
 */
public class SharePlatformProvider {

    static final String PACKAGE_WECHAT = "com.tencent.mm";
    static final String PACKAGE_QQ = "com.tencent.mobileqq";
    static final String PACKAGE_QZONE = "com.qzone";
    static final String PACKAGE_WEIBO = "com.sina.weibo";

    public static SharePlatform forWechat(Activity activity) {
        return new SharePlatform(activity, "微信", PACKAGE_WECHAT);
    }

    public static SharePlatform forWechatCircle(Activity activity) {
        return new SharePlatform(activity, "微信朋友圈", PACKAGE_WECHAT);
    }

    public static SharePlatform forQQ(Activity activity) {
        return new SharePlatform(activity, "QQ", PACKAGE_QQ);
    }

    public static SharePlatform forQzone(Activity activity) {
        return new SharePlatform(activity, "QQ空间", PACKAGE_QZONE);
    }

    public static SharePlatform forSinaWeibo(Activity activity) {
        return new SharePlatform(activity, "新浪微博", PACKAGE_WEIBO);
    }

    /**
     * One platform bound to the activity the share starts from.
     */
    public static class SharePlatform {

        private final Activity activity;
        private final String name;
        private final String packageName;

        SharePlatform(Activity activity, String name, String packageName) {
            this.activity = activity;
            this.name = name;
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        /**
         * Sends the bean's title, text and link to the platform app. A missing app or a refused
         * intent ends in onFailure; a started share counts as success.
         */
        public void share(SocialShareBean bean, ShareResultCallback callback) {
            if (bean == null) {
                if (callback != null) {
                    callback.onFailure("分享内容为空");
                }
                return;
            }
            if (!isInstalled()) {
                if (callback != null) {
                    callback.onFailure("您还没有安装" + name);
                }
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, buildText(bean));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (ActivityNotFoundException e) {
                if (callback != null) {
                    callback.onFailure("分享失败");
                }
            }
        }

        private boolean isInstalled() {
            try {
                activity.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private String buildText(SocialShareBean bean) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getTitle())) {
                sb.append(bean.getTitle());
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(bean.getContent());
            }
            if (!TextUtils.isEmpty(bean.getUrl())) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(bean.getUrl());
            }
            return sb.toString();
        }
    }
}
