package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldatix.common.view.XListView;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.InterestBbsReqData;
import com.belvaza.interest.model.InterestBbsResponseData;
import com.belvaza.interest.model.InterestBbsResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.drarara.fjykt.R;

import java.util.List;

/**
 * A circle's home: its name and its posts (TXQ_XQQ029, pages of {@link #PAGE_SIZE}); pull down
 * reloads, the list end loads the next page, a tap opens the post. Extras: "interest_id" (long),
 * "interest_name".
 */
public class InterestHomeActivity extends BaseActivity {

    static final String EXTRA_ID = "interest_id";
    static final String EXTRA_NAME = "interest_name";
    static final int PAGE_SIZE = 10;

    long interestId;

    /** Page of the last request, from 1. */
    int pageIndex;

    XListView listView;

    TextView titleText;

    ArrayAdapter<BbsInfoResult> postAdapter;

    public static Intent newIntent(Context context, long id, String name) {
        Intent intent = new Intent(context, InterestHomeActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_home);
        interestId = getIntent().getLongExtra(EXTRA_ID, 0);
        titleText = (TextView) findViewById(R.id.interest_home_title);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        titleText.setText("‹ " + (name == null ? "兴趣圈" : name));
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (XListView) findViewById(R.id.interest_home_list);
        postAdapter = new ArrayAdapter<BbsInfoResult>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.bbs_item_feed_post, parent, false);
                BbsInfoResult info = getItem(position);
                view.findViewById(R.id.iv_bbs_more).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.tv_bbs_name)).setText(info.getName());
                ((TextView) view.findViewById(R.id.tv_bbs_time)).setText(info.getTime());
                ((TextView) view.findViewById(R.id.tv_bbs_content)).setText(info.getContent());
                ((TextView) view.findViewById(R.id.tv_bbs_counts)).setText(
                        "评论 " + info.getReply() + "   赞 " + info.getPraiseCount() + "   分享 " + info.getShareCount());
                return view;
            }
        };
        listView.setAdapter(postAdapter);
        listView.setListViewListener(new XListView.ListViewListener() {
            @Override
            public void onRefresh() {
                loadPosts(1);
            }

            @Override
            public void onLoadMore() {
                loadPosts(pageIndex + 1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof BbsInfoResult) {
                    BbsInfoResult info = (BbsInfoResult) item;
                    Intent intent = new Intent(InterestHomeActivity.this, BbsNoteDetailActivity.class);
                    intent.putExtra("bbsId", info.getId());
                    intent.putExtra("from", 0);
                    intent.putExtra("admin", info.getIsAdmin());
                    intent.putExtra("bbsInfo", info);
                    startActivity(intent);
                }
            }
        });
        listView.startRefresh();
    }

    void loadPosts(final int page) {
        InterestBbsReqData req = new InterestBbsReqData();
        req.setCircleId(interestId);
        req.setCurrPage(page);
        req.setPageSize(PAGE_SIZE);
        TextTaskCallback callback = new TextTaskCallback() {
            @Override
            protected ResponseData createResponseData(String body) {
                return new InterestBbsResponseData();
            }

            @Override
            protected void success(Object result) {
                stopLoading();
                pageIndex = page;
                List<BbsInfoResult> rows = result == null ? null : ((InterestBbsResult) result).getRows();
                if (page == 1) {
                    postAdapter.clear();
                }
                if (rows != null) {
                    postAdapter.addAll(rows);
                }
                listView.setHasMore(rows != null && rows.size() >= PAGE_SIZE);
                if (postAdapter.getCount() == 0) {
                    listView.showEmptyMessage("这个兴趣圈还没有帖子");
                } else {
                    listView.hideEmptyMessage();
                }
            }

            @Override
            protected void failed(String message) {
                super.failed(message);
                stopLoading();
                showToast(message == null ? "帖子加载失败" : message);
            }

            @Override
            public void error(RemoteAccessorException ex) {
                super.error(ex);
                stopLoading();
            }

            @Override
            public void responseEmpty() {
                super.responseEmpty();
                stopLoading();
            }
        };
        callback.setContext(this);
        getRemoteAccessor().sendRequest(req.getRequestMethod(), null, req.toJsonString(), callback);
    }

    void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
