/*
 * Lists the gagged members of a circle in an XListView, with paging driven by the last row id.
 * startRefresh in onCreate starts the first load through GagUserRefreshListener, and loadData
 * sends a request built from circleId, lastId and pageSize. GagUserListCallback answers it and
 * calls dismissProgress and onLoadFinished to end the list's refresh or loading. A tap lifts a gag
 * and removes that row on success.
 */
package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldatix.common.view.XListView;
import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.business.BannedUserManager;
import com.belvaza.interest.model.InterestCircleBanned;
import com.belvaza.interest.model.InterestCircleBannedReqData;
import com.belvaza.ui.activity.BaseActivity;

/**
 * The gagged members of a circle (TXQ_XQQ015, paged by the last row id); a tap on one lifts the
 * gag (TXQ_XQQ016).
 */
public class InterestGagUserListActivity extends BaseActivity {

    /**
     * Intent key of the circle id; a missing extra gives 0.
     */
    static final String EXTRA_CIRCLE_ID = "interest_id";

    long circleId;
    /**
     * Rows asked for per request.
     */
    int pageSize = 20;
    /**
     * Id of the last row loaded, sent with each request; it starts at 0 for the first page.
     */
    long lastId;
    /** 1: refresh (the list is replaced), 2: load more. */
    int loadType = 1;
    XListView listView;
    ArrayAdapter<InterestCircleBanned> adapter;

    public static Intent createIntent(Context context, long circleId) {
        Intent intent = new Intent(context, InterestGagUserListActivity.class);
        intent.putExtra(EXTRA_CIRCLE_ID, circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleId = getIntent().getLongExtra(EXTRA_CIRCLE_ID, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText("返回");
        close.setOnClickListener(new GagUserCloseListener(this));
        root.addView(close);
        listView = new XListView(this);
        root.addView(listView);
        setContentView(root);
        adapter = new ArrayAdapter<InterestCircleBanned>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                android.widget.TextView view = (android.widget.TextView) super.getView(position, convertView, parent);
                InterestCircleBanned user = getItem(position);
                // Each row reads "name  禁言 <days> 天：<reason>"; a null reason prints as "null".
                view.setText(user.getName() + "  禁言" + user.getBannedDay() + "天：" + user.getBannedReason());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setListViewListener(new GagUserRefreshListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the parent's adapter, not from adapter, and the instanceof
                // check skips any row that is not a gagged member, such as header or footer rows
                // of the XListView.
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof InterestCircleBanned) {
                    final InterestCircleBanned user = (InterestCircleBanned) item;
                    new BannedUserManager(InterestGagUserListActivity.this).removeBannedUser(user.getId(),
                            new BannedUserManager.OnUnbannedListener() {
                                @Override
                                public void onUnbanned() {
                                    // Removed locally only when the unban answer arrives, so the
                                    // list needs no reload.
                                    adapter.remove(user);
                                }
                            });
                }
            }
        });
        // Starts the first load through the refresh listener.
        listView.startRefresh();
    }

    /**
     * Builds one page request from the current fields, so lastId and loadType must be set before
     * this is called.
     */
    void loadData() {
        InterestCircleBannedReqData req = new InterestCircleBannedReqData();
        req.setCircleId(circleId);
        req.setLastId(lastId);
        req.setPageSize(pageSize);
        TaskCallback callback = new GagUserListCallback(this);
        callback.setContext(this);
        // Sent through the base activity's remote accessor, with the method name taken from the
        // request object.
        getRemoteAccessor().sendRequest(req.getRequestMethod(), null, req.toJsonString(), callback);
    }

    void dismissProgress() {
        // Ends the pull-to-refresh state of the list.
        listView.stopRefresh();
    }

    void onLoadFinished() {
        // Ends the load-more state of the list.
        listView.completeLoading();
    }
}
