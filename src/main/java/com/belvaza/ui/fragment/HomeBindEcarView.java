/*
 * Inflates view_home_bind_ecard through AbsLinearLayout's getLayoutId and initViews hooks, and
 * passes taps on its bind button on to a BindEcardViewListener that the host sets.
 */
package com.belvaza.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belvaza.ui.widget.AbsLinearLayout;
import com.drarara.fjykt.R;

/**
 * 首页未绑卡时的提示区域，带“去绑定”按钮。
 */
public class HomeBindEcarView extends AbsLinearLayout implements View.OnClickListener {

    /**
     * Stays null until setEcardListener is called.
     */
    private BindEcardViewListener listener;

    public HomeBindEcarView(Context context) {
        super(context);
    }

    public HomeBindEcarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_bind_ecard;
    }

    @Override
    protected void initViews() {
        findView(R.id.btn_bind_ecard).setOnClickListener(this);
    }

    public void setEcardListener(BindEcardViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set, or after it is set back to null, do nothing.
        if (listener != null) {
            listener.onBind();
        }
    }
}
