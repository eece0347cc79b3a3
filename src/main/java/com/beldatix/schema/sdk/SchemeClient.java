package com.beldatix.schema.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.InterfaceSchemeDataTransfer;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs scheme calls: the host is looked up in the route table; the route's transfer, found by the
 * naming rule {@value #TRANSFER_PACKAGE}.&lt;Host with its first letter upper-cased&gt;DataTransfer,
 * gets the current activity as context and fills the extras (or refuses by answering false, or
 * throwing); then the route's activity is started with those extras. A host with no transfer opens
 * its activity with the members of the route's JSON data as extras; a route with an empty class
 * name opens nothing.
 */
public class SchemeClient {

    public static final String TRANSFER_PACKAGE = "com.belvaza.scheme.support";
    private static final String TAG = "SchemeClient";

    private final Context context;
    private SchemeConfig routeConfig;
    private WeakReference<Activity> currentActivity;
    private boolean callerKept;

    public SchemeClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public void setRouteConfig(SchemeConfig routeConfig) {
        this.routeConfig = routeConfig;
    }

    /**
     * @return true when the route's activity was started
     */
    public boolean handle(SchemeParameter parameter) {
        callerKept = false;
        if (parameter == null || routeConfig == null || !routeConfig.hasRoute(parameter.getHost())) {
            Log.w(TAG, "no route for " + (parameter == null ? null : parameter.getHost()));
            return false;
        }
        String host = parameter.getHost();
        HashMap<String, Object> extras = new HashMap<String, Object>();
        InterfaceSchemeDataTransfer transfer = findTransfer(host);
        Context current = getCurrentContext();
        if (transfer != null) {
            transfer.setContext(current);
            try {
                if (!transfer.transferData(extras, parameter.getParam())) {
                    // a disabled transfer (a dialog waiting on the screen) ends that screen itself
                    callerKept = !transfer.isEnabled() && current instanceof Activity
                            && !((Activity) current).isFinishing();
                    return false;
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "route " + host + " refused: " + e.getMessage());
                return false;
            }
        } else {
            putData(extras, parameter.getParam());
        }
        String target = routeConfig.getRoute(host);
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, target);
        putExtras(intent, extras);
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            current.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "route " + host + ": no activity " + target);
            return false;
        }
    }

    /**
     * True when the last route was refused by a transfer that keeps the calling screen open (its
     * dialog's buttons close it), so the caller must not close it.
     */
    public boolean isCallerKept() {
        return callerKept;
    }

    /** The members of the JSON object, integral numbers as Long (ids); other text is no data. */
    private static void putData(Map<String, Object> extras, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject data = JSON.parseObject(param);
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object value = entry.getValue();
                extras.put(entry.getKey(), value instanceof Integer ? Long.valueOf((Integer) value) : value);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "route data is no JSON object: " + param);
        }
    }

    private Context getCurrentContext() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return context;
    }

    private static InterfaceSchemeDataTransfer findTransfer(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String name = TRANSFER_PACKAGE + "." + Character.toUpperCase(host.charAt(0)) + host.substring(1)
                + "DataTransfer";
        try {
            return (InterfaceSchemeDataTransfer) Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            Log.w(TAG, "cannot make " + name + ": " + e);
            return null;
        }
    }

    private static void putExtras(Intent intent, Map<String, Object> extras) {
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else if (value != null) {
                intent.putExtra(key, String.valueOf(value));
            }
        }
    }

    /** Remembers the resumed activity, so transfers can show dialogs on it and finish it. */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity != null && currentActivity.get() == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
}
