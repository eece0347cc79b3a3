/*
 * Binds one notice to the reply dialog's callbacks; confirm and click both send a reply for the
 * notice captured at construction.
 */
package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.ui.activity.bbs.NoticeDialog;

class NoticeDialogCallback implements
        NoticeDialog.NoticeDialogListener {
    final FragmentMessage fragment;
    final BbsNoticeInfo notice;
    NoticeDialogCallback(FragmentMessage message, BbsNoticeInfo info){
        fragment = message;
        notice = info;
    }
    @Override
    public void onConfirm() {
        fragment.sendReply(notice);
    }

    @Override
    public void onClick() {
        fragment.sendReply(notice);
    }
}
