package com.belvaza.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdManager;
import com.belvaza.bbs.action.ShieldController;
import com.belvaza.bbs.action.TopicCardController;
import com.belvaza.bbs.dialog.BbsReportDialog;
import com.belvaza.bbs.model.TopicCardResult;
import com.belvaza.interest.business.InterestIntentConstants;
import com.belvaza.rest.entities.bbs.BbsIndexListReqData;
import com.belvaza.rest.entities.bbs.BbsIndexListResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ScoreToast;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.AppLog;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * One post feed page of FragmentBbs (热门, 全部 or 本校): pages of posts (BbsListLoadCallback), with
 * the topic cards placed among them (TopicCardCallback) and, on the first page, one feed ad at
 * {@link #insertIndex} (BbsListAdCallback). Pull down reloads from page 1, the end of the list
 * loads the next page. A post's "more" button opens the report / shield menu
 * (BbsInfoActionCallback); a tap opens the post. A published post (AsynPublishBbs) reloads the
 * feed, the shown page telling the points earned or why publishing failed; a deleted or shielded
 * post leaves it.
 */
public class FragmentBbsListItem extends BaseFragment {

    public enum Bbs_Type {
        HOT, ALL, SCHOOL
    }

    public static final String ACTION_PUBLISH_BBS_UPDATE_FEED = "ACTION_PUBLISH_BBS_UPDATE_FEED";

    static final int PAGE_SIZE = 10;

    private Bbs_Type bbsType = Bbs_Type.ALL;

    private ViewPager viewPager;

    /** Ad source of the feed ad: 0 讯飞, 1 AdHub (as AdManager). */
    int adSourceType = 1;

    /** The feed ad entry: the AdLoader whose loaded ad the list shows. */
    Object adItem;

    /** 1 reload from page 1, 2 next page. */
    int loadType = 1;

    int pageIndex = 1;

    /** The latest page answered. */
    BbsIndexListResult indexListResult;

    /** The posts of all pages loaded so far. */
    List<BbsInfoResult> displayData = new ArrayList<BbsInfoResult>();

    /** Entries placed at insertIndex: the feed ad once it came (empty before). */
    List insertData;

    int insertIndex = 4;

    /** The posts the topic cards are merged with (a copy of displayData when the page came). */
    List bbsItems = new ArrayList();

    /** Entries are inserted at insertIndex only when the list has at least this many. */
    int topicCardMinCount = 4;

    String tabName;

    FeedListAdapter listAdapter;

    XListView refreshListView;

    View emptyView;

    private TopicCardController topicCardController;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_PUBLISH_BBS_UPDATE_FEED.equals(action)) {
                // A broadcast without a type refreshes every feed page.
                Object type = intent.getSerializableExtra("bbs_type");
                if (type == null || type == bbsType) {
                    refreshList();
                }
            } else if (ShieldController.ACTION_SHIELD_BBS.equals(action)) {
                removePosts(intent.getLongExtra(ShieldController.ARG_SHIELD_BBS_ID, -1), -1);
            } else if (ShieldController.ACTION_SHIELD_USER.equals(action)) {
                removePosts(-1, intent.getLongExtra(ShieldController.ARG_SHIELD_USER_ID, -1));
            } else if ("ACTION_UPDATE_DELETE_BBS".equals(action)) {
                removePosts(intent.getLongExtra("BUNDLE_KEY_DELETE_BBS_ID", -1), -1);
            } else if (InterestIntentConstants.ACTION_ASYN_PUBLISH_SUCCESS.equals(action)) {
                PublishBbsResult result = (PublishBbsResult) intent.getSerializableExtra(InterestIntentConstants.ARG_INTEREST_BBS_INFO);
                if (isShownPage() && result != null && !TextUtils.isEmpty(result.getScore())) {
                    ScoreToast.make(getActivity(), result.getScore()).show();
                }
                refreshList();
            } else if (InterestIntentConstants.ACTION_ASYN_PUBLISH_FAILURE.equals(action) && isShownPage()) {
                String message = intent.getStringExtra(InterestIntentConstants.ARG_ASYN_PUBLISH_FAILURE_MSG);
                ToastUtils.showShort(getActivity(), TextUtils.isEmpty(message) ? "发帖失败" : "发帖失败：" + message);
            }
        }
    };

    /** The framework needs this constructor to recreate the fragment; the type is then ALL. */
    public FragmentBbsListItem() {
    }

    @SuppressLint("ValidFragment")
    public FragmentBbsListItem(Bbs_Type bbsType, ViewPager viewPager) {
        this.bbsType = bbsType;
        this.viewPager = viewPager;
    }

    public Bbs_Type getBbsType() {
        return bbsType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicCardController = new TopicCardController(getActivity());
        adSourceType = readAdSource();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PUBLISH_BBS_UPDATE_FEED);
        filter.addAction(ShieldController.ACTION_SHIELD_BBS);
        filter.addAction(ShieldController.ACTION_SHIELD_USER);
        filter.addAction("ACTION_UPDATE_DELETE_BBS");
        filter.addAction(InterestIntentConstants.ACTION_ASYN_PUBLISH_SUCCESS);
        filter.addAction(InterestIntentConstants.ACTION_ASYN_PUBLISH_FAILURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The feed hears only the app's own broadcasts.
            getActivity().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs_list_item;
    }

    @Override
    protected void initViews() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            CharSequence title = viewPager.getAdapter().getPageTitle(bbsType.ordinal() + 1);
            tabName = title == null ? null : title.toString();
        }
        refreshListView = (XListView) findView(R.id.bbs_list_view);
        emptyView = findView(R.id.bbs_list_empty);
        ((TextView) emptyView).setText(tabName == null ? "还没有帖子" : tabName + "还没有帖子");
        emptyView.setVisibility(View.GONE);
        if (listAdapter == null) {
            listAdapter = new FeedListAdapter(getActivity(), this);
        }
        refreshListView.setAdapter(listAdapter);
        refreshListView.setListViewListener(new XListView.ListViewListener() {
            @Override
            public void onRefresh() {
                loadType = 1;
                pageIndex = 1;
                requestAd();
                requestPage();
            }

            @Override
            public void onLoadMore() {
                loadType = 2;
                pageIndex++;
                requestPage();
            }
        });
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof BbsInfoResult) {
                    openPost((BbsInfoResult) item);
                }
            }
        });
        if (listAdapter.getCount() > 0) {
            // The view was rebuilt: the adapter still holds what was loaded before.
            refreshListView.setHasMore(indexListResult != null && indexListResult.getRows() != null
                    && indexListResult.getRows().size() >= PAGE_SIZE);
        } else {
            refreshListView.startRefresh();
        }
    }

    /** Whether this is the page the user looks at (the one that tells how a publish went). */
    private boolean isShownPage() {
        return isResumed() && viewPager != null && viewPager.getCurrentItem() == bbsType.ordinal() + 1;
    }

    /** Reloads the feed from page 1 (tab tapped again, or a new post). */
    public void refreshList() {
        if (refreshListView == null) {
            return;
        }
        if (refreshListView.isRefreshing()) {
            refreshListView.stopRefresh();
        }
        refreshListView.setSelection(0);
        refreshListView.startRefresh();
    }

    private void requestPage() {
        BbsIndexListReqData req = new BbsIndexListReqData();
        req.setType(bbsType.name().toLowerCase());
        req.setCurrPage(pageIndex);
        req.setPageSize(PAGE_SIZE);
        sendRequest(req, new BbsListLoadCallback(this));
    }

    /** Asks the feed's ad source for one ad; BbsListAdCallback hands the outcome to onAdResult. */
    private void requestAd() {
        // one list per reload: the ad goes into it when it comes, so the page's topic-card answer
        // still on its way (TopicCardCallback holds this list) places it too
        insertData = new ArrayList();
        AdLoader loader = AdManager.createAdLoader(String.valueOf(adSourceType), getActivity());
        adItem = loader;
        loader.requestCircleAd(new BbsListAdCallback(this));
    }

    /**
     * The feed's ad source, from the ad strategy the home screen saves
     * ({"circle": "0"|"1", ...}); AdHub when there is none.
     */
    private int readAdSource() {
        try {
            ApplicationPreference preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
            String strategy = preference == null ? null : preference.getAdvertisement();
            if (strategy != null && strategy.startsWith("{")) {
                String source = JSONObject.parseObject(strategy).getString("circle");
                if (AdManager.SOURCE_XUNFEI.equals(source)) {
                    return 0;
                }
            }
        } catch (RuntimeException e) {
            AppLog.debug("广告策略无法读取：" + e.getMessage());
        }
        return 1;
    }

    /** Ends the refresh or load-more indicator of the current load. */
    void finishLoading() {
        if (refreshListView == null) {
            return;
        }
        if (loadType == 2) {
            refreshListView.stopLoadMore();
        } else {
            refreshListView.stopRefresh();
        }
    }

    /**
     * Puts the page in {@link #indexListResult} into posts (replacing them on a reload), then asks
     * for the topic cards; TopicCardCallback merges them and places the entries in ads at adIndex.
     */
    void showListResult(List<BbsInfoResult> posts, List ads, int adIndex) {
        finishLoading();
        List<BbsInfoResult> rows = indexListResult.getRows();
        if (loadType != 2) {
            posts.clear();
        }
        if (rows != null) {
            posts.addAll(rows);
        }
        if (refreshListView != null) {
            refreshListView.setHasMore(rows != null && rows.size() >= PAGE_SIZE);
        }
        bbsItems = new ArrayList(posts);
        topicCardController.requestTopicCard(new TopicCardCallback(this, ads));
    }

    /**
     * The feed ad came (a one-entry list) or not (null). Once posts are shown the ad goes in at
     * once; otherwise it is placed when they come.
     */
    void onAdResult(List ads) {
        if (ads == null || insertData == null || listAdapter == null) {
            return;
        }
        insertData.addAll(ads);
        List shown = new ArrayList(listAdapter.getItems());
        if (shown.size() >= topicCardMinCount && insertIndex >= 0 && !shown.containsAll(ads)) {
            insertItems(shown, ads, insertIndex);
            listAdapter.setItems(shown);
        }
    }

    /** Places entries into target at index (at its end when it is shorter). */
    void insertItems(List target, List entries, int index) {
        target.addAll(Math.min(index, target.size()), entries);
    }

    /**
     * The posts with the topic cards among them, each card at its position (counted in posts; at
     * the end when the list is shorter). No cards, or no posts, give the posts alone.
     */
    List mergeTopicCards(List posts, List<TopicCardResult.TopicCard> cards) {
        List merged = new ArrayList(posts == null ? new ArrayList() : posts);
        if (cards == null || merged.isEmpty()) {
            return merged;
        }
        List<TopicCardResult.TopicCard> sorted = new ArrayList<TopicCardResult.TopicCard>(cards);
        Collections.sort(sorted, new Comparator<TopicCardResult.TopicCard>() {
            @Override
            public int compare(TopicCardResult.TopicCard a, TopicCardResult.TopicCard b) {
                return a.getPosition() - b.getPosition();
            }
        });
        int placed = 0;
        for (TopicCardResult.TopicCard card : sorted) {
            int at = Math.max(0, card.getPosition()) + placed;
            merged.add(Math.min(at, merged.size()), card);
            placed++;
        }
        return merged;
    }

    /** Shows the report / shield menu for a post. */
    void showPostMenu(BbsInfoResult info) {
        BbsReportDialog dialog = new BbsReportDialog(getActivity());
        dialog.setListener(new BbsInfoActionCallback(this, info));
        dialog.show();
    }

    void openPost(BbsInfoResult info) {
        Intent intent = new Intent(getActivity(), BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", info.getId());
        intent.putExtra("from", 0);
        intent.putExtra("admin", info.getIsAdmin());
        intent.putExtra("bbsInfo", info);
        startActivity(intent);
    }

    /** Drops a shielded post (bbsId) or every post of a shielded user (userId); -1 matches none. */
    private void removePosts(long bbsId, long userId) {
        boolean changed = false;
        for (Iterator<BbsInfoResult> it = displayData.iterator(); it.hasNext(); ) {
            BbsInfoResult info = it.next();
            if (info.getId() == bbsId || info.getUserId() == userId) {
                it.remove();
                changed = true;
            }
        }
        if (changed && listAdapter != null) {
            List shown = new ArrayList(listAdapter.getItems());
            for (Iterator it = shown.iterator(); it.hasNext(); ) {
                Object item = it.next();
                if (item instanceof BbsInfoResult && !displayData.contains(item)) {
                    it.remove();
                }
            }
            bbsItems = new ArrayList(displayData);
            listAdapter.setItems(shown);
            emptyView.setVisibility(listAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
