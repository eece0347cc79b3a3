/*
 * Click listener that sends any click on its view to the reply details activity's onReplyClick.
 */
package com.belvaza.bbs.activity;

import android.view.View;

class ReplyDetailsClickListener implements View.OnClickListener {
    final BBsReplyDetailsNewActivity activity;

    ReplyDetailsClickListener(BBsReplyDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onReplyClick();
    }
}
