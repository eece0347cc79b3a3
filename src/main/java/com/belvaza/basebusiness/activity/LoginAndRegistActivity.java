/*
 * Runs the sign-in screen, which supports password login, SMS or voice code login, and
 * social-platform login, and links a phone number and picks a school when the server asks for it.
 * onCreate builds one LoginManager that uses this activity as both its listener and its callback.
 * User actions in onClick and onSendClick call the manager, and its replies come back through
 * onCodeResult, onLoginSuccess and onLoginFailed, which change which layouts are visible. The
 * fields loginMode, sendCount and socialUser carry state between these callbacks and decide how a
 * failure is shown. On success the session is saved and IndexActivity replaces this screen.
 */
package com.belvaza.basebusiness.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.basebusiness.business.HeadPicManager;
import com.belvaza.basebusiness.business.LoginManager;
import com.belvaza.basebusiness.business.LoginManager.LoginCallback;
import com.belvaza.basebusiness.business.LoginManager.VerificationCallback;
import com.belvaza.basebusiness.dialog.LoginModeDialog;
import com.belvaza.basebusiness.widget.EditPhoneWidget;
import com.belvaza.basebusiness.widget.EditPhoneWidget.EditPhoneCallback;
import com.belvaza.basebusiness.widget.SendValidationCodeWidget;
import com.belvaza.basebusiness.widget.SendValidationCodeWidget.SendClickListener;
import com.belvaza.basebusiness.widget.VerificationCodeWidget;
import com.belvaza.basebusiness.widget.VerificationCodeWidget.VerificationCodeCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.regist.SchoolResult;
import com.belvaza.social.auth.AuthResult;
import com.belvaza.social.auth.SocialAuthenticator;
import com.belvaza.social.auth.SocialPlatforms;
import com.belvaza.social.auth.SocialSupport;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.Register_SelectSchool1Activity;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Analytics;
import com.belvaza.utils.AppLog;
import com.belvaza.utils.ImageLoader;
import com.belvaza.webview.activity.WXWebViewActivity;

public class LoginAndRegistActivity extends BaseActivity implements OnClickListener, VerificationCallback, LoginCallback, SendClickListener {

	
	LoginManager loginBusiness;
	TextView loginButton; // 登录按钮
	/**
	 * Starts at 1. onLoginFailed passes it to Register_SelectSchool1Activity.start when data is
	 * "3", and only the values 1 and 2 lead to a start.
	 */
	int schoolSelectMode = 1; // 选择学校页面的模式
	/**
	 * Sent as the code argument of bindPhone and as the last argument of loginThirdPartyWithPhone
	 * once a school comes back from the picker.
	 */
	String bindToken;
	/**
	 * Incremented on each successful code send in onCodeResult. When it exceeds 1 the voice-code
	 * row appears, and onLoginFailed uses a value of at least 1 to decide whether the code input
	 * stays visible.
	 */
	int sendCount = 0;
	/**
	 * Read only once in onCreate, so a setVoiceShown(true) made during this visit matters only on
	 * the next visit; until then, sendCount is what reveals the voice row.
	 */
	boolean keepLoginEnabled; // 是否显示语音验证码按钮
	/**
	 * Set to the codeType of a failure whose data is "6".
	 */
	public int lastErrorCode = 0;

	
	/**
	 * Set in onClick before authorization starts, and sent unchanged to loginThirdPartyWithPhone
	 * after a school is chosen.
	 */
	String thirdPartyType;
	/**
	 * When non-null, a failure with data "1" uses its nickname and avatar URL to greet the user.
	 * The third-party school result reads its open id, nickname and avatar.
	 */
	AuthResult socialUser;
	CommonDialog confirmDialog; // 确认对话框

	public ProgressDialog loadingDialog;
	
