/*
 * Styles the window status bar by API level. From M it sets the background color, then asks two
 * reflective helpers for dark or light icons, and falls back to system UI visibility flags when
 * both fail. From Lollipop to M only the color is set, and below Lollipop only a log line is
 * written. Each helper returns true only when its reflection succeeded, so one call both detects
 * the hook and applies it. The else-if chains run the second helper only after the first has
 * failed.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.drarara.fjykt.R;
import com.belvaza.utils.AppLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

	/**
	 * 状态栏使用主题色
	 * @param activity
	 */
	public static void setStatusBarThemeColor(Activity activity){
		AppLog.logFormat("", new Object[0]);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AppLog.logFormat("", new Object[0]);
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the window to draw the color given
			// to setStatusBarColor.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.main_color));
			// Passing false asks for light icons on the colored bar.
			if(StatusBarUtils.setMiuiStatusBarDarkMode(activity, false)){
				AppLog.logFormat("", new Object[0]);
			}else if(StatusBarUtils.setFlymeStatusBarDarkMode(activity, false)){
				AppLog.logFormat("--Flyme", new Object[0]);
			}else{
				// setSystemUiVisibility replaces the whole flag set, so this also drops
				// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and the icons turn light.
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

			}
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppLog.logFormat("--5.0", new Object[0]);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.main_color));

		}else{
			AppLog.logFormat("", new Object[0]);
		}
	}

	/**
	 * 透明状态栏，内容延伸到状态栏下
	 * @param activity
	 * @param register true 时状态栏使用深色图标
	 */
	public static void setStatusBarTranslucent(Activity activity, boolean register){
		AppLog.logFormat("", new Object[0]);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AppLog.logFormat("", new Object[0]);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out beneath the status bar with
			// stable insets, and the transparent color lets that content show through.
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
			// The first call, with false, both detects the hook and resets it; only after it
			// succeeds is the requested register value applied.
			if(StatusBarUtils.setMiuiStatusBarDarkMode(activity, false)){
				AppLog.logFormat("", new Object[0]);
				StatusBarUtils.setMiuiStatusBarDarkMode(activity, register);
			}else if(StatusBarUtils.setFlymeStatusBarDarkMode(activity, false)){
				AppLog.logFormat("--Flyme", new Object[0]);
				StatusBarUtils.setFlymeStatusBarDarkMode(activity, register);
			}else {
				if(register){
					// register true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons; both
					// branches repeat the layout flags because this call overwrites them.
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				}else {
					activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				}
			}
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppLog.logFormat("--5.0", new Object[0]);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		}else{
			AppLog.logFormat("", new Object[0]);
		}
	}
	
	/**
	 * 设置状态栏样式
	 * @param activity
	 * @param translucent true 时使用透明状态栏，不设置颜色
	 * @param register true 时状态栏使用深色图标
	 * @param statusColor 状态栏颜色
	 */
	public static void setStatusBarStyle(Activity activity, boolean translucent, boolean register, int statusColor){
		AppLog.logFormat("", new Object[0]);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AppLog.logFormat("", new Object[0]);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// When translucent, the color is left as it is unless the fallback below delegates to
			// setStatusBarTranslucent.
			if(!translucent){
				activity.getWindow().setStatusBarColor(statusColor);
			}
			// Unlike the other methods, register goes straight to the helpers without a false
			// probe first.
			if(StatusBarUtils.setMiuiStatusBarDarkMode(activity, register)){
				AppLog.logFormat("", new Object[0]);
			}else if(StatusBarUtils.setFlymeStatusBarDarkMode(activity, register)){
				AppLog.logFormat("--Flyme", new Object[0]);
			}else{
				if(translucent){
					// Delegating reruns both helpers there, which fail again on the same window,
					// so the translucent fallback flags and the transparent color get applied.
					StatusBarUtils.setStatusBarTranslucent(activity, register);
				}else {
					if(register){
						// Replacing the flags here clears any layout-fullscreen flags set earlier
						// on this window.
						activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
					}else {
						activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
					}
				}
			}
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppLog.logFormat("--5.0", new Object[0]);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// Between Lollipop and M the register argument has no effect, and a non-translucent
			// bar becomes gray.
			if(!translucent){
				activity.getWindow().setStatusBarColor(Color.GRAY);
			}
		}else{
			AppLog.logFormat("", new Object[0]);
		}
	}
	
	/**
	 * 6.0以上白底黑字，以下灰色状态栏
	 * @param activity
	 */
	public static void setStatusBarLightTheme(Activity activity){
		AppLog.logFormat("", new Object[0]);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AppLog.logFormat("", new Object[0]);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// A white bar needs dark icons, so true goes to both helpers and the fallback sets
			// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
			activity.getWindow().setStatusBarColor(Color.WHITE);
			if(StatusBarUtils.setMiuiStatusBarDarkMode(activity, true)){
				AppLog.logFormat("", new Object[0]);
			}else if(StatusBarUtils.setFlymeStatusBarDarkMode(activity, true)){
				AppLog.logFormat("--Flyme", new Object[0]);
			}else{
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

			}
		}else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AppLog.logFormat("--5.0", new Object[0]);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(Color.GRAY);
			
		}else{
			AppLog.logFormat("", new Object[0]);
		}
	}
	
	/**
	 * 设置小米状态栏文字颜色
	 * @param activity
	 * @param register true 为黑色
	 * @return
	 */
	private static boolean setMiuiStatusBarDarkMode(Activity activity, boolean register) {
		boolean result = true;
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			int darkModeFlag = 0;
			// A missing class, field or method throws and is caught, so on windows without this
			// API the method returns false.
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes a value and a mask: with flag bit b, register true passes (b, b)
			// to set it, and false passes (0, b) to clear only that bit.
			extraFlagField.invoke(activity.getWindow(), register ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	/**
	 * 设置Flyme状态栏图标颜色
	 * @param activity
	 * @param register true为黑色
	 * @return
	 */
	private static boolean setFlymeStatusBarDarkMode(Activity activity, boolean register){
		boolean result = true;
		if (activity != null) {
			try {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				// Both are non-public fields looked up by name, so setAccessible is needed before
				// reading or writing them.
				Field darkFlag = WindowManager.LayoutParams.class
						.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class
						.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				// With value 0b0100 and bit 0b0010, register true gives 0b0110 and false gives
				// 0b0100, so the other flag bits are kept.
				if (register) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// Changing the attributes object alone has no effect until it is written back with
				// setAttributes.
				activity.getWindow().setAttributes(lp);
			} catch (Exception e) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
}
