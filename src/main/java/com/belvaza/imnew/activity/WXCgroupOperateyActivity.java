/*
 * Shows a private group's details: its name, a five-column grid of members, and dialogs for
 * renaming the group, removing a member and quitting it. onCreate looks up the group and the
 * current user's role from the "identify" extra and subscribes to GroupEvent. After that, every
 * onResume and every group event calls refreshGroupInfo, which asks TIMGroupManager for the member
 * list with this activity as the callback. onSuccess passes the list to showGroupMembers, which
 * refills the adapter, puts the member count in the title and loads profile data for the members.
 * onDestroy drops the subscription.
 */
package com.belvaza.imnew.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.event.GroupEvent;
import com.tencent.qcloud.presentation.event.RefreshEvent;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.FriendInfoLoader;
import com.belvaza.imnew.adapter.GroupMemberAdapter;
import com.belvaza.imnew.chat.presenter.GroupMemberManager;
import com.belvaza.imnew.model.GroupManager;
import com.belvaza.imnew.model.ImGroup;
import com.belvaza.imnew.view.GroupEventCallback;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WXCgroupOperateyActivity extends AppBaseActivity implements View.OnClickListener, TIMValueCallBack<List<TIMGroupMemberInfo>>, GroupEventCallback, Observer {
    TextView titleText;
    private LinearLayout groupNameLayout;
    private MyGridView appGrid;
    private Button delAndQuitButton;

    GroupMemberAdapter memberAdapter;
    GroupMemberManager groupManager;

    ImGroup group;
    /**
     * The current user's role in this group, read once in onCreate. initViews turns it into the
     * adapter's owner flag, and the shown code never updates that flag afterwards.
     */
    private TIMGroupMemberRoleType role;

    LoginUserResult loginUser;

    /**
     * The delete-member and quit-group dialogs share this instance. Each show call rewrites the
     * message and both buttons, so whichever dialog opened last decides what the buttons do.
     */
    CommonDialog memberDialog;
    CommonDialog renameDialog;


    @Override
    protected void onDestroy() {
        // Removing the observer stops GroupEvent from calling update() on this finished activity
        // and from keeping a reference to it.
        GroupEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.im_cgroup_operate;
    }

    /**
     * Answers GroupEventCallback from the group loaded in onCreate, so onCreate must have run
     * first.
     */
    @Override
    public String getGroupId() {
        return group.getIdentify();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up names and members that changed while another screen
        // was in front.
        refreshGroupInfo();
    }

    @Override
    protected void onCreate() {
        loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        groupManager = new GroupMemberManager(this);

        String identify = getIntent().getStringExtra("identify");
        // The lookup searches only the "Private" groups. The role below comes from the same
        // identify.
        group = GroupManager.getInstance().getGroup("Private", identify);

        role = GroupManager.getInstance().getRole(identify);

        // From here on, every GroupEvent notification reaches update() until onDestroy removes the
        // observer.
        GroupEvent.getInstance().addObserver(this);


        initViews();
        initTitleBar();
    }

    private void initViews() {
        delAndQuitButton = (Button) findViewById(R.id.delAndQuit);
        delAndQuitButton.setOnClickListener(this);

        groupNameLayout = (LinearLayout) findViewById(R.id.llGroupName);
        groupNameLayout.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.textView1);
        appGrid = (MyGridView) findViewById(R.id.gvApp);
        appGrid.setNumColumns(5);
        appGrid.setGridListener(new AppGridListener(this));
        appGrid.setOnItemClickListener(new GroupMemberClickListener(this));

        memberAdapter = new GroupMemberAdapter(this);
        memberAdapter.setDeleteMode(false);
        memberAdapter.setOwner(role == TIMGroupMemberRoleType.Owner);
        appGrid.setAdapter(memberAdapter);
    }

    /**
     * Opens the profile page of the member at position. The user id must parse as a long: a
     * non-numeric id throws NumberFormatException, the catch swallows it, and no page opens.
     * user_flag is true only for the id "66", the same id WXChatActivity treats as its service
     * account.
     */
    void openMemberHomePage(int position) {
        try {
            TIMGroupMemberInfo info = memberAdapter.getItem(position);
            AppLog.log("打开好友主页：" + info.getUser());
            Intent intent = new Intent(this, HomePageActivity.class);
            intent.putExtra("user_id", Long.parseLong(info.getUser()));
            intent.putExtra("user_flag", "66".equals(info.getUser()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for confirmation before removing a member. The position is bound into
     * ConfirmDeleteListener when the dialog is shown and is not looked up again.
     */
    void showDeleteMemberDialog(final int position) {
        if (memberDialog == null) {
            memberDialog = new CommonDialog(this);
        }
        memberDialog.setCancelable(true);
        memberDialog.setShowMessage(true);
        memberDialog.setMessage("你确定要删除此成员吗？");

        memberDialog.setShowNegativeButton(true);
        memberDialog.setNegativeButton("取消", new CancelDeleteListener(this));
        memberDialog.setPositiveButton("确定", new ConfirmDeleteListener(this, position));
        memberDialog.show();
    }


    /**
     * Deletes userId through a new GroupMemberManager. The outcome is delivered to
     * RemoveMemberCallback.
     */
    void removeMember(String userId) {
        GroupMemberManager manager = new GroupMemberManager(this);
        manager.deleteMember(userId, new RemoveMemberCallback(this));
    }

    private void initTitleBar() {
        setTitleMessage("群组信息");
        setBackLineaVisiablity(true);
        setBackSetVisiablity(false);
        setHeadBackClickListener(new CloseClickListener(this));
    }

    private void showQuitGroupDialog() {
        if (memberDialog == null) {
            memberDialog = new CommonDialog(this);
        }
        memberDialog.setCancelable(true);
        memberDialog.setShowMessage(true);
        memberDialog.setMessage("同学你确定要退出群吗?");

        memberDialog.setShowNegativeButton(true);
        memberDialog.setNegativeButton("取消", new CancelQuitListener(this));
        memberDialog.setPositiveButton("确定并退出", new ConfirmQuitListener(this));
        memberDialog.show();
    }

    /**
     * The name is set at once from the cached group, while the member list arrives later through
     * onSuccess or onError.
     */
    final void refreshGroupInfo() {
        titleText.setText(group.getName());
        TIMGroupManager.getInstance().getGroupMembers(group.getIdentify(), this);
    }

    protected void showRenameDialog() {
        if (renameDialog == null) {
            renameDialog = new CommonDialog(this);
        }
        renameDialog.setContentBackground(com.belvaza.zbar.R.color.white);
        View view = getLayoutInflater().inflate(R.layout.dialog_im_cgname, null);
        renameDialog.setCustomView(view);
        renameDialog.setShowCustomView(true);
        // The field is final because ConfirmRenameListener reads the typed name from it on
        // confirm. It starts out filled with the current name.
        final EditText text = (EditText) view.findViewById(R.id.etGroupName);
        text.setText(group.getName());
        renameDialog.setNegativeButton("取消", new CancelRenameListener(this));
        renameDialog.setPositiveButton("确定", new ConfirmRenameListener(this, text));
        renameDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delAndQuit: {
                showQuitGroupDialog();
                break;
            }
            case R.id.llGroupName: {
                showRenameDialog();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSuccess(final List<TIMGroupMemberInfo> data) {
        showGroupMembers(data);
    }

    @Override
    public void showGroupInfo(List<TIMGroupDetailInfo> data) {
    }

    @Override
    public void onError(int code, String desc) {
        // A failed member fetch is only logged, and the grid keeps what it showed before.
        AppLog.logf("获取群成员失败：" + desc);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Each GroupEvent command type handled here, and any RefreshEvent, leads to the same full
        // reload. Other command types and other data are ignored.
        if (observable instanceof GroupEvent) {
            if (data instanceof GroupEvent.NotifyCmd) {
                GroupEvent.NotifyCmd cmd = (GroupEvent.NotifyCmd) data;

                switch (cmd.type) {
                    case REFRESH:
                        refreshGroupInfo();
                        break;
                    case UPDATE:
                    case ADD:
                        refreshGroupInfo();
                        break;
                    case DEL:
                        refreshGroupInfo();
                        break;
                    default:
                        break;
                }
            }

        } else if (observable instanceof RefreshEvent) {
            refreshGroupInfo();
        }
    }

    public void showGroupMembers(final List<TIMGroupMemberInfo> list) {
        // A null list leaves the grid and the title as they were.
        if (list != null) {

            // For example, 12 members give the title 群组信息(12).
            setTitleMessage("群组信息(" + list.size() + ")");

            AppLog.logf("获取群组成员：" + list.size());
            // Notification is off during clear and back on for addAll, so only addAll makes the
            // grid redraw. The grid never shows an empty intermediate state.
            memberAdapter.setNotifyOnChange(false);
            memberAdapter.clear();
            memberAdapter.setNotifyOnChange(true);
            memberAdapter.addAll(list);

            // Profiles are requested for every member id, in list order. FriendLoadCallback
            // receives the result.
            List<String> userIds = new ArrayList<>();
            for (TIMGroupMemberInfo item : list) {
                userIds.add(item.getUser());
            }
            new FriendInfoLoader().loadFriendInfo(userIds, true, new FriendLoadCallback(this));
        }
    }

}
