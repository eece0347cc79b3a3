/*
 * Lets the user pick a circle type before creating a circle. onCreate builds the views, registers
 * for the create-success broadcast until onDestroy and attaches the adapter. It then sets the Next
 * button from the adapter's selection and requests the first page of types. Further pages come
 * from the grid's load-more, with each request sending lastId and 15 rows as PAGE_SIZE. Next opens
 * InterestCreateActivity with the id of the selected type.
 */
package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.remote.TaskCallback;
import com.belvaza.common.lib.pullrefresh.AutoLoadMoreGridView;
import com.belvaza.interest.adapter.InterestTypeAdapter;
import com.belvaza.interest.model.InterestTypeReqData;
import com.belvaza.interest.widget.InterestSelectTypeTipWidget;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.AppLog;

public class InterestSelectTypeActivity extends BaseActivity {
    private static final int PAGE_SIZE = 15;
    /**
     * This cursor goes out with every type request. It starts at 0 for the first request, and
     * requestTypes only reads it.
     */
    long lastId = 0L;
    private TitleView titleView;
    AutoLoadMoreGridView gridView;
    View progressView;
    private TextView nextButton;
    InterestTypeAdapter adapter;
    private BroadcastReceiver receiver;

    public static Intent createIntent(Context context) {
        return new Intent(context, InterestSelectTypeActivity.class);
    }

    private void initViews() {
        this.titleView = ((TitleView) findView(R.id.titleView));
        this.titleView.setTitle("选择分类");
        this.titleView.getLeftButton().setOnClickListener(new SelectTypeCloseListener(this));
        this.gridView = ((AutoLoadMoreGridView) findView(R.id.gv_interest_type));
        this.gridView.addHeader(new InterestSelectTypeTipWidget(this));
        this.gridView.setOnItemClickListener(new TypeItemClickListener(this));
        this.gridView.setOnLoadMoreListener(new TypeLoadMoreListener(this));
        this.gridView.setFooterText("");
        this.progressView = findView(R.id.progress_view);
        this.nextButton = ((TextView) findView(R.id.btn_next));
        this.nextButton.setOnClickListener(new NextClickListener(this));
    }

    private void registerSelectReceiver() {
        this.receiver = new SelectTypeFinishReceiver(this);
        IntentFilter itf = new IntentFilter();
        itf.addAction(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS);
        registerReceiver(this.receiver, itf);
    }

    /**
     * Each call sends the current lastId and PAGE_SIZE. The reply goes to InterestTypeCallback,
     * which gets this activity as its context.
     */
    final void requestTypes() {
        InterestTypeReqData reqData = new InterestTypeReqData();
        reqData.setLastId(this.lastId);
        reqData.setPageSize(PAGE_SIZE);
        AppLog.debug("---调用获取兴趣圈类型接口：入参=" + reqData.toJsonString());
        TaskCallback callback = new InterestTypeCallback(this);
        callback.setContext(this);
        getRemoteAccessor().sendRequest(reqData.getRequestMethod(), null, reqData.toJsonString(), callback);
    }

    public void onNextClick() {
        // A selected position of -1 means nothing is chosen. In that case a toast asks for a type
        // instead of moving on.
        if (this.adapter.getSelectedPosition() > -1) {
            startActivity(InterestCreateActivity.createIntent(this,
                    this.adapter.getItem(this.adapter.getSelectedPosition()).getId()));
        } else showToast("请选择兴趣圈类型");
    }

    public void updateNextState() {
        int position = this.adapter.getSelectedPosition();
        // Next is enabled only while the adapter reports a position above -1.
        this.nextButton.setEnabled(position > -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_select_type);
        initViews();
        registerSelectReceiver();
        // updateNextState reads the adapter, so the adapter is created and attached before that
        // call and before the first request.
        this.adapter = new InterestTypeAdapter(this);
        this.gridView.setAdapter(this.adapter);
        updateNextState();
        requestTypes();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered. The try block keeps
        // that from stopping onDestroy, and super.onDestroy runs after it in either case.
        try {
            if (this.receiver != null) unregisterReceiver(this.receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
