/*
 * Builds share content for the current page from its URL's query parameters, falls back to default
 * texts, and opens the activity's share dialog.
 */
package com.belvaza.webview.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.drarara.fjykt.R;
import com.belvaza.social.share.SocialShareBean;

import java.util.Set;

/**
 * 分享点击事件。
 */
class ShareClickListener implements View.OnClickListener {

    private final WXWebViewActivity activity;
    /**
     * Names present in uri's query, checked before each parameter is read.
     */
    private final Set queryNames;
    private final Uri uri;
    private final String shareUrl;

    ShareClickListener(WXWebViewActivity activity, Set queryNames, Uri uri, String shareUrl) {
        this.activity = activity;
        this.queryNames = queryNames;
        this.uri = uri;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onClick(View v) {
        String title = "";
        String content = "";
        // The image is always the app's default picture; only the title and text come from the
        // URL.
        Integer imgResId = R.drawable.icon_default_picture;
        if (queryNames.contains("ncptitle")) {
            title = uri.getQueryParameter("ncptitle");
        }
        if (queryNames.contains("ncpcontent")) {
            content = uri.getQueryParameter("ncpcontent");
        }
        // A parameter that is missing, valueless or empty falls back to the default, e.g.
        // "?ncptitle=&ncpcontent=Hi" keeps "Hi" but uses the default title.
        if (TextUtils.isEmpty(title)) {
            title = "嗨，我在福建学生一卡通发现了一个好东西，你也来看看吧";
        }
        if (TextUtils.isEmpty(content)) {
            content = "来自福建学生一卡通的分享";
        }
        SocialShareBean bean = new SocialShareBean(title, content, imgResId, shareUrl);
        activity.showShareDialog(bean);
    }
}
