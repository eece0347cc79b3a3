/*
 * Stores where a touch on the ad went down and came up into fields on the shared AdHubManager,
 * both relative to the view (getX, getY) and in raw screen coordinates (getRawX, getRawY).
 */
package com.belvaza.advert.adhub;

import android.view.MotionEvent;
import android.view.View;

/**
 * 定义获取点击位置监听者
 */
class TouchPositionListener implements View.OnTouchListener{
    /**
     * 中心管理对象
     */
    final AdHubManager adHub;

    TouchPositionListener(AdHubManager adHub){
        this.adHub = adHub;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //手指按下,获取点击位置
            case MotionEvent.ACTION_DOWN:
                adHub.adDownX = event.getX();
                adHub.adDownY = event.getY();
                adHub.screenDownX = event.getRawX();
                adHub.screenDownY = event.getRawY();
                break;
            //手指抬起,获取点击位置
            case MotionEvent.ACTION_UP:
                adHub.adUpX = event.getX();
                adHub.adUpY = event.getY();
                adHub.screenUpX = event.getRawX();
                adHub.screenUpY = event.getRawY();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs; a gesture with no up event keeps the previous up values.
        return false;
    }
}
