package com.belvaza.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.TaskCallback;
import com.belvaza.basebusiness.business.ActivityStackManager;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.ui.widget.ToastUtils;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with the app's head bar: a back area (finishes the screen unless a listener is set), the
 * title, and a "set" area on the right with a text and an icon. A subclass names its content layout
 * in {@link #setContentViewId()}, which is placed under the head bar, and does its set-up in the
 * no-argument {@link #onCreate()}.
 */
public abstract class AppBaseActivity extends BaseActivity {

    private TitleView headView;

    /** The content layout placed under the head bar. */
    protected abstract int setContentViewId();

    /** Set-up after the content view exists. */
    protected abstract void onCreate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widgets_activity_app_base);
        headView = (TitleView) findViewById(R.id.widgets_app_base_title);
        headView.getCloseView().setVisibility(View.GONE);
        ViewGroup content = (ViewGroup) findViewById(R.id.widgets_app_base_content);
        LayoutInflater.from(this).inflate(setContentViewId(), content, true);
        onCreate();
    }

    public View getViewById(int id) {
        return findViewById(id);
    }

    /** Shows or hides the whole head bar. */
    protected void toggleHeadTitle(boolean show) {
        headView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void setTitleMessage(String title) {
        headView.setTitle(title);
    }

    /** Shows or hides the back area. */
    protected void setBackLineaVisiablity(boolean visible) {
        headView.getLeftLayout().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the back icon inside the back area. */
    protected void setBaseBackButtonShow(boolean show) {
        headView.getBackIcon().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void setHeadBackClickListener(View.OnClickListener listener) {
        headView.getLeftLayout().setOnClickListener(listener);
    }

    /** Shows or hides the "set" area on the right. */
    protected void setBackSetVisiablity(boolean visible) {
        headView.getRightLayout().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setSetTextViewContent(String text) {
        headView.getRightTextView().setText(text);
    }

    protected void setSetTextViewVisiablity(boolean visible) {
        headView.getRightTextView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setSetImageViewVisiablity(boolean visible) {
        headView.getRightImageView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setHeadTitleSetClickListener(View.OnClickListener listener) {
        headView.getRightLayout().setOnClickListener(listener);
    }

    public void showToastMessage(String message) {
        ToastUtils.show(this, message);
    }

    public void showToastMessage(int stringId) {
        ToastUtils.show(this, getString(stringId));
    }

    public ApplicationPreference getApplicationPreference() {
        return BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
    }

    /**
     * Posts the request asynchronously; the callback gets the context and answers on the main
     * thread.
     */
    protected <T extends RequestData & JsonTransfer> void requestRemoteText(T request, Context context,
            TaskCallback callback) {
        callback.setContext(context);
        getRemoteAccessor().sendRequest(request.getRequestMethod(), null, request.toJsonString(), callback);
    }

    /** Starts the activity with the extras for a result. */
    protected void openActivtyForResult(Class<?> activityClass, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Finishes every open screen, this one last, and ends the process. */
    protected void cleanAndExitSystem() {
        ActivityStackManager stack = ActivityStackManager.getInstance();
        List<android.app.Activity> open = new ArrayList<android.app.Activity>(stack.activityStack);
        for (android.app.Activity activity : open) {
            if (activity != this && !activity.isFinishing()) {
                activity.finish();
            }
        }
        stack.clearActivities();
        finish();
        Process.killProcess(Process.myPid());
    }
}
