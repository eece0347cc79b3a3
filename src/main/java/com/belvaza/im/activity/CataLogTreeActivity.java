/*
 * Shows the user's contacts in an expandable tree with a pull-to-refresh header. onCreate reads
 * the login user, builds the views, loads contacts with a ContactsLoadTask on the thread pool, and
 * registers a receiver for recent-contact, refresh and catalog-group broadcasts, which onDestroy
 * unregisters. connectService creates one ImConnector and reuses it on later calls. sendToService
 * forwards text to a bound service through a Messenger, but only while bound is true and
 * serviceMessenger is set. Every resume cancels the IM notification.
 */
package com.belvaza.im.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;

import com.drarara.fjykt.R;
import com.drarara.fjykt.im.ImNotifier;
import com.drarara.fjykt.im.client.ContactsLoadTask;
import com.drarara.fjykt.im.client.ImConnector;
import com.drarara.fjykt.im.entities.GroupInfo;
import com.pulltorefresh.IphoneTreeView;
import com.pulltorefresh.PtrClassicFrameLayout;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.UserDao;
import com.belvaza.im.transform.IntentKeys;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.BelvazaPullToRefreshHeader;

public class CataLogTreeActivity extends AppBaseActivity {

    IphoneTreeView treeView;
    ContactTreeAdapter treeAdapter;

    PtrClassicFrameLayout refreshLayout;
    UserDao userDao;

    public static final String UPDATE_RECENT_CONTACTS_ACTION =  "com.drarara.fjykt.friend.updaterecentcontacts";
    public static final String UPDATE_MSG_RECENT_CONTACTS_ACTION =  "com.drarara.fjykt.friend.updateMsgrecentcontacts";
    public static final String UPDATE_CHAT_GROUP_ACTION =  "com.drarara.fjykt.friend.updatechatgroup";
    public static final String REFRESH_ACTION = "com.drarara.fjykt.friend.refresh";
    public static final String ACTION_REFRESH_CATALOG_GROUP = "ACTION_REFRESH_CATALOG_GROUP";

    LoginUserResult loginUser;

    ContactsLoadTask loadTask;

    private ImConnector imClient;

    private NotificationManager notificationManager;

    private ImConnector.Callback imClientCallback = new ImClientCallback(this);

    final void connectService() {
        // The connector and its callback are created only once, while connect is called again on
        // every call.
        if (imClient == null) {
            imClient = new ImConnector(getApplicationContext(), true);
            imClient.setCallback(imClientCallback);
        }
        imClient.connect();
    }

    void loadContacts(Long userId) {
        // Each call creates a new task and replaces the loadTask reference with it.
        loadTask = new ContactsLoadTask();
        loadTask.setLoadListener(new ContactsLoadListener(this));
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userId);
    }


    private void initTitle() {
        setTitleMessage("校讯录");
    }

    private void initViews() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        BelvazaPullToRefreshHeader header = new BelvazaPullToRefreshHeader(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new TreeRefreshHandler(this));

        // The last-update time shown in the header is tracked per this activity object.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // A resistance of 1.8 makes the header move slower than the finger. A refresh triggers
        // once the pull reaches 1.2 times the header height, and the two durations are in
        // milliseconds.
        refreshLayout.setResistance(1.8f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the finger is released instead of as
        // soon as the threshold is crossed.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        treeView = (IphoneTreeView)findViewById(R.id.listView);
        // This inflated group row serves as the tree's floating header view.
        treeView.setHeaderView(View.inflate(this, R.layout.item_im_tree_group, null));
        treeAdapter = new ContactTreeAdapter(this, treeView);
        treeView.setAdapter(treeAdapter);
        bindChildClick();

        treeView.setOnGroupCollapseListener(new TreeGroupCollapseListener(this));
        treeView.setOnItemSelectedListener(new TreeItemSelectedListener(this));

        // One empty GroupInfo is added, so the tree already has a group before any contacts are
        // loaded.
        treeAdapter.addGroup(new GroupInfo());

    }

    final void bindChildClick() {
        treeView.setOnChildClickListener(new TreeChildClickListener(this));
    }

    /**
     * sendToService checks both of these fields, and a message is dropped unless both are set.
     */
    boolean bound;
    Messenger serviceMessenger = null;

    public void sendToService(String message) {
        if (bound && serviceMessenger != null) {
            // 已绑定服务时，把消息内容放入 Bundle 发送给服务
            Message msg = Message.obtain(null, 3, 0, 0);
            Bundle b = new Bundle();
            b.putString(IntentKeys.KEY_MESSAGE, message);
            msg.setData(b);
            try {
                // If the send fails with RemoteException, the message is lost and only the stack
                // trace is printed.
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private ServiceConnection serviceConnection = new ImServiceConnection(this);

    protected BroadcastReceiver refreshReceiver = new ContactsRefreshReceiver(this);

    @Override
    protected void onCreate() {
        BeanFactoryHelper helper = BeanFactoryHelper.getInstance();
        loginUser = helper.getBean(LoginUserResult.class);
        userDao = new UserDao();
        //初始化界面和标题栏
        initViews();
        initTitle();
        LogUtils.debug("============= 通讯录 onCreate() 调用初始化方法: initData();");
        loadContacts(loginUser.getId());

        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_RECENT_CONTACTS_ACTION);
        filter.addAction(REFRESH_ACTION);
        filter.addAction(ACTION_REFRESH_CATALOG_GROUP);
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.im_catalog_tree;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancelling the IM notification on each resume clears it while this screen is in front.
        notificationManager.cancel(ImNotifier.NOTIFICATION_ID);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