	/**
	 * Assigned to this in onCreate, so dialogs and navigation that use it work only after onCreate
	 * has run.
	 */
	LoginAndRegistActivity context;
	private TitleView titleView;

	
	//登录
	static String passwordLoginLabel = "使用帐号密码登录"; // 帐号密码登录
	static String phoneLoginLabel = "使用手机验证码登录"; // 手机验证码登录
	/**
	 * Comes from the cached login type. 1 shows the password layout; 2 hides it; 3 prefills the
	 * last phone and then becomes 2. A failure with data "1" turns 1 into 2.
	 */
	int loginMode;
	SchoolResult selectedSchool = null; // 选中的学校
	
	
	/**********登录模块布局***********/
	MarkImageView avatarView; //第三方用户的头像
	LinearLayout verificationCodeLayout; // 验证码布局
	VerificationCodeWidget verificationCodeView; // 验证码组件
	EditPhoneWidget phoneWidget; //手机号验证布局
	LinearLayout passwordLayout; //登录密码布局
	LinearLayout passwordContainer; // 密码输入框布局
	EditText passwordEditText; // 密码输入框
	LinearLayout sendCodeLayout; // 获取验证码布局
	SendValidationCodeWidget sendCodeWidget;  // 获取验证码组件
	private TextView voiceCodeText; // 语音验证码按钮
	LinearLayout voiceCodeLayout;  // 语音验证码布局，默认隐藏，第二次发送验证码后显示
	private TextView agreementView; // 注册协议
	
	/**
	 * Set to 1 only when onCodeResult reports an SMS send (codeType 1).
	 */
	int smsSentFlag = 0; // 为1代表已发送短信验证码
	/**
	 * The listener objects below each receive this activity, so they can act on its views and
	 * fields.
	 */
	private VerificationCodeCallback verificationCodeListener = new CaptchaInputListener(this);
	Handler handler = new AvatarHandler(this);
	private EditPhoneCallback phoneListener = new PhoneInputListener(this);

	/**********第三方登录模块布局***********/
	private TextView usernameText;  // 第三方用户欢迎语
	private LinearLayout thirdLoginLayout; // 第三方登录布局
	private ImageView qqLoginIcon, sinaLoginIcon, wxLoginIcon, xiaomiLoginIcon;  //<第三方登录>
	ScrollView scrollView;
	LinearLayout loginScrollLayout;  //包含登录框的布局
	
	
	/**
	 * Must run before initViews, which reads the cached login type from loginBusiness.
	 */
	private void initBusiness() {
		loginBusiness = new LoginManager();
		loginBusiness.setListener(this);
		loginBusiness.setCallback(this);
	}
	
