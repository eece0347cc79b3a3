/*
 * Entry points for the host app: init passes the context to the SDK's asynchronous initialization,
 * and startHome launches the home activity.
 */
package com.belvaza.maila_sdk.core;

import android.content.Context;

import com.talrevex.maila.sdk.MailaSDK;
import com.belvaza.maila_sdk.activity.MaiLaHomeActivity;

public class MailaLauncher {

    public static void init(Context context) {
        MailaSDK.asyncInit(context);
    }

    public static void startHome(Context context) {
        context.startActivity( MaiLaHomeActivity.createIntent(context));
    }
}
