/*
 * Keeps the detail screen's interestDetail in step with the open and apply switches when they are
 * changed elsewhere. Each flag is set only when its extra is present, so a broadcast that carries
 * one flag leaves the other as it was. Other actions are ignored.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ModifyOnOffReceiver extends BroadcastReceiver {
    final InterestDetailDataActivity activity;

    ModifyOnOffReceiver(InterestDetailDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_interest_modify_onoff".equals(intent.getAction())) {
            if (intent.hasExtra("arg_interest_open")) {
                boolean open = intent.getBooleanExtra("arg_interest_open", false);
                this.activity.interestDetail.setOpen(open);
            }
            if (intent.hasExtra("arg_interest_apply")) {
                boolean userApply = intent.getBooleanExtra("arg_interest_apply", false);
                this.activity.interestDetail.setUserApply(userApply);
            }
        }
    }
}
