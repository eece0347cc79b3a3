/*
 * Receiver on the home fragment that redraws the card view when the network-restore broadcast
 * arrives; other actions are ignored.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.support.SystemApplication;

class RefreshBroadcastReceiver extends
        BroadcastReceiver {
    final FragmentHomeNew fragment;
    RefreshBroadcastReceiver(FragmentHomeNew fhn){
    this.fragment = fhn;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                SystemApplication.netRestoreAction)) {
            fragment.refreshEcardView();
        }
    }
}
