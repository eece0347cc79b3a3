/*
 * Carries out the three report-dialog choices for one post shown in a list item: report the post,
 * hide the post, or hide its publisher. Each choice builds a new helper from the list item's
 * context and passes the post id. Hiding the publisher also passes the user id.
 */
package com.belvaza.ui.fragment;

import com.belvaza.bbs.action.ReportBbsHelper;
import com.belvaza.bbs.action.ShieldController;
import com.belvaza.bbs.dialog.BbsReportDialog;
import com.belvaza.rest.entities.bbs.BbsInfoResult;

class BbsInfoActionCallback extends BbsReportDialog.ReportDialogListener {
    final FragmentBbsListItem listItem;
    final BbsInfoResult info;

    BbsInfoActionCallback(FragmentBbsListItem item, BbsInfoResult bbsInfoResult) {
        super();
        this.listItem = item;
        this.info = bbsInfoResult;
    }

    @Override
    public void onReport() {
        new ReportBbsHelper(this.listItem.getContext()).reportBbs(Long.valueOf(this.info.getId()));
    }

    @Override
    public void onShieldBbs() {
        new ShieldController(this.listItem.getContext()).shieldBbs(this.info.getId());
    }

    @Override
    public void onShieldPublisher() {
        new ShieldController(this.listItem.getContext()).shieldUser(this.info.getUserId(), this.info.getId());
    }
}
