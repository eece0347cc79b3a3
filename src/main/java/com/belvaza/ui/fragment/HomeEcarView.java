/*
 * Shows a card holder's name, ID and balance from a LoginEcardInfoResult and turns two taps into
 * listener calls: the recharge button asks for a recharge, and a tap on the balance asks for it to
 * be refreshed. The text views are looked up once in initViews, and setEcardInfo,
 * hideRechargeButton and onClick all rely on those fields being filled.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.ui.widget.AbsLinearLayout;
import com.drarara.fjykt.R;

/**
 * 首页一卡通区域：持卡人、学工号、余额，以及“充值”按钮。
 */
public class HomeEcarView extends AbsLinearLayout implements View.OnClickListener {

    private TextView nameText;
    private TextView outIdText;
    private TextView balanceText;
    private TextView rechargeButton;
    private EcardViewListener listener;

    public HomeEcarView(Context context) {
        super(context);
    }

    public HomeEcarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_ecard;
    }

    @Override
    protected void initViews() {
        nameText = (TextView) findView(R.id.tv_ecard_name);
        outIdText = (TextView) findView(R.id.tv_ecard_outid);
        balanceText = (TextView) findView(R.id.tv_ecard_balance);
        rechargeButton = (TextView) findView(R.id.btn_ecard_recharge);
        balanceText.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
    }

    public void setEcardListener(EcardViewListener listener) {
        this.listener = listener;
    }

    public void setEcardInfo(LoginEcardInfoResult info) {
        nameText.setText(info.getName());
        // An empty or null ID shows as blank text.
        outIdText.setText(TextUtils.isEmpty(info.getOutId()) ? "" : info.getOutId());
        // An empty or null balance shows as "--" instead of blank, so a result with no balance yet
        // reads "--".
        balanceText.setText(TextUtils.isEmpty(info.getBalance()) ? "--" : info.getBalance());
    }

    public void hideRechargeButton() {
        rechargeButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, both taps are ignored.
        if (listener == null) {
            return;
        }
        // Identity comparison against the views stored in initViews picks the action, so any other
        // view routed here does nothing.
        if (v == rechargeButton) {
            listener.onRecharge();
        } else if (v == balanceText) {
            listener.onRefreshBalance();
        }
    }
}
