package com.drarara.mobile.virtualcard.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.util.PreferUtil;
import com.drarara.mobile.virtualcard.util.ResourceUtil;

/**
 * Base of the virtual card screens: resource lookup by name ({@link #res}), the module's
 * preferences, screen size, a progress dialog and small window helpers.
 */
public class BaseActivity extends Activity {

    protected static final String TAG = "VirtualCard";

    /** Resource lookup by name; set by the first screen created. */
    public static ResourceUtil res;

    protected Context mContext;
    protected PreferUtil mPreferUtil;
    protected int screenWidth;
    protected int screenHeight;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        res = new ResourceUtil(this);
        mPreferUtil = new PreferUtil(this);
        Constant.setServer(mPreferUtil.getString(Constant.KEY_H5_SERVER));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    protected void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** True on Meizu's Flyme system. */
    protected boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /** Sets this screen's brightness (0-255) so a reader can scan the code. */
    protected void changeAppBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }

    /** Help on paying by NFC. */
    protected void onCreateFAQDialog() {
        new AlertDialog.Builder(this)
                .setTitle("NFC支付帮助")
                .setMessage("1.请在手机设置中打开NFC功能，并将本应用设为默认付款应用。\n"
                        + "2.付款时将手机背面靠近读卡器，保持到提示成功。")
                .setPositiveButton("知道了", null)
                .show();
    }
}
