/*
 * Styles an activity's status bar by API level. On 6.0 and later it paints the bar white and asks
 * for dark icons, first through two vendor-specific reflection paths and, if both fail, through
 * the standard light-status-bar flag. On 5.x it only paints the bar gray, and below that it does
 * nothing.
 */
package com.belvaza.maila_sdk.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 只能实现6.0以上的状态栏字体颜色控制.
     * 其余部分机型尝试根据不同机型实现上不同的状态栏控制.
     */
    public static void setStatusBarStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(0xffffffff);
            boolean ret = setMiuiDarkMode(activity, true);
            // The || short-circuits, so setMeizuDarkMode runs only when setMiuiDarkMode returned
            // false.
            ret = ret || setMeizuDarkMode(activity, true);
            if (!ret) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The light-status-bar flag needs API 23, so this branch only sets a gray background.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.GRAY);
        }

    }

    /**
     * Reads an int constant from the named class by reflection and calls the window's
     * setExtraFlags(value, mask) with that constant as the mask, so true sets the bit and false
     * clears it; a missing class, field or method returns false.
     */
    private static boolean setMiuiDarkMode(Activity activity, boolean darkmode)
    {
        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag= 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field =layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag= field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class,int.class);
            extraFlagField.invoke(activity.getWindow(),darkmode ? darkModeFlag:0,darkModeFlag);
        }
        catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Sets or clears the dark-icon bit in the attributes' flag field and writes the attributes
     * back, since editing lp alone does not reach the window; e.g. old 0b0001 with bit 0b0100
     * gives 0b0101 when dark and 0b0001 when not.
     */
    private static boolean setMeizuDarkMode(Activity activity, boolean darkmode){
        if(activity==null){
            return false;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field accessDartIcon =WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field acessFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            accessDartIcon.setAccessible(true);
            acessFlags.setAccessible(true);
            int value = accessDartIcon.getInt(null);
            int oldValue = acessFlags.getInt(lp);
            acessFlags.setInt(lp,darkmode? (oldValue|value):(oldValue&(~value)));
            activity.getWindow().setAttributes(lp);
            return true;
        }
        catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
