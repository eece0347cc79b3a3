/*
 * Screen that loads a web address from its intent into a WXWebView under a TitleView. onCreate
 * finds the views, wires the back and close buttons, link handling, long-press picture saving, the
 * clients and the JavaScript bridges, and then chooses the header layout. With the transparent
 * parameter, the page runs under the status bar and a ScrollListener fades the title bar;
 * otherwise the web view is pushed below the header. Page theme changes arrive through
 * ActivityWebViewCallback into applyTheme, and lifecycle events and activity results go on to
 * WebViewHelper.
 */
package com.belvaza.webview.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drarara.fjykt.R;
import com.belvaza.social.share.ShareResultCallback;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.ShareDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.web.api.DownPicUtil;
import com.belvaza.web.jsapi.EcardPayJsMethod;
import com.belvaza.web.jsapi.PayJsMethod;
import com.belvaza.webview.helper.WebViewHelper;
import com.belvaza.webview.widget.WXWebView;

import java.util.Set;

/**
 * Web page screen. Shows the page under a title bar that the page can theme (through
 * WebViewHelper), offers a share button for pages with the "ncpsharebutton" parameter, saves
 * pictures on long press and shows the sign-in result the page hands over. A page with the
 * "ncptransparent" parameter is drawn under a transparent title bar that fades in while scrolling.
 */
public class WXWebViewActivity extends BaseActivity {

    /**
     * Intent keys used by start; onCreate also accepts a lowercase "url" extra when URL is absent.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "URL";

    /**
     * Query parameters read from page addresses: the share one on each page finish, the
     * transparent one only once, from the starting address in onCreate.
     */
    public static final String SHARE_BUTTON_PARAM = "ncpsharebutton";
    public static final String TRANSPARENT_PARAM = "ncptransparent";

    /**
     * Package-visible so that helpers in this package can reach the views directly;
     * ActivityWebViewCallback reads titleView and theme.
     */
    View contentContainer;
    WXWebView webView;
    View headerView;
    View backgroundView;
    TitleView titleView;
    ProgressBar progressBar;
    View loadingView;
    WebViewHelper webViewHelper;
    WebUrlHandler urlHandler;
    /**
     * "normal" (dark icons) or "light" (white icons), set by the page.
     */
    String theme = "normal";
    /**
     * Made by the field initialiser, before onCreate runs, so it already exists for any later
     * share.
     */
    ShareResultCallback shareCallback = new ShareCallback(this);

