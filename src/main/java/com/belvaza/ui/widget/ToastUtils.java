package com.belvaza.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. Each call shows a new toast through the application context, so a toast outlives
 * the screen that asked for it. All forms must be called on the main thread.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /** Shows the string resource. */
    public static void showToast(Context context, int stringId) {
        show(context, context.getString(stringId));
    }

    /** Shows the string resource. */
    public static void showRes(Context context, int stringId) {
        show(context, context.getString(stringId));
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    /** An error text is shown the same way as any other message. */
    public static void showError(Context context, String message) {
        show(context, message);
    }
}
