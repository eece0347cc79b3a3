/*
 * Base activity that gives every subclass shared helpers: toasts shown through the application
 * context, logging tagged with the class name, and lookups from the app-wide bean factory for the
 * logged-in user, preferences, remote accessor and data store. Its lifecycle overrides keep a
 * global activity stack in step by adding the activity in onCreate and removing it in onDestroy.
 * They also pass every activity result on to the social result dispatcher.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.business.ActivityStackManager;
import com.belvaza.basebusiness.business.StatusBarUtils;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.SocialResultDispatcher;
import com.belvaza.support.AdmireDataStore;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;

/**
 * Description:封装和业务有关的通用操作
 */
public class BaseActivity extends WXSwipeBackActivity {
    /**
     * Set in onCreate so that onDestroy removes this activity from the same singleton stack; it
     * stays null until onCreate runs.
     */
    private ActivityStackManager activityManager;

    @SuppressWarnings("unchecked")
	protected <T extends View> T findView(int resid){
        // Unchecked cast: if T is the wrong type, the ClassCastException is thrown where the
        // result is assigned, not here.
        return (T)findViewById(resid);
    }

    protected void showToastRes(int stringId) {
        showShortToast(getResources().getString(stringId));
    }


    public void showToast(String message){
        showShortToast(message);
    }

    protected void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public void showShortToast(String toast) {
        // Uses the application context, so the toast is not tied to this activity instance.
        ToastUtils.showShort(this.getApplicationContext(), toast);
    }

    protected void logMessage(String message) {
        logInfo(getClass().getName(), message);
    }

    protected LoginUserResult getLoginUser() {
        // Each getter asks the bean factory on every call instead of caching. A bean registered
        // later, such as the user registered after CAS login, is therefore returned here.
        return BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
    }

    public ApplicationPreference getPreference() {
        return BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
    }

    public RemoteAccessor getRemoteAccessor() {
        return BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialResultDispatcher.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightTheme(this);
        activityManager = ActivityStackManager.getInstance();
        activityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppLog.debug("----onDestroy:"+getClass().getSimpleName());
        activityManager.removeActivity(this);
        super.onDestroy();
    }

    protected AdmireDataStore getSupportBean() {
        return BeanFactoryHelper.getFactory().getBean(AdmireDataStore.class);
    }
}
