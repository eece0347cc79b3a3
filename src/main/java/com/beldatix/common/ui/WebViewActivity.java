package com.beldatix.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ui.AbstractActivity;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.support.TextTaskCallback;

/**
 * A screen that is one full-size {@link WebView} ({@link #webview}); subclasses set it up (settings,
 * bridges, client) and load their page in their own onCreate after calling super. Back walks the
 * page history before it closes the screen.
 */
public class WebViewActivity extends AbstractActivity {

    protected WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview = new WebView(this);
        setContentView(webview);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    protected void showToastMessageForShort(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected ApplicationPreference getApplicationPreference() {
        return BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
    }

    /**
     * Posts the request to the server; the callback answers on the main thread with the given
     * context (for its messages).
     */
    protected <T extends RequestData & JsonTransfer> void requestRemoteText(T data, Context context,
            TextTaskCallback callback) {
        callback.setContext(context);
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        accessor.request(data.getRequestMethod(), null, data.toJsonString(), callback);
    }

    /** Closes every other screen of the app, keeping this one. */
    protected void clearActivitiesFromStack() {
        clearActivitiesFromStack(this);
    }
}
