package com.belvaza.webview.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.belvaza.utils.AppLog;
import com.belvaza.web.jsapi.JsMethodInterface;
import com.belvaza.webview.widget.WXWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects a page to its screen. It adds the JavaScript object "belvaza_webview" through which
 * the page sets the title, the title bar theme and a right-hand menu button; it also carries further bridge objects and hands them the screen's lifecycle.
 */
public class WebViewHelper {

    public static final String BIND_NAME = "belvaza_webview";

    private final Activity activity;
    private final WXWebView webView;
    private final WebViewCallback callback;
    private final List<JsMethodInterface> jsMethods = new ArrayList<JsMethodInterface>();

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public WebViewHelper(Activity activity, WXWebView webView, WebViewCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;
        webView.addJavascriptInterface(new PageBridge(), BIND_NAME);
    }

    /**
     * Adds a further bridge object under its own bind name.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsMethod(JsMethodInterface method) {
        jsMethods.add(method);
        webView.addJavascriptInterface(method, method.getBindName());
    }

    /**
     * A new page starts without the previous page's menu button.
     */
    public void onPageStarted() {
        callback.getRightLayout().setVisibility(View.GONE);
        callback.getRightLayout().setOnClickListener(null);
        callback.getRightTextView().setText("");
        callback.onMenuVisibilityChanged(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (JsMethodInterface method : jsMethods) {
            method.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        webView.onResume();
        for (JsMethodInterface method : jsMethods) {
            method.onResume();
        }
    }

    public void onPause() {
        webView.onPause();
        for (JsMethodInterface method : jsMethods) {
            method.onPause();
        }
    }

    public void onDestroy() {
        for (JsMethodInterface method : jsMethods) {
            method.finish();
            webView.removeJavascriptInterface(method.getBindName());
        }
        jsMethods.clear();
        webView.removeJavascriptInterface(BIND_NAME);
        webView.stopLoading();
        webView.destroy();
    }

    /**
     * Calls a page function with one argument given as JavaScript source (e.g. a JSON text).
     */
    void callPage(final String function, final String argument) {
        if (TextUtils.isEmpty(function)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + function + "(" + (argument == null ? "" : argument) + ")");
            }
        });
    }

    /**
     * Methods the page calls as window.belvaza_webview.xxx(...). They arrive on a WebView thread
     * and are moved to the main thread.
     */
    class PageBridge {

        @JavascriptInterface
        public void setTitle(final String title) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.getTitleTextView().setText(title);
                }
            });
        }

        /**
         * color like "#ffffff"; theme "normal" or "light". A colour that does not parse is ignored.
         */
        @JavascriptInterface
        public void setTheme(final String color, final String theme) {
            final int parsed;
            try {
                parsed = Color.parseColor(color);
            } catch (RuntimeException e) {
                AppLog.debug("页面主题颜色无法识别：" + color);
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.setTheme(parsed, theme);
                }
            });
        }

        /**
         * Shows the right-hand menu button with the text; a tap calls the page function
         * callbackName.
         */
        @JavascriptInterface
        public void showMenu(final String text, final String callbackName) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.getRightTextView().setText(text);
                    callback.getRightLayout().setVisibility(View.VISIBLE);
                    callback.getRightLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callPage(callbackName, null);
                        }
                    });
                    callback.onMenuVisibilityChanged(true);
                }
            });
        }

        @JavascriptInterface
        public void hideMenu() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.getRightLayout().setVisibility(View.GONE);
                    callback.onMenuVisibilityChanged(false);
                }
            });
        }
    }
}
