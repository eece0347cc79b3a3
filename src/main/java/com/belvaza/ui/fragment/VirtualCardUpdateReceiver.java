/*
 * Refreshes the virtual card when a broadcast asks for it. Every broadcast is logged. A new
 * VirtualCardUpdater on the fragment's context runs only when the boolean extra is true, and a
 * missing extra counts as false.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvaza.ecard.action.VirtualCardUpdater;
import com.belvaza.utils.AppLog;

class VirtualCardUpdateReceiver extends BroadcastReceiver {
    final FragmentHomeNew homeFragment;

    VirtualCardUpdateReceiver(FragmentHomeNew fragment) {
        super();
        this.homeFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logMessage("更新最新虚拟校园卡信息广播");
        if(intent.getBooleanExtra("virtualcar_is_update_snr", false)) {
            new VirtualCardUpdater(this.homeFragment.getContext()).update();
        }
    }
}
