/*
 * Forwards a tap on a message item to FragmentMessage, with its notice and list position, so the
 * fragment can open the reply dialog for that notice.
 */
package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.notice.BbsNoticeInfo;
import com.belvaza.ui.activity.message.MessageAdapter;

class MessageItemClickListener implements MessageAdapter.MessageItemListener {
    final FragmentMessage fragment;
    MessageItemClickListener(FragmentMessage message){fragment = message;}
    @Override
    public void onClick(BbsNoticeInfo info, int position) {
        // 显示回复对话框
        fragment.showReplyDialog(info, position);
    }
}
