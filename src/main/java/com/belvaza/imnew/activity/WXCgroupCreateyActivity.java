package com.belvaza.imnew.activity;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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
 * Adds friends to a group: the user's friends are listed with check boxes; "确定" invites the
 * checked ones into the group (extra "groupId") and closes the screen. Without a group it starts
 * a group chat: "确定" creates a group of the checked friends, named after them, and opens it.
 */
public class WXCgroupCreateyActivity extends AppBaseActivity implements View.OnClickListener, TIMCallBack {

    private ListView friendList;
    private final List<String> friendIds = new ArrayList<String>();
    private String groupId;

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
        groupId = getIntent().getStringExtra("groupId");
        setTitleMessage(groupId == null ? "发起群聊" : "添加成员");
        setBackLineaVisiablity(true);

        friendIds.addAll(ContactRelations.getInstance().getFriendIds());
        List<String> names = new ArrayList<String>();
        for (String id : friendIds) {
            names.add(ContactModel.findById(id).getDisplayName());
        }
        friendList = (ListView) findViewById(R.id.lvFriends);
        friendList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        friendList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        List<String> checked = new ArrayList<String>();
        SparseBooleanArray positions = friendList.getCheckedItemPositions();
        for (int i = 0; i < friendIds.size(); i++) {
            if (positions.get(i)) {
                checked.add(friendIds.get(i));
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
        StringBuilder name = new StringBuilder();
        for (String id : checked) {
            name.append(name.length() == 0 ? "" : "、").append(ContactModel.findById(id).getDisplayName());
        }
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

    @Override
    public void onError(int code, String desc) {
        showToastMessage("添加成员失败：" + desc);
    }

    @Override
    public void onSuccess() {
        finish();
    }
}