	private void initViews(){
		titleView = (TitleView) findView(R.id.tv_titleView);
		titleView.getTitleBarLayout().setBackgroundColor(getResources().getColor(com.belvaza.zbar.R.color.white));
		titleView.getLeftLayout().setVisibility(View.GONE);
		titleView.getRightLayout().setVisibility(View.VISIBLE);
		titleView.getRightImageView().setVisibility(View.VISIBLE);
		titleView.getRightImageView().setImageResource(R.drawable.common_icon_menu_black);
		titleView.getRightTextView().setVisibility(View.GONE);
		
		avatarView = (MarkImageView) findView(R.id.my_pic); //第三方用户的头像
		scrollView = (ScrollView) findView(R.id.scrollview);
		loginScrollLayout = (LinearLayout) findView(R.id.layout_logion_scrool);
		passwordContainer = (LinearLayout) findView(R.id.ll_pwd_layout);
		passwordLayout = (LinearLayout) findView(R.id.ll_pwd_login);  //登录密码布局
		passwordEditText = (EditText) findView(R.id.etPwd); //密码输入框
		phoneWidget = (EditPhoneWidget) findView(R.id.edit_phoneview); //手机号输入组件
		phoneWidget.setListener(phoneListener);
		verificationCodeLayout = (LinearLayout) findView(R.id.layout_verificationcodeview);
		verificationCodeView = (VerificationCodeWidget) findView(R.id.verificationcodeview);
		verificationCodeView.setListener(verificationCodeListener);
		sendCodeLayout = (LinearLayout) findView(R.id.layout_send_validationcode);
		sendCodeWidget = (SendValidationCodeWidget) findView(R.id.send_validationcode);
		voiceCodeText = (TextView) findView(R.id.tv_voicecode2);
		voiceCodeLayout = (LinearLayout) findView(R.id.ll_voicecode);
		loginButton = (TextView) findView(R.id.bt_login);
		
		usernameText = (TextView) findView(R.id.tv_username);
		thirdLoginLayout = (LinearLayout) findView(R.id.landPage_thirdLogin);
		qqLoginIcon = (ImageView) findView(R.id.landPage_thirdLogin_QQ);
		sinaLoginIcon = (ImageView) findView(R.id.landPage_thirdLogin_Sina);
		wxLoginIcon = (ImageView) findView(R.id.landPage_thirdLogin_WX);
		xiaomiLoginIcon = (ImageView) findView(R.id.landPage_thirdLogin_XM);
		agreementView = (TextView) findView(R.id.tv_xieyi);
		
		agreementView.setOnClickListener(this);
		sendCodeWidget.setClickListener(this);
		voiceCodeText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		qqLoginIcon.setOnClickListener(this);
		sinaLoginIcon.setOnClickListener(this);
		wxLoginIcon.setOnClickListener(this);
		xiaomiLoginIcon.setOnClickListener(this);
		// The Xiaomi icon is hidden when SocialSupport reports no support, so only the other
		// platforms can be tapped.
		if (!SocialSupport.isXiaomiSupported()) {
			xiaomiLoginIcon.setVisibility(View.GONE);
		}

		// Example: a cached value of 1 shows the password box and hides the code rows; a cached
		// value of 3 keeps the password box hidden and prefills the phone.
		loginMode = loginBusiness.getCachedLoginType();
		if (loginMode == 2) {
			passwordLayout.setVisibility(View.GONE);
		} else if (loginMode == 1) {
			passwordLayout.setVisibility(View.VISIBLE);
			verificationCodeLayout.setVisibility(View.GONE);
			sendCodeLayout.setVisibility(View.GONE);
			voiceCodeLayout.setVisibility(View.GONE);
			//填入上次登录用户的手机号
			String phone = getPreference().getLoginName();
			// An empty stored login name means there is nothing to prefill. Only a stored name
			// fills the phone field, turns on its clear control and posts focus handling 200 ms
			// later.
			if (!"".equals(phone)) {
				phoneWidget.setPhoneNumber(phone);
				phoneWidget.setClearEnabled(true);
				new Handler().postDelayed(new LoginFocusRunnable(this), 200L);
			}
		} else if (loginMode == 3) {
			passwordLayout.setVisibility(View.GONE);
			//填入上次登录用户的手机号
			String phone = getPreference().getLoginName();
			if (!"".equals(phone)) {
				phoneWidget.setPhoneNumber(phone);
				phoneWidget.setClearEnabled(true);
				// In mode 3 the send button is enabled at once, because the prefilled phone can
				// receive a code without further typing.
				sendCodeWidget.setSendEnabled(true);
				new Handler().postDelayed(new FocusPhoneRunnable(this, phone), 200L);
			}
			// Mode 3 collapses to 2 here, so every later check treats it as code login.
			loginMode = 2;
		}
	}
	
	/**
	 * Runs after initViews, because every listener here is attached to a view that initViews
	 * looked up.
	 */
	private void bindListeners(){
		titleView.getCloseButton().setOnClickListener(new CloseClickListener(this));
		
		titleView.getRightLayout().setOnClickListener(new ValidateModeClickListener(this));
		
		passwordEditText.setOnFocusChangeListener(new FocusLineListener(this));
		passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEditText.setOnClickListener(new CaptchaRefreshClickListener(this));
		phoneWidget.getPhoneEditText().setOnClickListener(new CaptchaRetryClickListener(this));
		loginScrollLayout.setOnClickListener(new LoginClickListener(this));
	}
	
