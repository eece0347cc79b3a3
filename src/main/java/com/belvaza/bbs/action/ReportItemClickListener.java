/*
 * Turns the chosen report reason into a submission: the clicked item's text becomes the
 * description on the helper's pending reportData, then submitReport sends it.
 */
package com.belvaza.bbs.action;

import android.content.DialogInterface;

class ReportItemClickListener implements DialogInterface.OnClickListener {

    final ReportBbsHelper owner;
    final String[] items;

    ReportItemClickListener(ReportBbsHelper owner, String[] items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.reportData.setDescription(items[which]);
        owner.submitReport();
    }
}
