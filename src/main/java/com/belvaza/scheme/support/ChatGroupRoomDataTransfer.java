/*
 * Parses a JSON param for groupID and compares that id with the identifiers of the user's Private
 * groups from GroupManager. On a match it opens the group chat and finishes the host activity.
 * Otherwise it shows a dialog whose two buttons both dismiss it and finish the host activity. A
 * param that is empty or does not contain the text groupID does nothing.
 */
package com.belvaza.scheme.support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.imnew.data.GroupProfile;
import com.belvaza.imnew.model.GroupManager;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Opens a group chat only when the groupID in param is one of the user's Private groups. It starts
 * the chat itself, so it always returns false; it reports disabled while its not-joined dialog shows.
 */
public class ChatGroupRoomDataTransfer extends AbsSchemeDataTransfer {
    CommonDialog dialog;
    /**
     * Refreshed from GroupManager on each call that carries a groupID.
     */
    private List<GroupProfile> groups;
    private boolean joined = false;
    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        // contains is a plain substring test on the raw text, so the JSON parse below runs for any
        // param that mentions groupID anywhere.
        if (!TextUtils.isEmpty(param) && param.contains("groupID")) {
            String json=param;

            LogUtils.debug( "群组聊天id"+json);
            JSONObject jsonObject=JSON.parseObject(json);
            String id=jsonObject.getString("groupID");
            // Reset before the search so that a match from an earlier call cannot carry over.
            joined = false;

            groups= GroupManager.getInstance().getGroupsByType("Private");

            // An empty group list goes straight to the not-joined dialog.
            if(groups.size()>0) {
                for (GroupProfile group:groups) {
                    // The comparison is an exact equals between each group identifier and the
                    // parsed id.
                    if(group.getIdentify().equals(id)) {
                        joined = true;
                        break;
                    }
                }
                if (joined) {
                    WXChatActivity.startGroupChat(context, id);
                    ((Activity) context).finish();
                }
            }else{
                showNotJoinedDialog();
            }


            // Reached with joined still false whenever no identifier matched.
            if (!joined){
                showNotJoinedDialog();
            }
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Reports disabled only while a dialog exists and is on screen; before the first dialog is
        // created it reports true.
        return dialog == null || !dialog.isShowing();
    }

    public void showNotJoinedDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(context);
        }
        dialog.setCancelable(true);
        dialog.setContentVisible(true);
        dialog.setMessage("你还没有加入该群组，无法进入群聊");
        dialog.setButtonsVisible(true);
        dialog.setNegativeButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        // Both buttons do the same thing: dismiss the dialog and finish the host activity.
        dialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }
}
