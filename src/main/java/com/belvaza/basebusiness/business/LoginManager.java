/*
 * Sends verification-code and login requests through the shared RemoteAccessor, for password,
 * phone-code and third-party sign-in. Each request gets its own callback object built around this
 * manager. handleLoginResponse turns a JSON reply into either a LoginCallback success with the
 * parsed user or a failure with the server code. The verification listener and the login callback
 * are public fields that must be set before a request. The last login mode is kept in
 * ApplicationPreference.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.model.GetVerificationCodeReqData;
import com.belvaza.basebusiness.model.PhoneNumLoginAndRegistReqData;
import com.belvaza.basebusiness.model.ThirdLoginCancelMobileReqData;
import com.belvaza.basebusiness.model.ThirdLoginHavePhoneAndHaveSchoolReqData;
import com.belvaza.basebusiness.model.ThirdLoginHavePhoneAndNoSchoolReqData;
import com.belvaza.basebusiness.model.ThirdLoginNoPhoneNoSchoolReqData;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginUserResult;

public class LoginManager {

	/**
	 * Mode numbers handed to postThirdLogin: 2 for third-party login with a phone and no school, 3
	 * with a phone and a school, and 4 for binding a phone. loginByThirdParty passes -1 instead.
	 */
	public static int MODE_1 = 1;
	public static int MODE_2 = 2;
	public static int MODE_3 = 3;
	public static int MODE_4 = 4;

	/**
	 * handleLoginResponse compares step (the callback's mode) with the literal 2, which matches MODE_2.
	 */
	public static int STEP_1 = 1;
	public static int STEP_2 = 2;
	public static int STEP_3 = 3;

	private RemoteAccessor remoteAccessor;
	private ApplicationPreference appPreference;
	public VerificationCallback listener;
	public LoginCallback callback;

	public static interface VerificationCallback {

		public void onCodeResult(int type);

		public void onFailed(String message);

		public void onSubmitStart();

		public void onSubmitEnd();
	}

	public static interface LoginCallback {

		public void onLoginSuccess(int loginMode, LoginUserResult userResult);

		public void onLoginFailed(String code, int mode, String msg);

		public void onShowProgress();

		public void onHideProgress();

		public void onNetworkError();
	}

	public LoginManager() {
		// Both services come from the bean factory, so the manager must be built after the factory
		// holds them.
		remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		appPreference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
	}

	public int getCachedLoginType() {
		return appPreference.getLoginMode();
	}

	public void saveLoginType(int loginMode) {
		appPreference.setLoginMode(loginMode);
	}

	public void setListener(VerificationCallback listener) {
		this.listener = listener;
	}

	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	// 获取验证码
	public void requestVerificationCode(String account, int type, String action) {
		GetVerificationCodeReqData reqData = new GetVerificationCodeReqData();
		reqData.setMobile(account);
		// Type 1 asks for an SMS code and also sets an app code; any other value asks for a voice
		// code.
		if (type == 1) {
			reqData.setType("sms");
			reqData.setAppCode("YOUR_APP_CODE");
		} else {
			reqData.setType("voice");
		}
		// A null action falls back to the combined register-and-login action.
		if (action == null) {
			reqData.setAction("registAndLogin");
		} else {
			reqData.setAction(action);
		}
		remoteAccessor.sendRequest(reqData.getRequestMethod(), null,
				reqData.toJsonString(), new VerificationCodeCallback(this, type));
	}

	// 默认登录
	public void login(String account, String password) {
		LoginReqData reqData = new LoginReqData();
		reqData.setType("1");
		reqData.setUserName(account);
		reqData.setPassword(password);
		remoteAccessor.sendRequest(reqData.getRequestMethod(), null,
				reqData.toJsonString(), new ThirdPartyDefaultLoginCallback(this));
	}

	public void loginByPhone(String account, String password, String schoolId) {
		PhoneNumLoginAndRegistReqData reqData = new PhoneNumLoginAndRegistReqData();
		reqData.setMobile(account);
		reqData.setSms(password);
		if (schoolId != null) {
			reqData.setSchoolId(schoolId);
		}
		remoteAccessor.sendRequest(reqData.getRequestMethod(), null,
				reqData.toJsonString(), new ThirdPartyLoginCallback(this));
	}

	public void loginByThirdParty(String unionId, String nickname,
			String headUrl, String type) {
		ThirdLoginNoPhoneNoSchoolReqData reqData = new ThirdLoginNoPhoneNoSchoolReqData();
		reqData.setUnionid(unionId);
		reqData.setNickname(nickname);
		reqData.setThirdImgUrl(headUrl);
		reqData.setType(type);
		postThirdLogin(reqData, -1);
	}

	/**
	 * Accepts any ThirdLoginNoPhoneNoSchoolReqData, so the phone and school request types passed
	 * in here must extend it. The type number is given to the callback together with this manager.
	 */
	private void postThirdLogin(ThirdLoginNoPhoneNoSchoolReqData reqData,
			int type) {
		remoteAccessor.sendRequest(reqData.getRequestMethod(), null,
				reqData.toJsonString(), new ThirdPartyIndexedLoginCallback(this, type));
	}

	public void bindThirdPartyPhone(String unionId, String nickname,
			String headUrl, String type, String schoolId, String account,
			String password) {
		ThirdLoginCancelMobileReqData reqData = new ThirdLoginCancelMobileReqData();
		reqData.setUnionid(unionId);
		reqData.setNickname(nickname);
		reqData.setThirdImgUrl(headUrl);
		reqData.setType(type);
		reqData.setMobile(account);
		reqData.setSms(password);
		if (schoolId != null) {
			reqData.setSchoolId(schoolId);
		}
		postThirdLogin(reqData, MODE_4);
	}

	public void loginThirdPartyWithPhone(String unionId, String nickname,
			String headUrl, String type, String schoolId, String account,
			String password) {
		// A null school id picks the request without a school field and MODE_2; otherwise the
		// school id is sent and MODE_3 is used.
		if (schoolId == null) {
			ThirdLoginHavePhoneAndNoSchoolReqData reqData = new ThirdLoginHavePhoneAndNoSchoolReqData();
			reqData.setUnionid(unionId);
			reqData.setNickname(nickname);
			reqData.setThirdImgUrl(headUrl);
			reqData.setType(type);
			reqData.setMobile(account);
			reqData.setSms(password);
			postThirdLogin(reqData, MODE_2);
		} else {
			ThirdLoginHavePhoneAndHaveSchoolReqData reqData = new ThirdLoginHavePhoneAndHaveSchoolReqData();
			reqData.setUnionid(unionId);
			reqData.setNickname(nickname);
			reqData.setThirdImgUrl(headUrl);
			reqData.setType(type);
			reqData.setMobile(account);
			reqData.setSms(password);
			reqData.setSchoolId(schoolId);
			postThirdLogin(reqData, MODE_3);
		}
	}

	/**
	 * For code_ "0", parses data.user into a LoginUserResult, saves its mobile as the login name
	 * and reports success with type. Any other code reports a failure with code_ and step, and
	 * only step 2 passes message_. For example, {"code_":"101","message_":"m"} gives
	 * onLoginFailed("101", 2, "m") at step 2, and an empty message at step 1.
	 */
	void handleLoginResponse(int type, String data, int step) {
		com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);
		String dataString = jsonObject.getString("data");
		// data is read as text and parsed a second time to reach the user object.
		com.alibaba.fastjson.JSONObject dataObject = com.alibaba.fastjson.JSONObject.parseObject(dataString);
		String resultCode = jsonObject.getString("code_");
		if ("0".equals(resultCode)) {
			String userJson = dataObject.getString("user");
			LoginUserResult result = com.alibaba.fastjson.JSONObject.parseObject(userJson, LoginUserResult.class);
			// The login name is stored before the callback runs, even when no callback is set.
			appPreference.setLoginName(result.getMobile());
			if (callback != null) {
				callback.onLoginSuccess(type, result);
			}
		} else {
			// Failures are dropped when no callback is set.
			if (callback == null) {
				return;
			}
			if (step == 2) {
				callback.onLoginFailed(jsonObject.getString("code_"), step,
						jsonObject.getString("message_"));
			} else {
				callback.onLoginFailed(jsonObject.getString("code_"), step, "");
			}
		}
	}
}
