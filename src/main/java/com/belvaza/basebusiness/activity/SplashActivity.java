/*
 * Runs the app's launch screen. onResume checks permissions, then initViews posts loadSplashData.
 * That method starts key exchange on a KeyExchangeThread while SplashScreenManager fetches an
 * advert or photo. A successful exchange runs the update check, and its end leads dispatchLaunch
 * to a scheme, an auto-login or the landing page. Each route starts a LaunchTimerThread that
 * coordinates with the splash through shared latches: adFetchLatch falls once a fetch result
 * arrives, and adDisplayLatch falls once the splash has been shown out, clicked or skipped.
 */
package com.belvaza.basebusiness.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.advert.AdLoader;
import com.belvaza.basebusiness.business.SplashScreenManager;
import com.belvaza.hcedoor.HceDoorHelper;
import com.belvaza.permissions.utils.PermissionConstants;
import com.belvaza.permissions.utils.PermissionsUtil;
import com.belvaza.rest.entities.login.ChangeKeyReqData;
import com.belvaza.rest.entities.login.ChangeKeyResponseData;
import com.belvaza.rest.entities.login.ChangeKeyResult;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.splashscreen.view.CountdownButton;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.FullScreenActivity;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.utils.Analytics;
import com.belvaza.utils.AppLog;
import com.belvaza.utils.AppLogger;
import com.belvaza.utils.ChangeKeyEncrypt;
import com.belvaza.utils.ImageLoader;
import com.belvaza.utils.KeyPairUtils;
import com.belvaza.utils.SessionKeyEncrypt;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 启动页
 */
public class SplashActivity extends FullScreenActivity {

	public static final String SCHEME_KEY = "scheme";
	public static final String ARG_SCHEME_DATA = "arg_scheme_data";

	public static final String ARG_FROM = "arg_from";

	private ImageView splashImage;

	/**
	 * Package-private because AdClickListener hands this view to IndexActivity.
	 */
	ImageView	adImage;

	/** 广告、闪屏的显示和徽标按钮 */
	CountdownButton countdownButton;

	/** 广告徽标 */
	private TextView adTipText;

	/** 登录是否执行完成 */
	boolean				loginFinished	= false;
	/**
	 * exchangeKeys sets this when key exchange begins; LaunchTimerThread measures elapsed launch
	 * time from it.
	 */
	long				startTime;
	/** 广告读秒结束 */
	CountDownLatch		adDisplayLatch	= new CountDownLatch(1);
	/** 是否已经获取到广告或闪屏 */
	CountDownLatch		adFetchLatch	= new CountDownLatch(1);
	/** 启动页等待时长 */
	long				splashDurationMillis = 3000;
	/**
	 * loadSplashData fills this and preferences, so it must run before exchangeKeys or
	 * loginWithSavedToken uses them.
	 */
	private RemoteAccessor remoteAccessor;
	ApplicationPreference preferences;
	private String[]	requiredPermissions	= PermissionConstants.SPLASH_PERMISSIONS;

	/**
	 * Created in onUpdateCheckFinished; when it is null, dispatchLaunch falls back to the branch
	 * chosen by the app code.
	 */
	private com.belvaza.ui.activity.scheme.SchemeHandler schemeHandler;

	/**
	 * Set to true only once permissions are held and never reset, so views are built at most once.
	 */
	private boolean		viewsInitialized	= false;

	/** 1:密钥交换错误 */
	Handler				handler			= new Handler(new SplashHandlerCallback(this));

	/**
	 * Called for every update result that lets launch continue; it resolves a scheme handler from
	 * the intent before dispatching.
	 */
	protected void onUpdateCheckFinished(){
		AppLogger.markEnd(103, "----------检查更新完毕------------");
		schemeHandler = com.belvaza.ui.activity.scheme.SchemeHandlerFactory.create(getIntent());
		dispatchLaunch();
	}

	/**
	 * Registers the result as the LoginUserResult bean; a null result is rejected with
	 * IllegalArgumentException.
	 */
	protected void saveLoginResult(LoginUserResult loginResult){
		if (loginResult == null) {
			throw new IllegalArgumentException();
		}
		((com.beldatix.mobile.app.AppBeanFactory) com.beldatix.mobile.core.context.BeanFactoryHelper.getFactory())
				.registerBean(LoginUserResult.class, loginResult);
	}

