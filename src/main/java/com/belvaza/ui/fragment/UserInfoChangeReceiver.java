/*
 * Receiver on the home fragment for two broadcasts. A user-info change reloads loginUser from the
 * bean factory and redraws the card view; a sub-app click refreshes the sub-app list.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

class UserInfoChangeReceiver extends
        BroadcastReceiver {
    final FragmentHomeNew fragment;

    UserInfoChangeReceiver(FragmentHomeNew fhn) {
        this.fragment = fhn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "com.belvaza.ui.activity.mysetting.userinfo_change")) {// 用户信息发生变化
            // loginUser is reloaded before refreshEcardView, so the redraw uses the new user data.
            fragment.loginUser = BeanFactoryHelper.getBeanFactory()
                    .getBean(LoginUserResult.class);// 更新用户数据
            fragment.refreshEcardView();// 更新界面显示
        } else if ("action_sub_app_click".equals(intent.getAction())) {// 子应用数据的更新
            // The refresh is skipped while subAppAdapter is null.
            if (fragment.subAppAdapter != null) {
                fragment.subAppAdapter.notifyDataSetChanged();// 刷新
            }
        }
    }
}
