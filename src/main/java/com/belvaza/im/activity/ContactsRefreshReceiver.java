/*
 * Receiver tied to one contacts screen; each intent it receives starts a fresh load for the
 * signed-in user.
 */
package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the contacts on each registered refresh action.
 */
class ContactsRefreshReceiver extends BroadcastReceiver {
    final CataLogTreeActivity activity;

    ContactsRefreshReceiver(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is ignored, and loginUser must already be set.
        activity.loadContacts(activity.loginUser.getId());
    }
}
