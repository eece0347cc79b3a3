package com.belvaza.ui.share;

import android.app.Activity;

import com.belvaza.social.share.SharePlatformProvider;
import com.belvaza.social.share.ShareResultCallback;
import com.belvaza.social.share.SocialShareBean;

/**
 * Shares a title, text, link and picture to one platform, reporting the result to the callback.
 */
public class ShareService {

    public enum ShareType {
        WeiXin, WeiXinCircle, SinA, QQ, QQZone
    }

    /**
     * What is shared; pic is a picture URL (String) or a drawable id (Integer).
     */
    public static class ShareBean {
        private final String title;
        private final String content;
        private final String url;
        private final Object pic;

        public ShareBean(String title, String content, String url, Object pic) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pic = pic;
        }
    }

    public static void share(Activity activity, ShareType type, ShareBean bean, ShareResultCallback callback) {
        SocialShareBean shareBean = new SocialShareBean(bean.title, bean.content, bean.pic, bean.url);
        switch (type) {
            case WeiXin:
                SharePlatformProvider.forWechat(activity).share(shareBean, callback);
                break;
            case WeiXinCircle:
                SharePlatformProvider.forWechatCircle(activity).share(shareBean, callback);
                break;
            case SinA:
                SharePlatformProvider.forSinaWeibo(activity).share(shareBean, callback);
                break;
            case QQ:
                SharePlatformProvider.forQQ(activity).share(shareBean, callback);
                break;
            case QQZone:
                SharePlatformProvider.forQzone(activity).share(shareBean, callback);
                break;
        }
    }
}
