/*
 * Sends the reply on a click only when the send view's text colour equals R.color.send_code. The
 * colour serves as the enabled state, and any other colour makes the click do nothing.
 */
package com.belvaza.bbs.activity;

import android.view.View;

import com.drarara.fjykt.R;

class ReplyDetailsSendClickListener implements View.OnClickListener {

    final BBsReplyDetailsNewActivity activity;

    ReplyDetailsSendClickListener(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inputLayout.getSendView().getCurrentTextColor() == activity.getResources().getColor(R.color.send_code)) {
            activity.sendReply();
        }
    }
}
