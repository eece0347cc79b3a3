package com.belvaza.basebusiness.widget;

import android.os.CountDownTimer;

import com.drarara.fjykt.R;

/**
 * Countdown shown on the send button after an SMS code was sent: each tick shows the seconds
 * left; at the end the button reads "获取验证码" again and the listener is told.
 */
class SendCodeCountDownTimer extends CountDownTimer {

    final SendValidationCodeWidget widget;
    final SendValidationCodeWidget.CountdownFinishListener listener;

    SendCodeCountDownTimer(SendValidationCodeWidget widget, long millisInFuture, long countDownInterval,
            SendValidationCodeWidget.CountdownFinishListener listener) {
        super(millisInFuture, countDownInterval);
        this.widget = widget;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        widget.updateCountdown(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        widget.sendButton.setText(R.string.basebusiness_send_code);
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }
}
