/*
 * Send button handler of the share dialog. It looks up the IM conversation for the dialog's target
 * and sends the share info serialized as JSON. For share type 1 with a non-empty remark it also
 * sends a second message with the remark, then it closes the dialog.
 */
package com.belvaza.imnew.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.belvaza.imnew.model.tencent.DraftItem;
import com.belvaza.imnew.model.tencent.ShareMessageItem;

class ShareSendListener implements View.OnClickListener {
    final ShareDialog dialog;
    final EditText msgInput;

    ShareSendListener(ShareDialog dialog, EditText msgInput) {
        this.dialog = dialog;
        this.msgInput = msgInput;
    }

    @Override
    public void onClick(View v) {
        // 0 为单聊，1 为群聊
        TIMConversationType type = TIMConversationType.C2C;
        // Target type 0 maps to a single chat and 1 to a group; any other value keeps the C2C
        // default.
        if (dialog.target.getType() == 0) {
            type = TIMConversationType.C2C;
        } else if (dialog.target.getType() == 1) {
            type = TIMConversationType.Group;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(type, dialog.target.getIdentify());
        // With no share info nothing is sent, but the dialog is still dismissed below.
        if (dialog.shareInfo != null) {

            ShareMessageItem shareMessageItem = new ShareMessageItem(JSONObject.toJSONString(dialog.shareInfo));
            dialog.sendMessage(conversation, shareMessageItem);
            String remarkText = msgInput.getText().toString();

            // The remark is sent only for type 1 shares, and its send call comes after the share
            // message's; for other types the typed text is dropped.
            if (dialog.shareInfo.getType() == 1 && !TextUtils.isEmpty(remarkText)) {
                DraftItem draftItem = new DraftItem(remarkText);
                dialog.sendMessage(conversation, draftItem);
            }
        }

        dialog.dismiss();
    }
}
