/*
 * Decides whether the logged-in user, read from the factory's LoginUserResult bean, may go on. A
 * user bound by card or by student number passes unless marked as student circle, which shows a
 * toast instead. An unbound user with preferred type 0 follows the same student-circle rule. Types
 * 1 and 2 open the student or card binding screen instead.
 */
package com.belvaza.bbs.action;

import android.content.Context;
import android.os.Bundle;

import com.drarara.fjykt.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.ToastUtils;

/**
 * 检查用户的绑定状态
 * <p>true/false，检查是否通过，false时已完成相关的提示，如弹窗，跳转等</p>
 */
public class BindStatusChecker {

    /**
     * 检查绑定状态，权限
     */
    public boolean checkBindStatus(Context context) {
        boolean checkSuccess = false;

        LoginUserResult loginUserResult = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        if (loginUserResult.getBindCard() || loginUserResult.getBindStu()) {
            if (loginUserResult.isStudentCircle()) {
                ToastUtils.showToast(context, R.string.isStudentCircle);
            } else {
                checkSuccess = true;
            }
        } else { // 用户未绑定
            // 优先绑定类型
            if (loginUserResult.getPerfertType() == 0) {
                if (loginUserResult.isStudentCircle()) {
                    ToastUtils.showToast(context, R.string.isStudentCircle);
                } else {
                    checkSuccess = true;
                }
            } else if (loginUserResult.getPerfertType() == 1) { // 优先绑定学号
                Bundle arg1 = new Bundle();
                arg1.putInt("flag", R.id.Activity_index_main_content);
                AppUtils.startActivity(context, StudentBindActivity.class);
            } else if (loginUserResult.getPerfertType() == 2) {// 优先绑定一卡通
                Bundle arg = new Bundle();
                arg.putInt("flag", R.id.Activity_index_main_content);
                AppUtils.startActivity(context, EcardBindActivity.class);
            }
        }
        // Stays false for a student-circle user, after a binding screen has been opened, and for a
        // preferred type other than 0, 1 or 2, where nothing is shown at all.
        return checkSuccess;
    }
}
