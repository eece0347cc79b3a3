/*
 * Logs NFC payout results for the home fragment. For the payout-success action or the
 * zero-charge-subsidy success action, it reads the out id and data extras and passes them to the
 * static recordNfcLog. Any other action is ignored.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NfcLkSuccessReceiver extends BroadcastReceiver {
    final FragmentHomeNew homeFragment;

    NfcLkSuccessReceiver(FragmentHomeNew fragment) {
        super();
        this.homeFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both branches do the same thing, and the early return only skips the second comparison.
        // A broadcast with no action throws NullPointerException here.
        if(intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS")) {
            String outId = intent.getStringExtra("KEY_RES_OUTID");
            String data = intent.getStringExtra("KEY_RES_DATA");
            FragmentHomeNew.recordNfcLog(this.homeFragment, outId, data);
            return;
        }

        if(intent.getAction().equals("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS")) {
            String outId = intent.getStringExtra("KEY_RES_OUTID");
            String data = intent.getStringExtra("KEY_RES_DATA");
            FragmentHomeNew.recordNfcLog(this.homeFragment, outId, data);
        }
    }
}
