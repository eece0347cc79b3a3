/*
 * Keeps an ordered list of live activities, oldest first. It is fed both by the lifecycle
 * callbacks, where onActivityCreated pushes and onActivityDestroyed pops, and by the public
 * addActivity/removeActivity pair. push ignores repeats, so the two feeds never enter one activity
 * twice. getPreviousActivity reads the entry just below the newest, and getInstance lazily makes
 * one shared manager.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedList;

/**
 * 需在Application中注册为ActivityLifecycleCallbacks
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    /**
     * 活动堆栈
     */
    public LinkedList<Activity> activityStack = new LinkedList<Activity>();
    /** 堆栈中压入一个Activity（已在堆栈中的不再压入：BaseActivity 与生命周期回调都会压入） */
    private void push(Activity activity) {
        Log.d("SwipeBack", "" + activity);
        // contains is a linear equals scan, so each push costs O(n); the newest activity always
        // ends up at the end of the list.
        if (!this.activityStack.contains(activity)) {
            this.activityStack.add(activity);
        }
    }
    /** 堆栈中弹出一个Activity */
    private void pop(Activity activity) {
        Log.d("SwipeBack", "" + activity);
        // Removing an activity that is not in the list leaves the list unchanged, so a second pop
        // from the other feed is harmless.
        this.activityStack.remove(activity);
    }

    public static ActivityStackManager instance;
    /**
     * 获取ActivityStack的实例
     * @return
     */
    public static ActivityStackManager getInstance() {
        // Created on the first call only; later calls return the same object unless the public
        // field is reassigned.
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }
    /** 压入一个Activity（BaseActivity.onCreate 调用） */
    public void addActivity(Activity activity) { push(activity); }
    /** 弹出一个Activity（BaseActivity.onDestroy 调用） */
    public void removeActivity(Activity activity) { pop(activity); }
    /** 清空堆栈 */
    public void clearActivities() {
        Log.d("SwipeBack", "---清空Activity");
        this.activityStack.clear();
    }
    /** 获取堆栈中的前一个Activity */
    public Activity getPreviousActivity() {
        if (this.activityStack.size() < 2) {
            return null;
        }
        // Index size-2 is the entry under the newest: with [A, B, C] the size is 3 and get(1)
        // returns B.
        return this.activityStack.get(-2 + this.activityStack.size());
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        push(activity);
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        pop(activity);
    }
    @Override
    public void onActivityResumed(Activity activity) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    @Override
    public void onActivityStopped(Activity activity) {
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
