/*
 * Finds resource ids at run time by name and type within the app's own package, giving 0 when no
 * such resource exists.
 */
package com.drarara.mobile.virtualcard.util;

import android.content.Context;

/** Looks up the module's resources by name (0 when absent). */
public class ResourceUtil {

    private final Context context;

    public ResourceUtil(Context context) {
        // Keeps the application context, so the static copy in BaseActivity does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    private int get(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getIdId(String name) {
        return get(name, "id");
    }

    public int getLayoutId(String name) {
        return get(name, "layout");
    }

    public int getDrawableId(String name) {
        return get(name, "drawable");
    }

    public int getStyleId(String name) {
        return get(name, "style");
    }
}
