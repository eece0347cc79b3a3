package com.belvaza.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Hears the broadcasts a BroadcastRegistrar receives.
 */
public interface BroadcastListener {
    void onReceive(Context context, Intent intent);
}
