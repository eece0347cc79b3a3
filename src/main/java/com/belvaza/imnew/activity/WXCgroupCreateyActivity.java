/*
 * Lets the user pick friends and then either invites them into an existing group or creates a new
 * group from them. onCreate reads the optional group id, fills the list from the cached friend ids
 * and sets up the adapter in picking mode. Taps flip each friend's check state in place, and the
 * confirm button collects the checked ones. The activity itself is the invite callback, so its
 * onSuccess and onError serve only that path. Group creation uses its own callback.
 */
package com.belvaza.imnew.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvaza.imnew.adapter.FriendListAdapter;
import com.belvaza.imnew.model.ContactModel;
import com.belvaza.imnew.model.ContactRelations;
import com.belvaza.ui.common.AppBaseActivity;
import com.drarara.fjykt.R;
import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds friends to a group: the user's friends are listed as rows with check boxes (a tap picks);
 * "确定" invites the picked ones into the group (extra "groupId") and closes the screen. Without a
 * group it starts a group chat: "确定" creates a group of the picked friends, named after them, and
 * opens it.
 */
public class WXCgroupCreateyActivity extends AppBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TIMCallBack {

    private final List<ContactModel> friends = new ArrayList<ContactModel>();
    private FriendListAdapter adapter;
    private String groupId;

    /**
     * groupId may be null; that starts a new group chat instead of adding members.
     */
    public static void start(Context context, String groupId, int mode) {
        Intent intent = new Intent(context, WXCgroupCreateyActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.im_cgroup_create;
    }

    @Override
    protected void onCreate() {
        // A null id selects the new-group-chat path, both for the title here and in onClick.
        groupId = getIntent().getStringExtra("groupId");
        setTitleMessage(groupId == null ? "发起群聊" : "添加成员");
        setBackLineaVisiablity(true);

        // The list shows whatever ids ContactRelations holds at this moment, in no set order.
        for (String id : ContactRelations.getInstance().getFriendIds()) {
            friends.add(ContactModel.findById(id));
        }
        ListView friendList = (ListView) findViewById(R.id.lvFriends);
        adapter = new FriendListAdapter(this, friends, true);
        friendList.setAdapter(adapter);
        friendList.setOnItemClickListener(this);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only state 1 counts as picked. For example, rows with states 1, 0 and 1 give two ids.
        List<String> checked = new ArrayList<String>();
        for (ContactModel friend : friends) {
            if (friend.getCheckState() == 1) {
                checked.add(friend.getUserId());
            }
        }
        if (checked.isEmpty()) {
            showToastMessage("请选择好友");
            return;
        }
        if (groupId != null) {
            TIMGroupManager.getInstance().inviteGroupMember(groupId, checked, this);
            return;
        }
        // Joins the display names with '、' and skips the separator before the first name. For
        // example, picks Ann and Bo give "Ann、Bo".
        StringBuilder name = new StringBuilder();
        for (String id : checked) {
            name.append(name.length() == 0 ? "" : "、").append(ContactModel.findById(id).getDisplayName());
        }
        // On success the new group's chat opens and this picker finishes.
        TIMGroupManager.getInstance().createGroup("Private", checked, name.toString(), new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                showToastMessage("创建群组失败：" + desc);
            }

            @Override
            public void onSuccess(String id) {
                WXChatActivity.startGroupChat(WXCgroupCreateyActivity.this, id);
                finish();
            }
        });
    }

    /** A tap picks the friend or takes the pick back. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactModel friend = friends.get(position);
        // Any state other than 1, including -1, becomes 1. State 1 becomes 0.
        friend.setCheckState(friend.getCheckState() == 1 ? 0 : 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String desc) {
        showToastMessage("添加成员失败：" + desc);
    }

    /**
     * Reached only from the invite path, since group creation has its own callback.
     */
    @Override
    public void onSuccess() {
        finish();
    }
}
