/*
 * Drives the IM login chain. init creates the shared instance, and initPlatform and initSdk
 * prepare the SDK. fetchLoginInfo then requests login info asynchronously; LoginInfoCallback calls
 * loginIm, and ImLoginCallback calls registerListeners once login succeeds. Listener registration
 * therefore happens only after a successful login, and loginIm reads the identifier and signature
 * from the LoginInfo singleton, which must already hold them. logoutIm ends the session.
 */
package com.belvaza.imnew;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tencent.Foreground;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.qcloud.presentation.business.InitBusiness;
import com.tencent.qcloud.presentation.event.FriendshipEvent;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.tencent.qcloud.sdk.Constant;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.imnew.model.ContactRelations;
import com.belvaza.imnew.model.GetLoginInfoReqData;
import com.belvaza.imnew.model.GroupManager;
import com.belvaza.imnew.model.ImDataManager;
import com.belvaza.imnew.model.data.LoginInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.utils.AppLog;

import java.util.List;

import tencent.tls.platform.TLSLoginHelper;

/**
 * IM管理类，主要完成im的初始化工作，im的登录及退出，各种用户状态的监听等。
 */
public class ImManager {

	/**
	 * Same value as the "66" chat id that HxChatMessageHandler uses literally.
	 */
	public static final String DEFAULT_CHAT_ID = "66";
	/**
	 * Read by OfflinePushListener and UserStatusListener as their Context.
	 */
	Application application;

	/**
	 * Set only by init, so getInstance returns null until init has run.
	 */
	private static ImManager instance;

	public ImManager(Application application) {
		this.application = application;
	}
	
	public static ImManager getInstance(){
		return instance;
	}

	public static void init(Application application) {
		// A second call is ignored and the first Application is kept.
		if (instance == null) {
			instance = new ImManager(application);
		}
	}

	/**
	 * 登录im，需要在loginInfo加载完之后进行
	 */
	final void loginIm() {
		TIMUser user = new TIMUser();
		// 设置账号类型
		user.setAccountType(String.valueOf(Constant.ACCOUNT_TYPE));
		// 设置SdkAppId
		user.setAppIdAt3rd(String.valueOf(Constant.SDK_APPID));
		// 设置用户帐号
		user.setIdentifier(LoginInfo.getInstance().getIdentifier());
		// 发起登录请求
		TIMManager.getInstance().login(Constant.SDK_APPID, user, LoginInfo.getInstance().getUserSig(), new ImLoginCallback(this));
	}


	/**
	 * im登录成功后注册一些监听
	 */
	final void registerListeners() {
		// 注册消息通知
		MessageNotifier.getInstance();
		// 预初始化
		ContactRelations.getInstance();
		// 预初始化
		GroupManager.getInstance();
		// 预初始化
		ImDataManager.getInstance();

		// A fresh observer object is passed on each call, so every successful login adds another
		// observer.
		FriendshipEvent.getInstance().addObserver(new FriendshipObserver(this));

		String manufacturer = Build.MANUFACTURER;

		if (manufacturer.equals("Xiaomi") && this.isAppProcess() || !manufacturer.equals("HUAWEI")) {
		}

		// Installs the handler for forced logout and for expired signatures.
		TIMManager.getInstance().setUserStatusListener(new UserStatusListener(this));
	}


	/**
	 * True when the current pid belongs to a process whose name equals the package name, that is,
	 * the app's default main process.
	 */
	private boolean isAppProcess() {

		final ActivityManager am = (ActivityManager) this.application.getSystemService(Context.ACTIVITY_SERVICE);

		final List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();

		final String pkg = this.application.getPackageName();

		final int myPid = android.os.Process.myPid();

		for (final ActivityManager.RunningAppProcessInfo info : runningApps) {

			// Both checks are needed: the pid picks out this process, and the name rules out the
			// app's other processes, which carry different names.
			if (info.pid == myPid && pkg.equals(info.processName)) {

				return true;

			}

		}

		return false;

	}

	/**
	 * init before handling sdk
	 */
	public void initPlatform() {
		// 禁止崩溃上报
		TIMManager.getInstance().disableCrashReport();
		// 初始化
		Foreground.init(application);

		// 使能全天候推送
		if (MsfSdkUtils.isMainProcess(application)) {
			// Registered only in the main process, so other processes of the app never handle
			// offline pushes here.
			TIMManager.getInstance().setOfflinePushListener(new OfflinePushListener(this));
		}

	}

	public void initSdk() {
		// The log level is passed as the ordinal of TIMLogLevel.DEBUG.
		InitBusiness.start(application, TIMLogLevel.DEBUG.ordinal());
		// Initialised with the same app id and account type that loginIm later sets on the
		// TIMUser.
		TLSLoginHelper.getInstance().init(application, Constant.SDK_APPID, Constant.ACCOUNT_TYPE, null);
		// 刷新管理器设置监听器
		RefreshEvent.getInstance();
		// 好友资料管理器设置监听器
		FriendshipEvent.getInstance().init();
		// 群资料管理器设置监听器
		GroupEvent.getInstance().init();
		AppLog.debug("im sdk init sucess");
	}

	public void fetchLoginInfo() {

		LoginUserResult loginInfoResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);

		// Both beans come from the shared BeanFactory; the request below is asynchronous and
		// returns before any login happens.
		RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);

		String userId2 = String.valueOf(loginInfoResult.getId());
		GetLoginInfoReqData getLoginInfoReq = new GetLoginInfoReqData();

		// The response goes to LoginInfoCallback, whose success path calls loginIm.
		accessor.requestAsync(getLoginInfoReq.getRequestMethod(), null, getLoginInfoReq.toJsonString(), new LoginInfoCallback(this));

	}
	
	public void logoutIm(){
		TIMManager.getInstance().logout(new LogoutCallback(this));
	}


}
