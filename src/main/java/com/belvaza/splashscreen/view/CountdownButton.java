/*
 * Countdown widget for the splash screen that shows the seconds left and doubles as a skip button.
 * startCountdown makes it visible and starts a CountdownTicker, which calls showSeconds on each
 * tick and the finish listener at the end; a click anywhere on the widget goes through
 * SkipClickListener to skipListener.
 */
package com.belvaza.splashscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.belvaza.ui.widget.AbsLinearLayout;

/**
 * Splash screen's count down widget.
 */

public class CountdownButton extends AbsLinearLayout {
    /**
     * Set in initViews; showSeconds and showFinalText need that to have run first.
     */
    private TextView timeText;
    private TextView unitText;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.countdown_button;
    }

    /**
     * Integer division drops the fraction, so 2500 shows "2".
     */
    public void showSeconds(long millis) {
        timeText.setText(millis / 1000 + "");
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Package-private so SkipClickListener can read it; while it is null, a click only logs.
     */
    OnSkipListener skipListener;

    public void setSkipListener(OnSkipListener listener) {
        this.skipListener = listener;
    }

    public interface OnSkipListener {
        void onSkip();
    }

    public void startCountdown(OnFinishListener listener) {
        // show button.
        setVisibility(VISIBLE);
        // 3 seconds in total, ticking every second
        new CountdownTicker(this, 3000, 1000, listener).start();
    }

    /**
     * Sets the listener called when the countdown ends and starts the 3 second countdown.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        startCountdown(listener);
    }


    /**
     * Replaces the number with the given text and hides the unit label; nothing in this class
     * shows the label again.
     */
    public void showFinalText(String s) {
        timeText.setText(s);
        unitText.setVisibility(GONE);
    }

    @Override
    protected void initViews() {
        timeText = (TextView) findView(com.belvaza.zbar.R.id.tv_time);
        unitText = (TextView) findView(R.id.tv_s);

        setOnClickListener(new SkipClickListener(this));

    }
}
