package com.belvaza.interest.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.adapter.InterestSearchAdapter;
import com.belvaza.interest.dialog.InterestBindTipDialog;
import com.belvaza.interest.model.SearchInterestReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.utils.AppLog;

/**
 * Search screen for interest circles. It shows one of three states: the tip with a result list,
 * the empty message, or nothing before the first search.
 */
public class InterestSearchActivity extends BaseActivity {
    SearchView searchView;
    private LinearLayout emptyLayout;
    private TextView tipView;
    private TextView emptyView;
    private Button createButton;
    private TextView cancelView;
    XListView listView;
    private BroadcastReceiver receiver;
    InterestSearchAdapter adapter;
    String keyword;
    /**
     * Rows asked for per request. pageIndex counts pages already loaded, and the request asks
     * for pageIndex + 1, so 0 fetches page 1.
     */
    int pageSize = 20;
    int pageIndex;

    /**
     * Listens for the create-success broadcast so this screen can react when a circle is created
     * from here.
     */
    private void registerSearchReceiver() {
        this.receiver = new FinishOnActionReceiver(this);
        IntentFilter itf = new IntentFilter();
        itf.addAction(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS);
        registerReceiver(this.receiver, itf);
    }

    private void initViews() {
        this.listView = ((XListView) findView(R.id.listView));
        // Pull-to-refresh is off; further pages are fetched only by load-more at the bottom.
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(true);
        this.listView.setListViewListener(new SearchLoadMoreListener(this));
        this.searchView = ((SearchView) findView(R.id.searchView1));
        this.searchView.setHint(getString(R.string.interest_feed_search_tip));
        this.searchView.getEditText().setOnKeyListener(new SearchKeyListener(this));
        this.searchView.setSearchListener(new SearchViewActionListener(this));
        this.tipView = ((TextView) findView(R.id.tv_tip));
        this.cancelView = ((TextView) findView(R.id.tv_cancel));
        this.cancelView.setOnClickListener(new CloseClickListener(this));
        this.emptyLayout = ((LinearLayout) findView(R.id.layout_empty));
        this.emptyView = ((TextView) findView(R.id.tv_empty));
        this.createButton = ((Button) findView(R.id.btn_create));
        LoginUserResult loginUserResult = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        // Only line-card users or users of type 1 may create a circle
        if ((loginUserResult.getIsLineCard()) || (1 == loginUserResult.getPerfertType()))
            this.createButton.setVisibility(View.VISIBLE);
        else this.createButton.setVisibility(View.GONE);
        this.createButton.setOnClickListener(new SearchClickListener(this));
        this.adapter = new InterestSearchAdapter(this);
        this.listView.setAdapter(this.adapter);
        // The adapter must exist before this call, because hideResults clears it. All result views
        // start hidden until the first search.
        hideResults();
    }

    /**
     * Clears the adapter and hides the list, the empty layout and the tip. It runs before a new
     * keyword's first request, so old rows never stay on screen while a new search is pending.
     */
    final void hideResults() {
        this.adapter.clear();
        this.listView.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.GONE);
        this.tipView.setVisibility(View.GONE);
    }

    /**
     * The empty message is formatted with keyword, so keyword must be set before this is called.
     */
    final void showEmpty() {
        this.listView.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.tipView.setVisibility(View.GONE);
        String text = String.format(getString(R.string.interest_search_empty), new Object[]{this.keyword});
        this.emptyView.setText(text);
    }

    final void showResults() {
        this.listView.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        this.tipView.setVisibility(View.VISIBLE);
        String text = String.format(getString(R.string.interest_search_tip), new Object[]{this.keyword});
        this.tipView.setText(text);
    }

    /**
     * A new keyword (page 0) clears the current rows first through hideResults; load-more appends.
     */
    final void search() {
        if (this.pageIndex == 0) hideResults();
        SearchInterestReqData reqData = new SearchInterestReqData();
        reqData.setName(this.keyword);
        // The server page number is one-based: pageIndex 0 sends 1, and pageIndex 2 sends 3.
        reqData.setCurrPage(this.pageIndex + 1);
        reqData.setPageSize(this.pageSize);
        AppLog.debug("---调用搜索兴趣圈：入参=" + reqData.toJsonString());
        TaskCallback callback = new SearchResultCallback(this);
        callback.setContext(this);
        getRemoteAccessor().sendRequest(reqData.getRequestMethod(), null, reqData.toJsonString(), callback);
    }

    /**
     * The search view's search action: like Enter, a non-empty trimmed keyword starts a new search.
     */
    final void onSearchViewAction() {
        String word = this.searchView.getEditText().getText().toString().trim();
        if (word.length() > 0) {
            this.keyword = word;
            this.pageIndex = 0;
            search();
        }
    }

    /** Ends the list's load-more state after an answer. */
    final void stopLoading() {
        this.listView.stopLoadMore();
    }

    /**
     * Posts the refresh to the UI thread so callers on any thread can use it.
     */
    final void refreshSearchUi() {
        runOnUiThread(new SearchRefreshRunnable(this));
    }

    /**
     * Line-card users are checked for card binding and type-1 users for student binding. Both also
     * need a bound mobile. Any other user gets no action at all.
     */
    public void onCreateClick() {
        LoginUserResult user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        // Creating a circle needs a bound card or student account and a bound mobile
        if (user.getIsLineCard()) {
            if ((user.getBindCard() == true) && (user.isBindMobile() == true))
                startActivity(InterestSelectTypeActivity.createIntent(this));
            else new InterestBindTipDialog(this).show();
        } else if (1 == user.getPerfertType()) {
            if ((user.getBindStu() == true) && (user.isBindMobile() == true))
                startActivity(InterestSelectTypeActivity.createIntent(this));
            else new InterestBindTipDialog(this).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views. The receiver is registered after
        // the views exist.
        setContentView(R.layout.interest_activity_search);
        initViews();
        registerSearchReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.receiver);
    }
}
