package com.belvaza.basebusiness.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.belvaza.utils.AppLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Swaps the soft keyboard with a custom panel in the same space. The panel takes the height of the
 * keyboard each time the keyboard is measured.
 */
public class KeyboardPanelHelper {

	boolean keyboardShown;
	/**
	 * The last keyboard height above zero; it stays 500 until a keyboard is measured.
	 */
	int lastKeyboardHeight = 500;
	/**
	 * The height seen on the previous layout pass; 0 means hidden. Used so that only changes take
	 * effect.
	 */
	int previousKeyboardHeight = 0;
	/**
	 * Set when the trigger is tapped, so a keyboard hide caused by that tap keeps the panel
	 * visible.
	 */
	boolean contentClicked = false;
	Activity activity;
	View panelView;
	View inputView;
	private View triggerView;
	KeyboardStateListener listener;

	public KeyboardPanelHelper(Activity activity, View panelContainer,
			final View panelView, View inputView, View triggerView) {
		this.activity = activity;
		// activity must be assigned first, because getPanelHeight reads its window.
		int panelHeight = getPanelHeight();
		ViewGroup.LayoutParams lp = panelContainer.getLayoutParams();
		// A container with no layout params gets MATCH_PARENT width and the computed height.
		if (lp == null) {
			panelContainer.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
		} else {
			lp.height = panelHeight;
			panelContainer.requestLayout();
		}
		this.panelView = panelView;
		this.inputView = inputView;
		this.triggerView = triggerView;
		listenKeyboard();
		triggerView.setOnClickListener(new PanelToggleClickListener(this));
		inputView.setOnClickListener(new PanelHideClickListener(this));
	}

	private void listenKeyboard() {

		View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this, decorView));
	}

	/**
	 * getMetrics gives the usable display height, which leaves out the navigation bar.
	 */
	final int getScreenHeight() {
		WindowManager manager = activity.getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * Starts from the framework's config_showNavigationBar. The qemu.hw.mainkeys property then
	 * overrides it: "1" means no bar, "0" forces a bar. If reflection fails, the resource value is
	 * kept.
	 */
	public static boolean hasNavigationBar(Context context) {

		Resources resources = context.getResources();
		// 获 取 NavigationBar 是 否 显 示 的 资 源 文 件 ID
		int resourceId = resources.getIdentifier("config_showNavigationBar",
				"bool", "android");
		// 默 认 是 否 显 示 NavigationBar 以 当 前 值 为 依 据
		boolean hasNav = false;
		// 根 据 资 源 文 件 ID 获 取 到 这 个 资 源 文 件 的 值 ， 也 就 是 上 面 说 的 默 认 数 据
		if (resourceId > 0) {
			hasNav = resources.getBoolean(resourceId);
		}

		// 读 取 系 统 属 性 qemu.hw.mainkeys 覆 盖 默 认 值
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			// 获 取 Class 类 中 ， 名 字 为 get 的 ， 参 数 列 表 是 一 个 参 数 列 表 类 型 是 这 个 String.class 参 数 需 要 与 这 里 相 同 参 数 个 数
			Method m = systemPropertiesClass.getMethod("get", String.class);
			// invoke 执 行 之 后 的 返 回 类 型
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNav = false;
			} else if ("0".equals(navBarOverride)) {
				hasNav = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppLog.debug("SoftKeyTranslucentHelper", "NavigationBar is " + hasNav);

		return hasNav;

	}

	private int getPanelHeight() {
		int screenHeight = getScreenHeight();
		// True when the status bar takes window space: not fullscreen, no translucent status, and
		// no layout-fullscreen flag. For example, 1794 minus a 63 px status bar gives a 1731 px
		// panel.
		boolean hasNavigationBarBelowAPI17 = !isFullScreen(activity)
				&& !hasTranslucentStatus(activity)
				&& !isSystemFullScreen(activity);
		return hasNavigationBarBelowAPI17 ? screenHeight
				- getStatusBarHeight(activity) : screenHeight;
	}

	// 通 过 反 射 读 取 系 统 状 态 栏 高 度
	private static int getStatusBarHeight(Context context) {

		Class<?> c = null;

		Object obj = null;

		Field field = null;

		int x = 0, statusBarHeight = 0;

		try {
			c = Class.forName("com.android.internal.R$dimen");

			obj = c.newInstance();

			field = c.getField("status_bar_height");

			x = Integer.parseInt(field.get(obj).toString());

			statusBarHeight = context.getResources().getDimensionPixelSize(x);

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return statusBarHeight;
	}

	// 判 断 窗 口 是 否 设 置 了 透 明 状 态 栏
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean hasTranslucentStatus(Activity activity) {

		// 4.4 版 本 以 下 不 支 持 该 方 式
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return false;
		}

		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
	}

	// 计 算 虚 拟 按 键 的 高 度
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static int getNavigationBarHeight(Activity activity) {

		int navigationBarHeight = 0;

		if (hasNavigationBar(activity)) {

			// 获 取 可 用 屏 幕 的 高
			DisplayMetrics displayMetricsUsable = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getMetrics(displayMetricsUsable);
			int heightUsable = displayMetricsUsable.heightPixels;
			// 获 取 当 前 屏 幕 的 真 实 的 高
			DisplayMetrics displayMetricsRealSize = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay()
					.getRealMetrics(displayMetricsRealSize);
			int heightRealSize = displayMetricsRealSize.heightPixels;

			// Returns 0 when a bar is reported but the real height is not greater than the usable
			// height.
			if (heightRealSize > heightUsable) {
				navigationBarHeight = heightRealSize - heightUsable;
				return navigationBarHeight;
			} else {
				return 0;
			}
		}
		return navigationBarHeight;
	}

	/**
	 * 切 换 键 盘 显 示 与 否 状 态 如 果 键 盘 显 示 调 用 该 函 数 后 键 盘 将 会 隐 藏 如 果 键 盘 隐 藏 当 前 函 数 将 会 显 示 键 盘
	 * 
	 * @param context
	 */
	public void toggleKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Shows the keyboard for the input view (focused first) in place of the panel.
	 */
	public void showKeyboard() {
		inputView.requestFocus();
		panelView.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 隐 藏 软 件 盘
	 */
	public void hideKeyboard(Context activity, View editText) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the view's window token, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 监 听 键 盘 显 示 状 态 的 改 变
	 */
	public static interface KeyboardStateListener {
		public void onKeyboardStateChanged(boolean shown);
	}

	public void setListener(KeyboardStateListener listener) {
		this.listener = listener;
	}

	public boolean isFullScreen(Activity activity) {
		// Checks the window flag FLAG_FULLSCREEN.
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	public boolean isSystemFullScreen(Activity activity) {
		// Checks the decor view's SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, which is separate from the
		// window flag.
		return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
	}
}
