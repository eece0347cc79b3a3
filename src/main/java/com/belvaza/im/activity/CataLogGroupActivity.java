/*
 * Shows the user's chat groups in a searchable list and keeps them in sync with a background
 * service. onCreate reads the login user, loads the groups on a background task and starts a sync.
 * It then registers one receiver for sync results and one for refresh broadcasts, and both are
 * unregistered in onDestroy. A sync sends a group_load broadcast with the user id and starts a
 * TimeoutThread around a fresh GroupProgressHandler. The result receiver stores a per-user synced
 * flag in the preferences, stops that thread and closes the progress dialog. onResume starts a
 * sync again whenever the flag is false.
 */
package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.drarara.fjykt.R;
import com.drarara.fjykt.im.entities.ChatGroupInfo;
import com.drarara.fjykt.im.group.GroupOperateReceiver;
import com.drarara.fjykt.im.group.GroupProgressHandler;
import com.drarara.fjykt.im.group.TimeoutThread;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.ConnectStatus;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class CataLogGroupActivity extends AppBaseActivity {

    SearchView searchView;
    XListView listView;
    com.belvaza.im.adapter.ChatGroupAdapter groupAdapter;
    ChatGroupDao groupDao;
    LoginUserResult loginResult;

    private ConnectStatus connectStatus = null;

    private GroupOperateResultReceiver operateReceiver = null;

    private TimeoutThread loadThread = null;
    private GroupProgressHandler loadCallback = null;

    public static final String UPDATE_CHAT_GROUP_ACTION =  "com.drarara.fjykt.friend.updatechatgroup";
    public static final String REFRESH_ACTION = "com.drarara.fjykt.friend.refresh";

    /**
     * Holds the unfiltered group list that filterGroups reads. While it is null, filtering does
     * nothing.
     */
    List<ChatGroupInfo> groups;

    /**
     * This is either a new list of matches or the very same reference as groups when the search
     * text is empty.
     */
    private List<ChatGroupInfo> filteredGroups;

    protected BroadcastReceiver groupRefreshReceiver = new GroupRefreshReceiver(this);

    void loadGroups(Long userId) {
        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new LoadGroupsTask(this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
    }

    /**
     *  根据搜索结果设置Adapter
     * @param searchString
     */
    void filterGroups(String searchString) {
        if (groups != null) {
            if (StringUtils.isNotEmpty(searchString)) {
                filteredGroups = new ArrayList<>();
                for (ChatGroupInfo group : groups) {
                    // Matching is a case-sensitive substring test on either the pinyin or the
                    // name. For example, "zh" matches a group whose pinyin contains "zh" even if
                    // its name does not.
                    if (group.getPinyin().contains(searchString) || group.getName().contains(searchString)) {
                        filteredGroups.add(group);
                    }
                }
            } else {
                filteredGroups = groups;
            }

            groupAdapter.setGroups(filteredGroups);
            // The adapter is set on the list again after its data is replaced.
            listView.setAdapter(groupAdapter);
        }
    }

    /**
     * Creates a new handler and thread on every call. A thread left over from an earlier call is
     * stopped first.
     */
    private void startGroupSync() {
        // Only one timeout thread should be running, so the old one is interrupted before its
        // handler is replaced.
        if (loadThread != null && loadThread.isAlive()) {
            loadThread.interrupt();
        }
        loadCallback = new GroupProgressHandler(this);
        // The sync itself is requested by this broadcast. The outcome comes back as
        // group.operate.success or group.operate.failed, which operateReceiver handles.
        Intent intent = new Intent("com.drarara.fjykt.service.group_load");
        intent.putExtra("userId", loginResult.getId());
        sendBroadcast(intent);
        loadThread = new TimeoutThread(loadCallback);
        //启动加载线程
        loadThread.start();
    }

    private void initViews() {
        searchView = (SearchView) findViewById(R.id.searchView1);
        searchView.setHint("搜索");
        searchView.setSearchListener(new GroupSearchListener(this));
        listView = (XListView)findViewById(R.id.listView);
        groupAdapter = new com.belvaza.im.adapter.ChatGroupAdapter(this);
        listView.setAdapter(groupAdapter);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setListViewListener(new GroupListListener(this));
        initAdapterCallbacks();
    }

    final void initAdapterCallbacks(){
        groupAdapter.setGroupListener(new GroupAdapterListener(this));
    }


    private void initTitleBar(){
        setTitleMessage("群组");
        setBaseBackButtonShow(true);
        setBackSetVisiablity(true);
        setSetTextViewContent("群聊");
        setSetTextViewVisiablity(true);
        setSetImageViewVisiablity(false);
        setHeadTitleSetClickListener(new HeadSetClickListener(this));
    }

    /**
     * The connectivity check gates only the sync. The progress dialog is closed again when there is
     * no connection.
     */
    protected void syncGroups(){
        // The dialog is shown before the connectivity check, so the no-connection branch has to
        // close it again.
        showProgressDialog("正在同步群聊数据...");
        connectStatus = BeanFactoryHelper.getInstance().getBean(ConnectStatus.class);
        if (!connectStatus.isConnected()) {
            showToastMessage("网络未连接");
            closeProgressDialog();
        } else {
            startGroupSync();
        }
    }

    @Override
    protected void onCreate() {
        BeanFactoryHelper helper = BeanFactoryHelper.getInstance();
        loginResult = helper.getBean(LoginUserResult.class);
        groupDao = new ChatGroupDao();
        operateReceiver = new GroupOperateResultReceiver();
        //初始化界面和标题栏
        initViews();
        initTitleBar();
        LogUtils.debug("============= 通讯录 onCreate() 调用初始化方法: initData();");
        loadGroups(loginResult.getId());
        // Unlike syncGroups, this first sync has no connectivity check.
        startGroupSync();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("group.operate.success");
        intentFilter.addAction("group.operate.failed");
        // Registration happens in onCreate, and onDestroy unregisters both receivers, so the two
        // must stay paired.
        registerReceiver(operateReceiver, intentFilter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_CHAT_GROUP_ACTION);
        filter.addAction(REFRESH_ACTION);
        registerReceiver(groupRefreshReceiver, filter);
    }

    private class GroupOperateResultReceiver extends GroupOperateReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("group.operate.success")) {
                // 完成同步
                getApplicationPreference().setChatGroupSynced(loginResult.getId().toString(),true);
            } else if (intent.getAction().equals("group.operate.failed")) {
                // On failure the list is reloaded through LoadGroupsTask, and the flag is set to
                // false so the next resume retries the sync.
                loadGroups(loginResult.getId());
                getApplicationPreference().setChatGroupSynced(loginResult.getId().toString(), false);
                showToastMessage("同步失败");
            }
            // Either outcome ends the wait, so the timeout thread is stopped and the dialog
            // closed.
            if (loadThread != null && loadThread.isAlive()) {
                loadThread.interrupt();
            }
            closeProgressDialog();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.im_cgroup_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(groupRefreshReceiver);
        unregisterReceiver(operateReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is false on the first launch, this runs right after onCreate's sync.
        // startGroupSync then interrupts the thread that onCreate started and sends a second
        // group_load broadcast.
        if(!getApplicationPreference().isChatGroupSynced(loginResult.getId().toString())){
            showProgressDialog("正在同步群聊数据...");
            startGroupSync();
        }
    }

}
