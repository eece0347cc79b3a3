package com.belvaza.ui.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The viewer's one delayed message (MSG_HIDE_TRANSITION, sent when the exit transform starts)
 * closes the screen once the transform has had its time, should its end not have closed it.
 */
class MainHandler extends Handler {
    final PhotoActivity activity;

    MainHandler(PhotoActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.exitActivity();
        }
    }
}
