package com.belvaza.webview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.common.lib.webview.BaseWebChromeClient;

/**
 * The app's WebView: JavaScript and DOM storage on, remembers the chrome client it was given (for
 * file-chooser results) and reports scrolling to one listener.
 */
public class WXWebView extends WebView {

    /**
     * 滚动监听
     */
    public interface OnScrollChangedListener {
        void onScrollChanged();
    }

    private BaseWebChromeClient webChromeClientExpert;
    private OnScrollChangedListener onScrollChangedListener;

    public WXWebView(Context context) {
        super(context);
        init();
    }

    public WXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Loads the url; with withToken the signed-in user's token is added as the "token" query
     * parameter so the page can call the server as that user.
     */
    public void loadUrl(String url, boolean withToken) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (withToken) {
            ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
            String token = preference == null ? null : preference.getToken();
            if (!TextUtils.isEmpty(token)) {
                url = Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString();
            }
        }
        loadUrl(url);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        webChromeClientExpert = client instanceof BaseWebChromeClient ? (BaseWebChromeClient) client : null;
    }

    /**
     * The chrome client last set on this view, or null when it was not a BaseWebChromeClient.
     */
    public BaseWebChromeClient getWebChromeClientExpert() {
        return webChromeClientExpert;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged();
        }
    }
}
