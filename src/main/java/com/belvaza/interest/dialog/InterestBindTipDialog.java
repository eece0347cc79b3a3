package com.belvaza.interest.dialog;

import android.content.Context;

import com.belvaza.ui.widget.CommonDialog;

/**
 * Tells a user who may create circles that a bound card (or student number) and mobile are
 * needed first.
 */
public class InterestBindTipDialog extends CommonDialog {

    public InterestBindTipDialog(Context context) {
        super(context);
        setTitleText("提示");
        setMessage("创建兴趣圈前，请先绑定校园卡（或学号）和手机号");
        setShowNegativeButton(false);
        setPositiveButton("知道了", null);
    }
}
