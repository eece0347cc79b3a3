package com.drarara.fjykt.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.imnew.ImManager;
import com.belvaza.ui.common.AppBaseActivity;

/**
 * Handles "belvaza.security.relogin" (sent when the IM account is logged in on another device):
 * signs out locally (session cleared, IM logged out), tells the user, and returns to the login
 * screen in a fresh task.
 */
public class ReloginReceiver extends BroadcastReceiver {

    private final AppBaseActivity activity;

    public ReloginReceiver(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.getApplicationPreference().clearSession();
        if (ImManager.getInstance() != null) {
            ImManager.getInstance().logoutIm();
        }
        Toast.makeText(context, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_LONG).show();
        Intent login = new Intent(activity, LoginAndRegistActivity.class);
        login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(login);
        activity.finish();
    }
}
