/*
 * Signs the user in through a CAS page shown in a WebView, loaded from the "URL" intent extra or
 * from a default built from preferences. The page's script returns a uuid and flag through the
 * JavaScript bridge named Android, and loginByCAS posts them to the server. On success it saves
 * the token and user and opens the index page; on failure it clears the token and returns to the
 * app login screen. Page load errors and request errors both go through errHandler, whose message
 * code decides between closing this page and going back to login.
 */
package com.belvaza.ui.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldatix.common.ui.WebViewActivity;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.app.AppBeanFactory;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.rest.entities.login.CasLoginReqData;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;

@SuppressLint("SetJavaScriptEnabled")
public class BeiYouLoginActivity extends WebViewActivity {

	/**
	 * Created while the activity is constructed, so it handles messages on that thread's looper.
	 * Code 1 (page load error) closes the page, code 2 (CAS request error) opens the login screen,
	 * and msg.obj carries the toast text.
	 */
	Handler errHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 加载登录CAS页面失败，弹出Toast，直接关闭页面
				showToastMessageForShort(String.valueOf(msg.obj));
				finish();
				break;
			case 2:
				// 独立登录cas验证失败，返回登录页
				showToastMessageForShort(String.valueOf(msg.obj));
				navigatorToAuthorizedPage();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 带着UUID、flag等参数与服务端交互完成登录行为
	 *
	 * @param casuuid
	 * @param casflag
	 */
	private void loginByCAS(String casuuid, String casflag) {
		CasLoginReqData data = new CasLoginReqData();
		data.setUuid(casuuid);
		data.setFlag(casflag);

		requestRemoteText(data, this, new TextTaskCallback() {

			@Override
			protected ResponseData<LoginUserResult> createResponseData(String result) {
				return new LoginResponseData();
			}

			@Override
			protected void success(Object response) {
				LoginUserResult result = (LoginUserResult) response;
				getApplicationPreference().setToken(result.getToken());
				getApplicationPreference().setUserInfo(result);
				// Registering the result lets later getBean(LoginUserResult.class) calls,
				// including IndexActivity's, find this user.
				AppBeanFactory appFactory = (AppBeanFactory) BeanFactoryHelper.getFactory();
				appFactory.registerBean(LoginUserResult.class, result);
				System.out.println(result);
				// 登陆成功之后关闭登陆页，跳转到首页
				navigatorToIndexPage();
			}

			@Override
			protected void failed(String message) {
				super.failed(message);
				// The token is blanked before the user is sent back to log in again.
				getApplicationPreference().setToken("");
				navigatorToAuthorizedPage();
			}

			@Override
			public void error(RemoteAccessorException error) {
				super.error(error);
				// Posted through errHandler instead of acting here, so the toast and navigation
				// run on the handler's thread.
				Message err = new Message();
				err.what = 2;
				err.obj = error.getMessage();
				errHandler.sendMessage(err);
			}
		});

	}

	/**
	 * Whether the page is served over http(s) by the host of the CAS page.
	 */
	private boolean isTrustedUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(getApplicationPreference().buildRemoteUrl("cas/", "http://203.0.113.10:8080/cas/"));
		return ("http".equalsIgnoreCase(target.getScheme()) || "https".equalsIgnoreCase(target.getScheme()))
				&& target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost());
	}

	final void navigatorToAuthorizedPage() {
		AppUtils.startActivity(this, com.belvaza.basebusiness.activity.LoginAndRegistActivity.class);
		finish();
	};

	final void navigatorToIndexPage() {
		clearActivitiesFromStack();
		AppUtils.startActivity(this, IndexActivity.class);
		finish();
	};

	class WebAppInterface {
		/**
		 * 页面js脚本调用，获得登录成功后的UUID、flag等参数
		 *
		 * @param entryUuid
		 * @param entryFlag
		 */
		@JavascriptInterface
		public void getLoginInfor(final String entryUuid, final String entryFlag) {
			// Only the page shown from the CAS host may sign in; pages reached from it may not.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The bridge method is called off the UI thread, and WebView.getUrl must be
					// called on the UI thread, so the check is posted there. It tests the URL
					// shown at the moment of the call.
					if (isTrustedUrl(webview.getUrl())) {
						loginByCAS(entryUuid, entryFlag);
					}
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebSettings webSettings = webview.getSettings();
		// 启用JS脚本，从而可以与页面必要互动
		webSettings.setJavaScriptEnabled(true);
		// 添加本地桥接接口，从而可以获得登录信息
		webview.addJavascriptInterface(new WebAppInterface(), "Android");
		// 同步Cookies
		CookieSyncManager.createInstance(this);

		// 校验页面地址
		String url = getIntent().getStringExtra("URL");
		if (StringUtils.isEmpty(url)) {
			// A missing or empty extra falls back to the same preference-built CAS URL that
			// isTrustedUrl compares against.
			url = getApplicationPreference().buildRemoteUrl("cas/", "http://203.0.113.10:8080/cas/");
		}
		webview.loadUrl(url);

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same WebView, so navigation stays where the bridge
				// and the URL check apply.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				errHandler.sendMessage(errHandler.obtainMessage(1, "加载CAS登录异常-" + description));
			};

		});
	}

}
