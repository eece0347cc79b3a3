package com.belvaza.interest.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.TaskCallback;
import com.belvaza.interest.adapter.InterestHomeAdapter;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.interest.business.CoverImageManager;
import com.belvaza.interest.business.HeaderImageManager;
import com.belvaza.interest.business.InterestAuditApi;
import com.belvaza.interest.model.InterestBbsReqData;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.model.InterestDetailReqData;
import com.belvaza.interest.model.InterestTopBbsReqData;
import com.belvaza.interest.view.PostActionMenu;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.social.share.SharePlatformProvider;
import com.belvaza.social.share.SocialShareBean;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.widget.ShareDialog;
import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle's home: its header (name, members, posts; a tap opens the circle's detail data), the
 * pinned posts and the posts (TXQ_XQQ029, pages of {@link #PAGE_SIZE}). The detail
 * (TXQ_XQQ017, InterestDetailCallback) comes first: non-members of a closed circle see no posts;
 * otherwise the pinned posts (TXQ_XQQ018, TopPostsCallback) and then the first page of posts
 * (PostListCallback) load. A post's menu reports or shields it; admins also remove, gag or pin
 * (PostActionHandler). Changes made elsewhere arrive as broadcasts (HomeBroadcastReceiver).
 * Admins change the circle's header and cover images: a tap on either opens its chooser, the
 * photo picker, then the upload (HeaderImageManager / CoverImageManager).
 * Extras: "interest_id" (long), "interest_name".
 */
public class InterestHomeActivity extends BaseActivity {

    static final String EXTRA_ID = "interest_id";
    static final String EXTRA_NAME = "interest_name";
    static final int PAGE_SIZE = 10;

    /** The actions HomeBroadcastReceiver handles. */
    static final String[] ACTIONS = {"action_post_bbs_success", "action_shield_bbs", "action_shield_user",
            "action_interest_remove_bbs", "action_interest_bbs_top", "action_interest_bbs_top_cancel",
            "action_interest_join", "action_interest_leave", "action_interest_modify_name",
            "action_interest_modify_dec", "action_interest_modify_title", "action_interest_modify_bbs_name",
            "action_interest_apply_agree", "action_interest_asyn_publish_add",
            "action_interest_asyn_publish_failure", "action_interest_asyn_publish_success",
            "action_bbs_share_success", "ACTION_UPDATE_DELETE_BBS"};

    long circleId;

    /** Pages of posts loaded so far (0 before the first). */
    int pageIndex;

    /** 0: the next answer replaces the list; 1: it is appended. */
    int loadMode;

    XListView listView;

    TextView titleText;

    TextView headerText;

    TextView applyCountView;

    View publishView;

    View emptyView;

    View errorView;

    View contentLayout;

    /** The loaded circle (TXQ_XQQ017); null until it loads. */
    InterestDetail interestInfo;

    InterestHomeAdapter bbsAdapter;

    HomeBroadcastReceiver receiver;

    ImageView headImageView;

    ImageView coverImageView;

    HeaderImageManager headerImageManager;

    CoverImageManager coverImageManager;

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
        circleId = getIntent().getLongExtra(EXTRA_ID, 0);
        titleText = (TextView) findViewById(R.id.interest_home_title);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        titleText.setText(name == null ? "兴趣圈" : name);
        findViewById(R.id.interest_home_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.interest_home_top).setOnClickListener(new ScrollToTopListener(this));
        findViewById(R.id.interest_home_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interestInfo != null) {
                    ShareDialog dialog = new ShareDialog(InterestHomeActivity.this);
                    dialog.setShareMenuListener(new HomeShareListener(InterestHomeActivity.this));
                    dialog.show();
                }
            }
        });
        headerText = (TextView) findViewById(R.id.interest_home_header);
        headerText.setOnClickListener(new DetailOpenListener(this));
        applyCountView = (TextView) findViewById(R.id.interest_home_apply_count);
        headerImageManager = new HeaderImageManager(this);
        coverImageManager = new CoverImageManager(this);
        headImageView = (ImageView) findViewById(R.id.interest_home_head_image);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdmin()) {
                    headerImageManager.showHeaderChooser();
                }
            }
        });
        coverImageView = (ImageView) findViewById(R.id.interest_home_cover);
        coverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdmin()) {
                    coverImageManager.showCoverChooser();
                }
            }
        });
        publishView = findViewById(R.id.interest_home_publish);
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting in this circle: the post joins the publishing queue (AsynPublishBbs).
                startActivity(BbsPostNoteActivity.createIntent(true).putExtra(BbsPostNoteActivity.EXTRA_CIRCLE_ID, circleId));
            }
        });
        emptyView = findViewById(R.id.interest_home_empty);
        errorView = findViewById(R.id.interest_home_error);
        errorView.setOnClickListener(new RetryClickListener(this));
        contentLayout = findViewById(R.id.interest_home_content);
        listView = (XListView) findViewById(R.id.interest_home_list);
        bbsAdapter = new InterestHomeAdapter(this);
        bbsAdapter.setListStateListener(new LoadMoreStateListener(this));
        bbsAdapter.setBbsInfoCallback(new HomeBbsInfoCallback(this));
        bbsAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                showImages();
            }
        });
        listView.addHeaderView(bbsAdapter.getTopView());
        listView.setAdapter(bbsAdapter);
        listView.setListViewListener(new XListView.ListViewListener() {
            @Override
            public void onRefresh() {
                reloadInterest();
            }

            @Override
            public void onLoadMore() {
                bbsAdapter.requestLoadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof BbsInfoResult) {
                    openPost((BbsInfoResult) item);
                }
            }
        });
        bbsAdapter.setTopClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPost((BbsInfoResult) v.getTag());
            }
        });
        receiver = new HomeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
        listView.startRefresh();
    }

    /** A picked header or cover (the picker's "picturePath" JSON) is uploaded for the circle. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String[] paths = PhotoSelectorActivity.pickedPaths(resultCode, data);
        if (paths == null) {
            return;
        }
        if (requestCode == HeaderImageManager.REQUEST_CODE_HEADER_PICK) {
            headerImageManager.uploadHeader(circleId, paths, new HeaderImageUpdateListener(this));
        } else if (requestCode == CoverImageManager.REQUEST_CODE_COVER_PICK) {
            coverImageManager.uploadCover(circleId, paths, new CoverImageUpdateListener(this));
        }
    }

    /** The post's page; the circle's admins manage it there (unpin a pinned post). */
    void openPost(BbsInfoResult info) {
        Intent intent = new Intent(this, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", info.getId());
        intent.putExtra("from", 0);
        intent.putExtra("admin", isAdmin());
        intent.putExtra("bbsInfo", info);
        startActivity(intent);
    }

    boolean isAdmin() {
        return interestInfo != null && interestInfo.getUserType() == 1;
    }

    /** The circle's first header image and its cover. */
    void showImages() {
        if (interestInfo == null) {
            return;
        }
        List<String> heads = interestInfo.getHeadImageList();
        if (!heads.isEmpty()) {
            Glide.with(this).load(heads.get(0)).into(headImageView);
        }
        if (interestInfo.getCoverImage() != null) {
            Glide.with(this).load(interestInfo.getCoverImage()).into(coverImageView);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Loads the circle again from its detail: first page, list replaced. */
    void reloadInterest() {
        loadMode = 0;
        InterestDetailReqData req = new InterestDetailReqData();
        req.setCircleId(circleId);
        send(req.getRequestMethod(), req.toJsonString(), new InterestDetailCallback(this));
    }

    void retry() {
        setErrorViewVisible(this, false);
        listView.startRefresh();
    }

    /** The pinned posts; TopPostsCallback then loads the first page. */
    void loadBbsList() {
        InterestTopBbsReqData req = new InterestTopBbsReqData();
        req.setCircleId(circleId);
        send(req.getRequestMethod(), req.toJsonString(), new TopPostsCallback(this));
    }

    /** The page after the ones loaded (pageIndex + 1). */
    void loadPostList() {
        InterestBbsReqData req = new InterestBbsReqData();
        req.setCircleId(circleId);
        req.setCurrPage(pageIndex + 1);
        req.setPageSize(PAGE_SIZE);
        send(req.getRequestMethod(), req.toJsonString(), new PostListCallback(this));
    }

    void loadMore() {
        loadMode = 1;
        loadPostList();
    }

    private void send(String method, String json, TaskCallback callback) {
        callback.setContext(this);
        getRemoteAccessor().sendRequest(method, null, json, callback);
    }

    void stopLoading() {
        runOnUiThread(new ListRefreshRunnable(this));
        // The circle itself did not load: the error view offers a retry.
        if (interestInfo == null) {
            setErrorViewVisible(this, true);
        }
    }

    /** Shows the loaded circle in the header; admins also get the pending-review count. */
    void updateHeader() {
        showImages();
        headerText.setText(interestInfo.getName() + "\n" + interestInfo.getUserCount() + "人  "
                + interestInfo.getShareCount() + "帖\n" + (interestInfo.getIntroduce() == null ? "" : interestInfo.getIntroduce()));
        if (interestInfo.getUserType() == 1) {
            TaskCallback callback = new ApplyCountCallback(this);
            callback.setContext(this);
            new InterestAuditApi().loadApplyNumber(circleId, callback);
        } else {
            applyCountView.setVisibility(View.GONE);
        }
    }

    /** A page replacing the list was cleared: the empty view waits for the new count. */
    void onListCleared() {
        emptyView.setVisibility(View.GONE);
    }

    /** The post's menu; the admin entries only for the circle's admins. */
    void handleBbsInfo(BbsInfoResult info) {
        new PostActionMenu(this, isAdmin(), new PostActionHandler(this, info)).show();
    }

    void shareTo(SharePlatformProvider.SharePlatform platform, SocialShareBean bean) {
        platform.share(bean, new ShareResultListener(this));
    }

    /** A post still being sent, shown until the server's post replaces it. */
    BbsInfoResult toBbsInfo(AsynPublishBbs.AsynPublishBbsItem item) {
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        BbsInfoResult bbs = new BbsInfoResult();
        bbs.setId(item.getTempId());
        bbs.setCircleId(circleId);
        bbs.setContent(item.getReqData().getContent());
        if (user != null) {
            bbs.setUserId(user.getId());
            bbs.setName(user.getNickname());
        }
        bbs.setIsAsyncPublishBbs(true);
        bbs.setIsAsyncPublishFailed(item.isFailure());
        bbs.setAsyncPublishFailesMsg(item.getFailureMsg());
        bbs.setTime(String.valueOf(item.getTempId()));
        return bbs;
    }

    /** Marks the posts the viewer may manage (the circle's admins manage all). */
    static void prepareRows(InterestHomeActivity activity, List<BbsInfoResult> rows) {
        boolean admin = activity.isAdmin();
        for (BbsInfoResult row : rows) {
            row.setIsAdmin(admin);
        }
    }

    /** The rows of a further page that the list does not hold yet. */
    static List<BbsInfoResult> filterRows(InterestHomeActivity activity, List<BbsInfoResult> rows) {
        List<BbsInfoResult> fresh = new ArrayList<BbsInfoResult>();
        for (BbsInfoResult row : rows) {
            boolean known = false;
            for (int i = 0; i < activity.bbsAdapter.getCount() - 1; i++) {
                if (activity.bbsAdapter.getItem(i).getId() == row.getId()) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                fresh.add(row);
            }
        }
        return fresh;
    }

    static void setErrorViewVisible(InterestHomeActivity activity, boolean visible) {
        activity.errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
