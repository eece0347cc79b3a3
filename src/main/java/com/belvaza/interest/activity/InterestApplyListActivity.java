/*
 * Lists the pending join applications of one circle and lets an admin agree to or refuse each one.
 * onCreate builds the layout in code and loads a single page of applications into an ArrayAdapter.
 * A tap opens a two-item dialog whose choice goes to audit. audit sends the decision for that one
 * application and, on success, removes it from the list. Only an agreed application triggers the
 * broadcast, which carries the circle id.
 */
package com.belvaza.interest.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextProgressTaskCallback;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.business.InterestAuditApi;
import com.belvaza.interest.model.InterestCircleUserApply;
import com.belvaza.interest.model.InterestCircleUserApplyResponseData;
import com.belvaza.interest.model.InterestCircleUserApplyResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.ToastUtils;

/**
 * The pending join applications of a circle (TXQ_XQQ026); a tap agrees to or refuses one
 * (TXQ_XQQ027). An agreed application is broadcast as action_interest_apply_agree. Opened from
 * the circle's management.
 */
public class InterestApplyListActivity extends BaseActivity {

    /**
     * Intent key of the circle id; createIntent and onCreate must use the same key.
     */
    static final String EXTRA_CIRCLE_ID = "interest_id";

    long circleId;
    ArrayAdapter<InterestCircleUserApply> adapter;
    TextView emptyView;

    public static Intent createIntent(Context context, long circleId) {
        Intent intent = new Intent(context, InterestApplyListActivity.class);
        intent.putExtra(EXTRA_CIRCLE_ID, circleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives circle id 0.
        circleId = getIntent().getLongExtra(EXTRA_CIRCLE_ID, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText("返回");
        close.setOnClickListener(new ApplyListCloseListener(this));
        root.addView(close);
        emptyView = new TextView(this);
        root.addView(emptyView);
        ListView listView = new ListView(this);
        root.addView(listView);
        setContentView(root);
        // Rows are single text lines of the form "name：note"; a null note shows as an empty note.
        adapter = new ArrayAdapter<InterestCircleUserApply>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                InterestCircleUserApply apply = getItem(position);
                view.setText(apply.getName() + "：" + (apply.getApplyNote() == null ? "" : apply.getApplyNote()));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final InterestCircleUserApply apply = adapter.getItem(position);
                new AlertDialog.Builder(InterestApplyListActivity.this)
                        .setItems(new String[]{"同意", "拒绝"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                audit(apply, which == 0);
                            }
                        }).show();
            }
        });
        // The callback answers only success; the handling of other outcomes is left to
        // TextTaskCallback.
        TextTaskCallback callback = new TextTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                return new InterestCircleUserApplyResponseData();
            }

            @Override
            protected void success(Object result) {
                InterestCircleUserApplyResult page = (InterestCircleUserApplyResult) result;
                if (page != null && page.getRows() != null) {
                    // Rows are appended. The list loads only once, in onCreate, so nothing is
                    // added twice.
                    adapter.addAll(page.getRows());
                }
                // Runs even when the page or its rows are null, so an empty answer still shows the
                // empty text.
                emptyView.setText(adapter.getCount() == 0 ? "没有待审核的申请" : "");
            }
        };
        callback.setContext(this);
        // Requests with 50 and 1, and no other request follows, so the list holds at most that one
        // answer's rows.
        new InterestAuditApi().loadAuditMembers(50, 1, circleId, callback);
    }

    /**
     * Sends one decision. Taps on several rows send separate requests, each with its own callback.
     */
    void audit(final InterestCircleUserApply apply, final boolean pass) {
        TextProgressTaskCallback callback = new TextProgressTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                return new DefaultResponseData();
            }

            @Override
            protected void success(Object result) {
                // The row leaves the list only on success; after a failure it stays and can be
                // tapped again.
                adapter.remove(apply);
                ToastUtils.show(InterestApplyListActivity.this, pass ? "已同意加入" : "已拒绝申请");
                if (pass) {
                    // Sent only for an agreed application, with the circle id as a long under
                    // "arg_interest_id".
                    Intent intent = new Intent("action_interest_apply_agree");
                    intent.putExtra("arg_interest_id", circleId);
                    sendBroadcast(intent);
                }
            }
        };
        callback.setContext(this);
        // One application per request: a one-element id array, the pass flag and an empty string.
        new InterestAuditApi().auditUsers(new Long[]{apply.getId()}, pass, "", callback);
    }
}