	/**
	 * A scheme handler takes priority. Otherwise the APP_CODE meta-data picks the route: M003 uses
	 * BeiYouLoginClickListener, M005 shows a toast and closes, and any other code tries the saved
	 * token.
	 */
	protected void dispatchLaunch(){
		if (schemeHandler != null) {
			schemeHandler.parseIntent(getIntent());
			processScheme();
		} else {
			String appCode = AppUtils.getMetaData(this, "APP_CODE");
			if (appCode.equals("M003")) {
				waitForLoginThenRun(new BeiYouLoginClickListener(this));
			} else
				if (appCode.equals("M005")) {
					showShortToast("请从掌上门户登录！");
					finish();
				} else {
					loginWithSavedToken();
				}
		}
	}

	/**
	 * Resets CacheManager on each creation; views are built later, in onResume, once permissions
	 * are held.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		setSwipeBackEnable(false);
		com.belvaza.utils.cache.CacheManager.getInstance().reset();

	}

	/**
	 * The permission check repeats on every resume until viewsInitialized is set.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		if (!viewsInitialized) {
			checkPermissionsThenInit();
		}
	}

	/**
	 * An empty stored token sends the user to the landing page through LandPageClickListener.
	 * Otherwise a login request of type "3" with the token is sent asynchronously, and
	 * AutoLoginCallback handles the reply.
	 */
	private void loginWithSavedToken(){
		AppLogger.markStart(104);
		String username = preferences.getLoginName();
		String token = preferences.getToken();
		// 本地没有保存token
		if (TextUtils.isEmpty(token)) {
			navigateToLogin();
		} else {
			// 直接调用登录接口
			LoginReqData req = new LoginReqData();
			req.setType("3");
			// An empty stored name is sent as null rather than as an empty string.
			if (!TextUtils.isEmpty(username)) {
				req.setUserName(username);
			} else {
				req.setUserName(null);
			}
			req.setToken(token);
			remoteAccessor.requestAsync(req.getRequestMethod(), null, req.toJsonString(), new AutoLoginCallback(this));
		}
	}

	private void processScheme(){
		schemeHandler.handle(new LoginCallback(this));
	}

	private void navigateToLogin(){
		waitForLoginThenRun(new LandPageClickListener(this));
	}

	/**
	 * Both of these routes go through LaunchTimerThread, so the next screen waits until the splash
	 * rules allow it.
	 */
	final void goToIndex(){
		waitForLoginThenRun(new LoginEntryClickListener(this));
	}

	final void goToHome(){
		waitForLoginThenRun(new EntryClickListener(this));
	}

	/** 读秒结束后，或登录结束后立即运行出发登录的动作 */
	private void waitForLoginThenRun(View.OnClickListener onClickListener){
		// Each call starts its own LaunchTimerThread, which fires the listener on the UI thread.
		new LaunchTimerThread(this, onClickListener).start();
	}

