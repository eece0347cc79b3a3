/*
 * Gates the campus recharge page on user info read from ApplicationPreference: the school must
 * offer recharge or third-party pay, and the user must have a bound card. Without a bound card it
 * shows a dialog and returns false. The dialog either finishes the current activity or opens
 * EcardBindActivity with a target marker and then finishes. The enabled field carries the result
 * of the last check to isEnabled.
 */
package com.belvaza.scheme.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.widget.CommonDialog;

import java.util.HashMap;

public class ChargeMoneyDataTransfer extends AbsSchemeDataTransfer {
    /**
     * Created on the first showBindDialog call and reused after that; its message and handlers are
     * set again on every show.
     */
    CommonDialog dialog;
    /**
     * Cleared when the bind dialog is shown and set back once the user has a bound card.
     */
    private boolean enabled = true;

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        LoginUserResult userInfo = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class).getUserInfo();
        // When both payment flags are false the feature is off. That case is rejected before the
        // bind state is checked, so enabled keeps its previous value on this path.
        if (!userInfo.isHasRecharge() && !userInfo.isHaveThirdPay()) {
            showToast("本校尚未开通此功能，敬请期待~");
            return false;
        } else if ((userInfo.getBindCard())) {
            //已经绑定
            enabled = true;
        } else {
            // Cleared before the dialog opens, so isEnabled reports false while the user decides.
            enabled = false;
            showBindDialog();
            return false;
        }
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    private void showBindDialog() {
        if (dialog == null) {
            // The dialog and both button handlers use context as an Activity, so setContext must
            // have received an Activity before this runs.
            dialog = new CommonDialog(context);
        }
        dialog.setCancelable(true);
        dialog.setContentVisible(true);
        dialog.setMessage("请先绑定校园卡再使用此功能。");
        dialog.setButtonsVisible(true);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        dialog.setPositiveButton("立即绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(context, EcardBindActivity.class);
                // Marks the bind request as coming from the recharge flow.
                intent.putExtra("arg_target_pager", "data_targer_charge_money");
                context.startActivity(intent);
                //关闭当前页面
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }
}
