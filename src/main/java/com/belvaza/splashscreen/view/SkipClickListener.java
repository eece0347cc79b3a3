/*
 * Click handler set on the whole CountdownButton; it logs the click and calls the button's skip
 * listener when one is set.
 */
package com.belvaza.splashscreen.view;

import android.view.View;

import com.belvaza.utils.AppLog;

class SkipClickListener implements View.OnClickListener {
    final CountdownButton button;

    SkipClickListener(CountdownButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        AppLog.debug("点击了跳过");
        if (button.skipListener != null) {
            button.skipListener.onSkip();
        }
    }
}
