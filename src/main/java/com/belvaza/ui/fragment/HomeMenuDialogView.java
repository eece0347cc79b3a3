/*
 * Title-less dialog with two menu items, each shown or hidden by a flag on the LoginUserResult
 * bean read once when the dialog is built. A tap dismisses the dialog first and then either starts
 * CaptureActivity or launches the virtual card through VirtualCardLauncher, where a launch failure
 * ends in a log line and a toast.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.ecard.launcher.VirtualCardLauncher;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;
import com.drarara.fjykt.R;
import com.zbar.lib.CaptureActivity;

/**
 * 首页右上角弹出菜单：扫一扫（开通扫码时）、虚拟校园卡（开通虚拟卡时）。
 */
public class HomeMenuDialogView extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final View scanItem;
    private final View virtualCardItem;

    public HomeMenuDialogView(Activity activity) {
        super(activity);
        this.activity = activity;
        // requestWindowFeature has to come before setContentView, because Dialog throws if a
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_menu);
        scanItem = findViewById(R.id.tv_menu_scan);
        virtualCardItem = findViewById(R.id.tv_menu_virtual_card);
        scanItem.setOnClickListener(this);
        virtualCardItem.setOnClickListener(this);

        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        // With no user bean both flags are false and both items are hidden, so the menu opens with
        // nothing in it.
        boolean scan = user != null && user.getAppHomeScan();
        boolean virtualCard = user != null && user.getVirtualCard();
        scanItem.setVisibility(scan ? View.VISIBLE : View.GONE);
        virtualCardItem.setVisibility(virtualCard ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == scanItem) {
            CaptureActivity.a(activity);
            activity.startActivity(new Intent(activity, CaptureActivity.class));
        } else if (v == virtualCardItem) {
            // Only the virtual card launch is wrapped, and any exception it throws ends in the
            // toast below.
            try {
                new VirtualCardLauncher(activity).launch();
            } catch (Exception e) {
                AppLog.info("打开虚拟校园卡失败。");
                ToastUtils.show(activity, "打开虚拟校园卡失败");
            }
        }
    }
}
