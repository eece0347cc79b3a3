/*
 * Send-code button with a countdown: initViews wires the button to SendCodeClickListener,
 * startCountdown runs a SendCodeCountDownTimer that is handed this widget, and updateCountdown
 * writes the remaining seconds into the button label. setSendEnabled pairs the enabled state with
 * a text colour.
 */
package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.ui.widget.AbsLinearLayout;

public class SendValidationCodeWidget extends AbsLinearLayout {
    TextView sendButton;
    SendClickListener clickListener;

    public SendValidationCodeWidget(Context context) {
        super(context);
    }

    public SendValidationCodeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.basebusiness_widget_send_validationcode;
    }
    /**
     * Integer division drops the fraction: 49500 ms shows 49, and anything under 1000 ms shows 0.
     */
    public void updateCountdown(long millis) {
        sendButton.setText("重发验证码(" + millis / 1000 + "S)");
    }

    public void setClickListener(SendClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void startCountdown(CountdownFinishListener finishListener) {
        // Fifty seconds in total, one tick per second; a new timer is built on each call, and the
        // listener passed here, not the finishListener field, goes to it.
        new SendCodeCountDownTimer(this, 50000L, 1000L, finishListener).start();
    }
    public void setSendEnabled(boolean flag) {
        sendButton.setEnabled(flag);
        if (flag) {
            sendButton.setTextColor(getResources().getColor(
                    R.color.send_code));
        } else {
            sendButton.setTextColor(getResources().getColor(
                    R.color.regist_edittext_textcolor));
        }
    }

    @Override
    protected void initViews() {
        sendButton = (TextView) findViewById(R.id.tv_sendcode);
        sendButton.setOnClickListener(new SendCodeClickListener(this));
    }

    private CountdownFinishListener finishListener;

    public void setFinishListener(CountdownFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface CountdownFinishListener {
        void onCountdownFinished();

    }

    public interface SendClickListener {
        void onSendClick();
    }
}