	/**
	 * Checks run in order: empty phone, then phone shape, then empty password, and the first
	 * failure shows its toast. Example: "130 0000 0000" passes isValidPhone and is sent as
	 * "13000000000".
	 */
	private void doPasswordLogin() {
		String password = this.passwordEditText.getText().toString().trim();
		String phone = this.phoneWidget.getPhoneNumber();
		if (StringUtils.isEmpty(phone)) {
			showShortToast("请输入登录帐号");
		} else if (!isValidPhone(phone)) {
			showShortToast("请输入正确的手机号");
		} else if (StringUtils.isEmpty(password)) {
			showShortToast("请输入登录密码");
		} else {
			showLoading();
			loginBusiness.login(formatPhone(phone), password);
		}
	}
	
	/**
	 * Static, and creates a new Handler on the calling thread, so it must be called from a thread
	 * with a Looper, such as the UI thread. The scroll runs 200 ms later.
	 */
	public static void scrollToView(final View scrollView, final View view) {
		new Handler().postDelayed(new ScrollToBottomRunnable(scrollView, view), 200L);
	}
	
	/**
	 * 显示确认对话框，确定后按 page 执行对应操作
	 * @param page
	 * @param title
	 * @param doLogin
	 */
	private void showConfirmDialog(int page, String title, String doLogin) {
		// The dialog is created once and reused. Both buttons are set again on each call, so the
		// positive action always uses the latest page.
		if (confirmDialog == null) {
			confirmDialog = new CommonDialog(this);
		}
		confirmDialog.setCancelable(true);
		confirmDialog.setMessageVisible(true);
		confirmDialog.setMessage(title);
		confirmDialog.setNegativeVisible(true);
		confirmDialog.setNegativeButton("取消", new DismissDialogClickListener(this));
		confirmDialog.setPositiveButton(doLogin, new DialogActionClickListener(this, page));
		confirmDialog.show();
	}
	