    /**
     * Fixed in onCreate from the starting address; later pages don't change it.
     */
    private boolean transparentHeader;
    /**
     * Set only when transparentHeader is true; applyTheme relies on that pairing.
     */
    private ScrollListener scrollListener;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WXWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK, because starting from it has no
        // task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start.
     */
    public static void open(Context context, String title, String url) {
        start(context, title, url);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity_webview);

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null) {
            url = getIntent().getStringExtra("url");
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        transparentHeader = url != null && hasQueryParameter(url, TRANSPARENT_PARAM);

        contentContainer = findView(R.id.web_content_container);
        webView = (WXWebView) findView(R.id.webViewExpert);
        headerView = findView(R.id.web_header_view);
        backgroundView = findView(R.id.web_background_view);
        titleView = (TitleView) findView(R.id.titleView);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        loadingView = findView(R.id.web_loading_view);

        // The header and status-bar views start white. The title bar itself is transparent, so
        // whatever colour applyTheme later gives these views shows through it.
        headerView.setBackground(new ColorDrawable(Color.WHITE));
        backgroundView.setBackground(new ColorDrawable(Color.WHITE));
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.getTitleLayout().setBackgroundColor(Color.TRANSPARENT);
        titleView.getRightTextView().setBackgroundColor(Color.TRANSPARENT);
        // The right button stays hidden until setupShareButton finds the share parameter.
        titleView.getRightLayout().setVisibility(View.GONE);
        titleView.setTitle(title == null ? "" : title);

        urlHandler = new WebUrlHandler(this);
        titleView.getBackIcon().setOnClickListener(new BackClickListener(this));
        titleView.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.setOnLongClickListener(new ImageLongClickListener(this, webView));
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.setWebChromeClient(new ActivityChromeClient(this, this));
        webViewHelper = new WebViewHelper(this, webView, new ActivityWebViewCallback(this));
        // The sign bridge is added directly, while the pay bridges go through WebViewHelper;
        // onDestroy removes the sign bridge by the same name.
        webView.addJavascriptInterface(new SignJsMethod(this), SignJsMethod.BIND_NAME);
        webViewHelper.addJsMethod(new PayJsMethod(this, webView));
        webViewHelper.addJsMethod(new EcardPayJsMethod(this, webView));

        if (transparentHeader) {
            // The page runs under the status bar and the title bar; the keyboard no longer
            // resizes such a window, so the content follows the visible frame itself.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup.LayoutParams statusParams = backgroundView.getLayoutParams();
            statusParams.height = getStatusBarHeight();
            backgroundView.setLayoutParams(statusParams);
            scrollListener = new ScrollListener(this);
            webView.setOnScrollChangedListener(scrollListener);
            contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
            // Called once so the title bar matches the starting scroll position before any scroll
            // happens.
            scrollListener.onScrollChanged();
        } else {
            setNormalStyle();
            // Posted so that it runs after layout, when headerView has a measured height; read
            // now, the height would be 0.
            headerView.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
                    // The web view starts just under the header instead of behind it.
                    params.topMargin = headerView.getHeight();
                    webView.setLayoutParams(params);
                }
            });
        }
        webView.loadUrl(url, false);
    }

    private static boolean hasQueryParameter(String url, String name) {
        try {
            return Uri.parse(url).getQueryParameterNames().contains(name);
        } catch (UnsupportedOperationException e) {
            // not a hierarchical URI, e.g. "mailto:"
            return false;
        }
    }

    private int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimen, or 0 when the resource isn't found.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Title bar colour and theme chosen by the page.
     */
    void applyTheme(int color, String theme) {
        // Stored before any branch, so ActivityWebViewCallback and setupShareButton see the latest
        // value, even in the transparent case.
        this.theme = theme;
        headerView.setBackground(new ColorDrawable(color));
        backgroundView.setBackground(new ColorDrawable(color));
        // A theme other than "normal" or "light" only recolours the views and keeps the current
        // icons and text colours.
        if (transparentHeader) {
            // keeps the fade state of the current scroll position
            scrollListener.onScrollChanged();
        } else if ("normal".equals(theme)) {
            setNormalStyle();
        } else if ("light".equals(theme)) {
            setLightStyle();
        }
    }

    /**
     * Dark icons and text, for a light title bar.
     */
    void setNormalStyle() {
        titleView.getBackIcon().setImageResource(R.drawable.common_icon_back_black);
        titleView.getRightIcon().setImageResource(R.drawable.common_icon_menu_black);
        titleView.getTitleTextView().setTextColor(Color.BLACK);
        titleView.getRightTextView().setTextColor(Color.BLACK);
    }

    /**
     * White icons and text, for a dark title bar.
     */
    void setLightStyle() {
        titleView.getBackIcon().setImageResource(R.drawable.common_icon_back_white);
        titleView.getRightIcon().setImageResource(R.drawable.common_icon_menu_while);
        titleView.getTitleTextView().setTextColor(Color.WHITE);
        titleView.getRightTextView().setTextColor(Color.WHITE);
    }

    /**
     * White icons over the page's own top picture while the title bar is see-through.
     */
    void setTransparentStyle() {
        // Leaves the title text colour unchanged, unlike the other two styles.
        titleView.getBackIcon().setImageResource(R.drawable.common_icon_back_white);
        titleView.getRightIcon().setImageResource(R.drawable.common_icon_menu_while);
        titleView.getRightTextView().setTextColor(Color.WHITE);
    }

    /**
     * Runs on every page finish; a page without the share parameter leaves the right button as it
     * was.
     */
    void setupShareButton(String url) {
        Uri uri = Uri.parse(url);
        Set<String> queryNames = uri.getQueryParameterNames();
        if (queryNames.contains(SHARE_BUTTON_PARAM)) {
            // Gives a white share icon for the light theme, or for a transparent header with any
            // theme but normal. For example, transparent with "normal" gets black, and an opaque
            // header with an unknown theme also gets black.
            if ("light".equals(theme) || (transparentHeader && !"normal".equals(theme))) {
                titleView.getRightIcon().setImageResource(R.drawable.common_icon_share_white);
            } else {
                titleView.getRightIcon().setImageResource(R.drawable.common_icon_share_black);
            }
            titleView.getRightLayout().setVisibility(View.VISIBLE);
            // A new listener replaces the old one each time and carries this page's query names,
            // parsed address and raw url.
            titleView.getRightLayout().setOnClickListener(new ShareClickListener(this, queryNames, uri, url));
        }
    }

    void showShareDialog(SocialShareBean bean) {
        ShareDialog popup = new ShareDialog(this);
        popup.show();
        popup.setShareMenuListener(new ShareChannelListener(this, bean));
    }

    void downPic(String picPath) {
        // The listener wraps this activity and runs on the main thread with the saved path; a
        // failed save never calls it.
        DownPicUtil.downPic(picPath, new DownloadFinishListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back goes through WebUrlHandler, which walks the page history first and then finishes
        // the screen.
        urlHandler.handleBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to WebViewHelper and then to the web view's chrome client when it has
        // one; both receive every request code.
        webViewHelper.onActivityResult(requestCode, resultCode, data);
        if (webView.getWebChromeClientExpert() != null) {
            webView.getWebChromeClientExpert().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webViewHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        // Errors while removing the bridge or tearing down the helper are printed and swallowed,
        // so super.onDestroy still runs.
        try {
            webView.removeJavascriptInterface(SignJsMethod.BIND_NAME);
            webViewHelper.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The page currently shown, for the URL handler.
     */
    WebView getWebView() {
        return webView;
    }
}
