package com.belvaza.ui.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * Base of every screen: an AppCompatActivity that may be closed by a swipe from the left edge
 * (on by default; screens that must not be swiped away turn it off), with a shared progress
 * dialog.
 */
public class WXSwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable = true;
    private boolean swipeTracking;
    private float swipeStartX;
    private float swipeStartY;

    private ProgressDialog progressDialog;

    /**
     * Whether a swipe from the left edge closes this screen.
     */
    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    /**
     * A touch that starts within 20dp of the left edge and is dragged right by a third of the
     * screen's width, further than it moves up or down, finishes the screen; the touch still goes
     * to the views as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    float edge = 20 * getResources().getDisplayMetrics().density;
                    swipeTracking = ev.getX() <= edge;
                    swipeStartX = ev.getX();
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeTracking) {
                        swipeTracking = false;
                        float dx = ev.getX() - swipeStartX;
                        float dy = Math.abs(ev.getY() - swipeStartY);
                        if (dx > getWindow().getDecorView().getWidth() / 3f && dx > dy) {
                            finish();
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeTracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows a modal progress dialog with the message; the back key cancels it, a touch outside
     * does not. A dialog already showing only gets the new message.
     */
    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        super.onDestroy();
    }
}