	/**
	 * Shows the keyboard for the focused input, and keeps it open if it is already open.
	 */
	final void showSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE));
		View focused = getCurrentFocus();
		// When no view has focus, nothing is shown.
		if (focused != null) {
			imm.showSoftInput(focused, 0);
		}
	}
	
	public void showLoading() {
		// The dialog is created on the first call and re-shown after that. Back can cancel it, but
		// a touch outside cannot.
		if (loadingDialog == null) {
			loadingDialog = ProgressDialog.show(this, "", "正在登录...");
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(true);
		} else {
			loadingDialog.show();
		}
	}
	
	public void dismissLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}
	
	private void socialLogin(SocialAuthenticator authenticator, String type) {
		showLoading();
		authenticator.authorize(new ThirdPartyAuthListener(this, type));
	}
	
	/**
	 * Accepts only a 13-character string with spaces that becomes 11 characters starting with 1
	 * once spaces are removed. Example: "130 0000 0000" gives true, while the unspaced
	 * "13000000000" has length 11 and gives false.
	 */
	boolean isValidPhone(String str) {
		if (13 == str.length()) {
			str = str.replace(" ", "");
			if (11 == str.length()) {
				return str.startsWith("1");
			}
		}
		return false;
	}
	
	/**
	 * Unlike isValidPhone, this does not require length 13. Any input that becomes 11 characters
	 * starting with 1 after spaces are removed is returned unspaced; anything else returns "".
	 */
	final String formatPhone(String phone) {
		String str = phone.replace(" ", "");
		if (11 == str.length() && str.startsWith("1")) {
			return str;
		}
		return "";
		
	}
	
	/**
	 * Uses the same rule as isValidPhone but returns the unspaced digits. Null, empty, wrong
	 * length or a wrong first digit all give "".
	 */
	final String validPhoneOrEmpty(String phone) {
		String str = "";
		if (!TextUtils.isEmpty(phone)) {
			if (13 == phone.length()) {
				str = phone.replace(" ", "");
				if (11 == str.length() && str.startsWith("1")) {
					return str;
				}
				return "";
			}
			return "";
		}
		return "";
	}
	
	// 弹出错误提示
	final void showBindDialog(String hint) {
		hideKeyboard();
		LoginModeDialog dialog = new LoginModeDialog(context, hint);
		dialog.setListener(new PopupDialogListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up its views. The order initBusiness,
		// initViews, bindListeners matters because each step uses what the previous one set up.
		setContentView(R.layout.basebusiness_activity_login_and_regist);
		setSwipeBackEnable(false);
		
		context = this;

		//是否显示语音验证码按钮
		keepLoginEnabled = getPreference().isVoiceShown();
		
		initBusiness();
		
		initViews();
		
		bindListeners();
	}

	/**
	 * The phone must be 13 characters starting with 1, and code must be non-empty. Only then is
	 * the formatted phone sent to loginByPhone. Every other case dismisses the loading dialog and
	 * shows the same toast.
	 */
	public void bindPhone(String phone, String code, String inviteCode) {
		if (TextUtils.isEmpty(phone) || "".equals(phone)) {
			dismissLoading();
			showShortToast("请输入正确手机号");
		} else if (phone.length() == 13 && phone.startsWith("1")) {
			if (!TextUtils.isEmpty(code)) {
				String formatPhone = formatPhone(phone);
				if (!"".equals(formatPhone)) {
					loginBusiness.loginByPhone(formatPhone, code, inviteCode);
				}
			} else {
				dismissLoading();
				showShortToast("请输入正确手机号");
			}
		} else {
			dismissLoading();
			showShortToast("请输入正确手机号");
		}
	}

	@Override
	public void onCodeResult(int codeType) {
		// The first success makes sendCount 1, and the second makes it 2, which shows the voice
		// row and saves that choice.
		this.sendCount += 1;
		if (this.sendCount > 1) {
			this.voiceCodeLayout.setVisibility(View.VISIBLE);
			getPreference().setVoiceShown(true);
		}
		if (keepLoginEnabled) {
			this.voiceCodeLayout.setVisibility(View.VISIBLE);
		}
		verificationCodeView.setVisibility(View.VISIBLE);
		verificationCodeLayout.setVisibility(View.VISIBLE);

		// Focuses the code input only when it is not already focused, then asks for the keyboard
		// for whatever view holds focus.
		if (!this.verificationCodeView.isInputFocused()) {
			this.verificationCodeView.focusInput();
		}
		showSoftKeyboard();

		// codeType 1 is treated as SMS. It disables the send button and starts its countdown,
		// which SendCodeListener follows. Any other value only shows the voice-code toast.
		if (codeType == 1) {
			smsSentFlag = 1;
			showShortToast("发送短信验证码成功");
			sendCodeWidget.setSendEnabled(false);
			sendCodeWidget.startCountdown(new SendCodeListener(this));
		} else {
			showShortToast("发送语音验证码成功");
		}
		scrollToView(scrollView, loginScrollLayout);
	}

	@Override
	public void onLoginSuccess(int loginType, LoginUserResult result) {
		// Login type, token and user are all saved (the user also as the session bean the home
		// screens read) before IndexActivity starts, and this screen then finishes so Back does not
		// return to it.
		loginBusiness.saveLoginType(loginType);
		getPreference().setToken(result.getToken());
		getPreference().setUserInfo(result);
		BeanFactoryHelper.getFactory().registerBean(LoginUserResult.class, result);
		// The user's avatar is kept on the device, for the preview when this phone is typed again.
		new HeadPicManager(getApplicationContext()).updateHeadPic();
		AppLog.debug(result.toString());
		dismissLoading();
		startActivity(new Intent(context, IndexActivity.class));
		finish();
	}

	@Override
	public void onLoginFailed(String data, int codeType, String msg) {
		// The loading dialog is dismissed first, whatever the data. The data string selects the
		// branch, and values outside "1" to "6" do nothing more.
		dismissLoading();
		// Data "1" switches the screen to code entry. It shows the code rows if a code was already
		// sent, enables sending only for a valid phone, and hides the menu button and the
		// social-login row.
		if ("1".equals(data)) {
			if (sendCount >= 1) {
				verificationCodeLayout.setVisibility(View.VISIBLE);
				sendCodeLayout.setVisibility(View.VISIBLE);
			} else {
				verificationCodeLayout.setVisibility(View.INVISIBLE);
				if (isValidPhone(phoneWidget.getPhoneNumber())) {
					sendCodeWidget.setSendEnabled(true);
				} else {
					sendCodeWidget.setSendEnabled(false);
				}
			}
			titleView.getRightLayout().setVisibility(View.GONE);
			thirdLoginLayout.setVisibility(View.GONE);
			
			// A password-mode failure moves to code mode, hides the password box, and shows the
			// send row. The code input stays invisible until the first send.
			if (loginMode == 1) {
				// 密码登录-> 验证码登陆
				loginMode = 2;
				//隐藏帐号密码登录布局
				passwordLayout.setVisibility(View.GONE);
				if (sendCount >= 1) {
					verificationCodeLayout.setVisibility(View.VISIBLE);
				} else {
					verificationCodeView.setVisibility(View.INVISIBLE);
					verificationCodeLayout.setVisibility(View.INVISIBLE);
				}
				sendCodeLayout.setVisibility(View.VISIBLE);
				if (isValidPhone(phoneWidget.getPhoneNumber())) {
					sendCodeWidget.setSendEnabled(true);
				} else {
					sendCodeWidget.setSendEnabled(false);
				}
				if (keepLoginEnabled) {
					voiceCodeLayout.setVisibility(View.VISIBLE);
				}
			}
			
			// Shown only after a social login, to greet the user by nickname and load their avatar
			// as a circle into avatarView.
			if (socialUser != null) {
				usernameText.setText("Hi，" + socialUser.getNickname() + "，欢迎来到示例校园，请关联手机号");
				usernameText.setVisibility(View.VISIBLE);
				ImageLoader.load(context, socialUser.getAvatarUrl()).circle(true).placeholder(R.drawable.icon_default_mypicture).into(avatarView);
			}
			return;
		} else if ("2".equals(data)) {
			// Data "2" asks for confirmation. Confirming runs action page 1 through
			// DialogActionClickListener.
			showConfirmDialog(1, msg, "强制关联");
			return;
		} else if ("3".equals(data)) {
			// Data "3" opens the school picker. Its result comes back to onActivityResult.
			if (schoolSelectMode == 1) {
				Register_SelectSchool1Activity.start(context, 1);
				return;
			} else if (schoolSelectMode == 2) {
				Register_SelectSchool1Activity.start(context, 2);
				return;
			}
		} else if ("6".equals(data)) {
			// Data "6" records codeType, refocuses the code input and scrolls the login box into
			// view so the user can retype.
			showShortToast("手机号或验证码不正确");
			context.lastErrorCode = codeType;
			verificationCodeView.focusInput();
			showSoftKeyboard();
			scrollToView(scrollView, loginScrollLayout);
			return;
		} else if ("4".equals(data)) {
			// Data "4" offers registration. Confirming runs action page 2.
			showConfirmDialog(2, "该手机号还没注册示例校园，是否立即注册？", "注册");
			return;
		} else if ("5".equals(data)) {
			showShortToast("用户名或密码错误");
			return;
		}

	}

	@Override
	public void onNetworkError() {
		showShortToast("网络连接异常请重试");
	}

	@Override
	public void onSubmitEnd() {
		showShortToast("服务器异常请重试");
	}

	@Override
	public void onSendClick() {
		// Sends an SMS-type request (type 1) only for a phone that passes validPhoneOrEmpty.
		String phone = validPhoneOrEmpty(phoneWidget.getPhoneNumber());
		if (!"".equals(phone)) {
			loginBusiness.requestVerificationCode(phone, 1, null);
		} else {
			showShortToast("请输入正确的手机号");
		}
	}

	@Override
	public void onSubmitStart() {
		showShortToast("网络连接异常请重试");
		dismissLoadingOnUiThread();
	}

	@Override
	public void onFailed(String errmsg) {
		showShortToast(errmsg);
	}

	@Override
	public void onHideProgress() {
		dismissLoadingOnUiThread();
	}

	@Override
	public void onShowProgress() {
		showShortToast("服务器异常请重试");
		dismissLoadingOnUiThread();
	}

	/**
	 * Safe to call from any thread, because runOnUiThread runs the task at once on the UI thread
	 * and posts it otherwise.
	 */
	public void dismissLoadingOnUiThread() {
		runOnUiThread(new LoginActivityRunnable(this));
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the password field's window token. Because that token belongs to the whole window,
		// this also hides the keyboard when another field has focus.
		imm.hideSoftInputFromWindow(this.passwordEditText.getWindowToken(), 0); // 强制隐藏键盘
	}

	/**
	 * Results without a "schoolInfo" extra are ignored and do not show the loading dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For the phone-registration request, the chosen school's id becomes the inviteCode
		// argument of bindPhone.
		if ((requestCode == Register_SelectSchool1Activity.REQUEST_PHONE_REGIST) && (resultCode == RESULT_OK)) {
			if ((data != null) && (data.getExtras() != null) && (data.getExtras().containsKey("schoolInfo"))) {
				showLoading();
				selectedSchool = ((SchoolResult) data.getExtras().get("schoolInfo"));
				bindPhone(phoneWidget.getPhoneNumber(), this.bindToken, selectedSchool.getId() + "");
			}
		} else if ((requestCode == Register_SelectSchool1Activity.REQUEST_THIRD_LOGIN) && (resultCode == RESULT_OK)) {
			if ((data != null) && (data.getExtras() != null) && (data.getExtras().containsKey("schoolInfo"))) {
				showLoading();
				this.selectedSchool = ((SchoolResult) data.getExtras().get("schoolInfo"));
				String realPhone = this.validPhoneOrEmpty(this.phoneWidget.getPhoneNumber());
				if (!"".equals(realPhone)) {
					this.loginBusiness.loginThirdPartyWithPhone(socialUser.getOpenId(), socialUser.getNickname(), socialUser.getAvatarUrl(), this.thirdPartyType, this.selectedSchool.getId() + "", realPhone, this.bindToken);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each case is matched by view id. Ids not listed are ignored.
		switch (v.getId()) {
		case R.id.bt_login: //帐号密码登录
			hideKeyboard();
			doPasswordLogin();
			break;
		case R.id.tv_voicecode2: //发送语音验证码
			// Requests a voice code (type 2). An empty phone and a badly shaped phone both give
			// the same toast.
			if (!"".equals(phoneWidget.getPhoneNumber())) {
				String phone = validPhoneOrEmpty(phoneWidget.getPhoneNumber());
				if (!"".equals(phone)) {
					loginBusiness.requestVerificationCode(phone, 2, null);
				} else {
					showShortToast("请输入正确手机号");
				}
			} else {
				showShortToast("请输入正确手机号");
			}
			break;
		case R.id.landPage_thirdLogin_QQ:  // QQ 登录
			// Each platform sets its type code before socialLogin starts, so the code is in place
			// when the auth callback runs. The analytics label is recorded after authorization
			// begins.
			thirdPartyType = "7";
			socialLogin(SocialPlatforms.createQQ(this), thirdPartyType);
			Analytics.trackThirdLogin(this, "QQ");
			break;
		case R.id.landPage_thirdLogin_Sina: // 新浪 登录
			thirdPartyType = "6";
			socialLogin(SocialPlatforms.createSina(this), thirdPartyType);
			Analytics.trackThirdLogin(this, "SINA");
			break;
		case R.id.landPage_thirdLogin_WX: // 微信 登录
			thirdPartyType = "5";
			socialLogin(SocialPlatforms.createWeixin(this), thirdPartyType);
			Analytics.trackThirdLogin(this, "WEIXIN");
			break;
		case R.id.landPage_thirdLogin_XM: // 小米 登录
			thirdPartyType = "13";
			socialLogin(SocialPlatforms.createXiaomi(this), thirdPartyType);
			Analytics.trackThirdLogin(this, "XIOAMI");
			break;
		case R.id.tv_xieyi: // 注册协议
			Analytics.trackClick(context, "注册协议和隐私条款");
			WXWebViewActivity.start(context, "示例校园用户协议",
					"http://m.campus.example/h5/html/agreement.html");
			break;
		default:
			break;
		}
	}


}