	/** 显示广告 */
	void showAdvert(String splashscreenPhotoUrl, AdLoader advert){
		// With no image URL, the views are not switched and no exposure is reported, but the click
		// and countdown listeners below are still installed.
		if (advert.getAdModel().getImageUrl() != null) {
			splashImage.setVisibility(View.GONE);
			adImage.setVisibility(View.VISIBLE);
			// Loading is skipped while the activity is finishing, and a loader exception is only
			// printed, so the steps after it still run.
			if (!isFinishing()) {
				try {
					ImageLoader.load(this, advert.getAdModel().getImageUrl()).defaultImage(0).into(adImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			advert.bindTouchView(adImage);
			advert.exposeAd(1, advert.getAdModel());
			// The ad label is shown only when the ad source mark is non-empty.
			if (TextUtils.isEmpty(advert.getAdModel().getAdSourceMark())) {
				adTipText.setVisibility(View.GONE);
			} else {
				adTipText.setVisibility(View.VISIBLE);
				adTipText.setText("广告");
			}
		}
		// Either clicking the ad or ending its countdown releases adDisplayLatch.
		adImage.setOnClickListener(new AdClickListener(this, advert));
		countdownButton.setOnFinishListener(new AdCountdownListener(this));
	}

	/** 显示运营的自定义闪屏，类型为0时读秒结束后继续 */
	void showSplashPhoto(String splashPhotoPath, SplashscreenPhoto splashscreenPhoto){
		splashImage.setVisibility(View.VISIBLE);
		adImage.setVisibility(View.GONE);
		// Type 0 waits for the countdown to release adDisplayLatch. Any other type releases it at
		// once, so LaunchTimerThread does not wait on the photo.
		if (splashscreenPhoto.getType() == 0) {
			if (!isFinishing()) {
				try {
					ImageLoader.load(this, splashPhotoPath).defaultImage(0).into(splashImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			countdownButton.setOnFinishListener(new CountdownFinishListener(this));
		} else {
			if (!isFinishing()) {
				try {
					ImageLoader.load(this, splashPhotoPath).defaultImage(0).into(splashImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			adDisplayLatch.countDown();
		}
		// For every type, a click records the event and releases the latch.
		splashImage.setOnClickListener(new SplashPhotoClickListener(this, splashscreenPhoto, splashPhotoPath));
	}

	/**
	 * Built on the first call to showNetworkConfigDialog and reused afterwards; its fields are
	 * refilled from preferences on each call.
	 */
	CommonDialog		configDialog;
	private View		configView;

	final boolean shouldShowConfig(){
		return false;
	}

	final void showNetworkConfigDialog(){
		if (configDialog == null) {
			configDialog = new CommonDialog(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			configView = inflater.inflate(R.layout.layout_config_network, null);
			configDialog.setCustomView(configView);
			configDialog.setTitleText("配置网络");
		}
		final EditText ip_input = (EditText) configView.findViewById(R.id.config_netWork_ip);
		final EditText port = (EditText) configView.findViewById(R.id.config_netWork_port);
		final CheckBox isRemoteService = (CheckBox) configView.findViewById(R.id.isRemoteService);

		ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
		boolean isRemote = preference.isRemoteAvailable();
		// The saved address and port are prefilled only when remote service is enabled, the IP is
		// non-empty and the port is positive.
		if (isRemote == true) {
			isRemoteService.setChecked(true);
			String ip = preference.getRemoteIp();
			int eport = preference.getRemotePort();
			if (!TextUtils.isEmpty(ip) && eport > 0) {
				ip_input.setText(ip);
				port.setText(String.valueOf(eport));
			}
		}
		configDialog.setCloseable(true);
		configDialog.setNegativeButton("取消", new CloseDialogClickListener(this));
		configDialog.setPositiveButton("确定", new SaveSettingsClickListener(this, isRemoteService, ip_input, port, preference));
		Spinner spinner = (Spinner) configView.findViewById(R.id.spinner);
		// Restores the saved spinner position only when remote service is checked and the position
		// is non-negative; otherwise entry 0 is selected.
		if (isRemoteService.isChecked() && preference.getRemoteIpPosition() >= 0) {
			spinner.setSelection(preference.getRemoteIpPosition());
		} else {
			spinner.setSelection(0, true);
		}
		spinner.setOnItemSelectedListener(new SpinnerItemListener(this, ip_input, preference));
		configDialog.show();
	}

	/** 记录当前启动时间 */
	private void recordStartTime(){
		Calendar c = Calendar.getInstance();
		startTime = c.getTimeInMillis();
	}

	/**
	 * Gets the preference and remote beans first, because exchangeKeys and loginWithSavedToken
	 * depend on them.
	 */
	final void loadSplashData(){
		Analytics.trackLaunch(this);
		preferences = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
		remoteAccessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
		// 没有网络
		if (AppUtils.isNetworkAvailable() == false) {
			// Without a network, the session is marked ready. After a 1000 ms pause on this
			// thread, NetworkErrorRunnable is told whether user info is already stored.
			SystemApplication.setSessionReady(true);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			boolean hasFinishGuide = preferences.getUserInfo() != null;
			this.runOnUiThread(new NetworkErrorRunnable(this, hasFinishGuide));
		} else {
			// 获取密钥
			new KeyExchangeThread(this).start();
			// 获取广告
			SplashScreenManager splashScreenManager = new SplashScreenManager(this);
			// 获取广告的回调
			splashScreenManager.setListener(new AdLoadCallback(this));
			// Key exchange and the splash fetch run in parallel; AdLoadCallback releases
			// adFetchLatch when the fetch ends.
			splashScreenManager.loadSplashPhotos();
		}
	}

	/** 交换参数 */
	final void exchangeKeys(){
		// Generates a key pair and installs a ChangeKeyEncrypt built from it, then sends the
		// public key in a synchronous ChangeKeyReqData request.
		try {
			AppLogger.markStart(100);
			// startTime is taken here, so LaunchTimerThread's elapsed time covers key exchange as
			// well as login.
			this.recordStartTime();
			Map<String, Object> keyMap = KeyPairUtils.generateKeyPair();
			String privateKey = KeyPairUtils.getPrivateKey(keyMap);
			String publicKey = KeyPairUtils.getPublicKey(keyMap);
			AppLog.debug("--公钥：" + publicKey);
			AppLogger.markEnd(100, "-----------生成公钥和私钥结束----------");

			AppLog.debug("--设置加解密：ChangeKeyEncrypt");
			// Set before the request below, so that the request goes out with this encryptor.
			remoteAccessor.setEncrypt(new ChangeKeyEncrypt(publicKey, privateKey));
			ChangeKeyReqData reqData = new ChangeKeyReqData();
			reqData.setKey(publicKey);
			AppLog.debug("--请求参数：" + reqData.toJsonString());
			AppLogger.markStart(101);
			AppLog.debug("--开始交换公钥");
			ChangeKeyResult reSult = remoteAccessor.request(reqData.getRequestMethod(), null,
					reqData.toJsonString(), new ChangeKeyResponseData());
			AppLogger.markEnd(101, "-----------交换秘钥成功----------");
			// On success the session and key are saved and remoteAccessor switches to
			// SessionKeyEncrypt. HceDoorHelper is then refreshed, and the update check is posted
			// to the UI thread.
			if (reSult != null) {
				// 保存会话和密钥
				preferences.setSession(reSult.getSession());
				preferences.setKey(reSult.getKey());
				remoteAccessor.setEncrypt(new SessionKeyEncrypt());
				HceDoorHelper.refresh(this);
				runOnUiThread(new ShowUpdateDialogRunnable(this));
			} else {
				// A null result and any exception both send message 1 to handler with the same
				// failure text.
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "交换公钥失败";
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			AppLogger.markEnd(101, "-----------交换秘钥出错----------");
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 1;
			msg.obj = "交换公钥失败";
			handler.sendMessage(msg);
		}
	}

	/**
	 * Checks automatically and without a loading indicator; UpdateDialogCallback then either
	 * continues launch or finishes the activity.
	 */
	final void showUpdateDialog(){
		AppLogger.markStart(103);
		com.belvaza.ui.activity.update.UpdateChecker ud = new com.belvaza.ui.activity.update.UpdateChecker(this);
		ud.setShowLoading(false);
		ud.setAutoCheck(true);
		ud.setListener(new UpdateDialogCallback(this));
		ud.check();
	}

	private void initViews(){
		splashImage = (ImageView) findView(R.id.imageView1);
		adImage = (ImageView) findView(R.id.iv_ad);
		// An alpha of 51 out of 255, which is 20% opacity, is applied below to the backgrounds of
		// this button and of the ad label.
		countdownButton = (CountdownButton) findView(R.id.countdownbutton);
		// 透明度层
		countdownButton.getBackground().setAlpha(51);// 0~255透明度值
		// 广告标签
		adTipText = (TextView) findView(R.id.tv_ad_tip);
		// 透明度层
		adTipText.getBackground().setAlpha(51);// 0~255透明度值

		// loadSplashData runs 250 ms later through this Handler, which uses the looper of the UI
		// thread that calls initViews.
		Handler handler = new Handler();
		handler.postDelayed(new LoadSplashDataRunnable(this), 250);
		countdownButton.setSkipListener(new SkipCountdownListener(this));
	}

	private void checkPermissionsThenInit(){
		// If the permissions are already granted, the flag is set, views are built and AppUtils is
		// notified. Otherwise the permissions are requested, and PermissionResultListener handles
		// the answer.
		if (PermissionsUtil.hasPermission(this, requiredPermissions)) {
			viewsInitialized = true;
			initViews();
			AppUtils.onPermissionsGranted(this);
		} else {
			PermissionsUtil.requestPermission(this, new PermissionResultListener(this), requiredPermissions);
		}
	}

}
