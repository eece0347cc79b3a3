/*
 * Chat-connector callback tied to one contacts-tree screen: an opened connection reloads that
 * screen's contacts, while a closed one is only logged.
 */
package com.belvaza.im.activity;

import com.beldatix.mobile.core.util.LogUtils;
import com.drarara.fjykt.im.client.ImConnector;

/**
 * Reloads the contacts once the chat connection is open.
 */
class ImClientCallback implements ImConnector.Callback {
    final CataLogTreeActivity activity;

    ImClientCallback(CataLogTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        // loginUser must already be set when the connection opens, or this call fails.
        activity.loadContacts(activity.loginUser.getId());
    }

    @Override
    public void onDisconnected() {
        LogUtils.debug("校讯录: chat connection closed");
    }
}
