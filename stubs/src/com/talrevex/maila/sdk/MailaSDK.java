/*
 * Stand-in for the Maila shopping SDK (com.talrevex.maila.sdk): its service is outside the app,
 * so there is nothing to initialise.
 */
package com.talrevex.maila.sdk;

import android.content.Context;

public class MailaSDK {

    public static void asyncInit(Context context) {
    }
}
