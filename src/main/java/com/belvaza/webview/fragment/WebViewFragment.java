/*
 * Shows a web page inside a fragment with a title bar, progress bar, sharing and image saving.
 * setPageArgs stores the title and URL as arguments; initViews then finds the views, installs the
 * Fragment* web and chrome clients and a WebViewHelper, and loadContent reads the arguments and
 * loads the page. The package-private fields are read and written by those helper classes, and
 * lifecycle events and activity results are forwarded to the helper.
 */
package com.belvaza.webview.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.drarara.fjykt.R;
import com.belvaza.social.share.ShareResultCallback;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ShareDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.web.api.DownPicUtil;
import com.belvaza.webview.helper.WebViewHelper;
import com.belvaza.webview.widget.WXWebView;

import java.util.Set;

public class WebViewFragment extends BaseFragment {

    /**
     * Package-private so the chrome client, web view client and callback in this package can
     * update them.
     */
    TitleView titleView;
    ProgressBar progressBar;
    private WXWebView webView;
    WebViewHelper webViewHelper;
    /**
     * Starts as "normal"; setTheme replaces it and the callback reads it to pick the menu icon
     * colour.
     */
    String theme = "normal";

    /**
     * Query keys read from each finished page URL: the share button key's presence alone shows the
     * button, while title and content give the share texts.
     */
    public static final String SHARE_BUTTON_PARAM = "ncpsharebutton";
    public static final String TITLE_PARAM = "ncptitle";
    public static final String CONTENT_PARAM = "ncpcontent";
    ShareResultCallback shareCallback = new FragmentShareCallback(this);

    /**
     * Stores the theme and sets the background for any value, but changes icons and text colours
     * only for "normal" (black) or "light" (white).
     */
    void setTheme(int color, String theme) {
        this.theme = theme;
        titleView.setBackground(createBackground(color));
        if ("normal".equals(theme)) {
            titleView.getBackIcon().setImageResource(R.drawable.common_icon_back_black);
            titleView.getRightTextView().setTextColor(Color.BLACK);
            titleView.getTitleTextView().setTextColor(Color.BLACK);
            titleView.getRightIcon().setImageResource(R.drawable.common_icon_menu_black);
        } else if ("light".equals(theme)) {
            titleView.getBackIcon().setImageResource(com.belvaza.zbar.R.drawable.common_icon_back_white);
            titleView.getRightTextView().setTextColor(Color.WHITE);
            titleView.getTitleTextView().setTextColor(Color.WHITE);
            titleView.getRightIcon().setImageResource(R.drawable.common_icon_menu_while);
        }
    }

    private void setLongClickHandler(WebView webView) {
        webView.setOnLongClickListener(new FragmentImageLongClickListener(this, webView));
    }

    /**
     * The dialog is shown before its listener is set; the listener carries the bean to whichever
     * platform is chosen.
     */
    void showShareDialog(SocialShareBean bean) {
        ShareDialog popup = new ShareDialog(getActivity());
        popup.show();
        popup.setShareMenuListener(new FragmentShareChannelListener(this, bean));
    }

    void downPic(String picPath) {
        DownPicUtil.downPic(picPath, new FragmentDownloadFinishListener(this));
    }

    /**
     * E.g. a page URL with query "?ncpsharebutton=1&ncptitle=Hi" shows the share icon and, on
     * click, shares that full URL titled "Hi"; without the key nothing changes, so an earlier
     * button stays as it was.
     */
    void setupShareButton(String url) {
        // 如果存在分享参数
        Uri uri = Uri.parse(url);
        Set<String> queryNames = uri.getQueryParameterNames();
        if (queryNames.contains(SHARE_BUTTON_PARAM)) {
            titleView.getRightIcon().setImageResource(R.drawable.common_icon_share_black);
            titleView.getRightLayout().setVisibility(View.VISIBLE);
            titleView.getRightLayout().setOnClickListener(new FragmentShareClickListener(this, queryNames, uri, url));
        }
    }

    private Drawable createBackground(int color) {
        ShapeDrawable backgroundDrawable = new ShapeDrawable();
        backgroundDrawable.getPaint().setColor(color);
        return backgroundDrawable;
    }

    void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_fragment_webview;
    }

    /**
     * Keys "URL" and "title" must match those read in loadContent; set them before the views are
     * set up, since initViews loads at once.
     */
    public void setPageArgs(String title, String url) {
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findView(R.id.titleView);
        titleView.getCloseView().setVisibility(View.GONE);
        titleView.getTitleLayout().setBackgroundColor(Color.TRANSPARENT);
        titleView.getRightTextView().setBackgroundColor(Color.TRANSPARENT);
        titleView.getRightTextView().setTextColor(Color.BLACK);
        titleView.setBackground(createBackground(Color.WHITE));

        progressBar = (ProgressBar) findView(R.id.progressBar);
        webView = (WXWebView) findView(R.id.webViewExpert);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // 图片长按事件
        setLongClickHandler(webView);
        // Clients and helper are set before loadContent, because the web client's onPageStarted
        // calls webViewHelper, which must already exist.
        webView.setWebViewClient(new FragmentWebViewClient(this));
        webView.setWebChromeClient(new FragmentChromeClient(this, getActivity()));
        webViewHelper = new WebViewHelper(getActivity(), webView, new FragmentWebViewCallback(this));

        loadContent();
    }

    /**
     * Does nothing until initViews has set webView; after that it expects the arguments stored by
     * setPageArgs.
     */
    public void loadContent() {
        if (webView != null) {
            String title = getArguments().getString("title");
            String url = getArguments().getString("URL");
            if (titleView != null) {
                titleView.setTitle(title);
            }
            webView.loadUrl(url, false);
        }
    }

    /**
     * False before the views exist as well as when the page has no back history.
     */
    public boolean hasHistory() {
        if (webView != null && webView.canGoBack()) {
            return true;
        }
        return false;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Results go to the helper and to the WebView's chrome client; both rely on initViews having
     * run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webViewHelper.onActivityResult(requestCode, resultCode, data);
        webView.getWebChromeClientExpert().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // A failing helper teardown is printed and dropped so super.onDestroy still runs.
        try {
            if (webViewHelper != null) {
                webViewHelper.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper is null until initViews, so it is checked before pause and resume are
        // forwarded.
        if (webViewHelper != null) {
            webViewHelper.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webViewHelper != null) {
            webViewHelper.onResume();
        }
    }
}
