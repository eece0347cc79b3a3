/*
 * Android CountDownTimer that passes each tick's remaining milliseconds to
 * CountdownButton.showSeconds and, when time runs out, calls the finish listener if one was given.
 */
package com.belvaza.splashscreen.view;

import android.os.CountDownTimer;

class CountdownTicker extends CountDownTimer {

    final CountdownButton button;
    final CountdownButton.OnFinishListener listener;

    CountdownTicker(CountdownButton button, long millisUntilFinished, long interval,
                    CountdownButton.OnFinishListener listener) {
        super(millisUntilFinished, interval);
        this.button = button;
        this.listener = listener;

    }

    @Override
    public void onFinish() {
        // With a null listener the countdown simply ends without notice.
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.showSeconds(millisUntilFinished);
    }

}
