/*
 * Shows the interest-circle feed, a list whose adapter holds my circles, featured circles and hot
 * circles, filled by a chain of remote requests. The list listener's onRefresh resets both page
 * counters and calls loadMyInterest. For page one, MyInterestCallback calls loadChoiceInterest,
 * and ChoiceInterestCallback then calls loadHotInterest, so the sections load one after another.
 * mergeInterests and takeRowsOfThree shape each hot-circle page into a multiple of three, keeping
 * leftovers in pendingInterests. Broadcasts registered in initViews update shown circles until
 * onDestroy unregisters them, and a separate request fills circleType.
 */
package com.belvaza.interest.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;

import com.drarara.fjykt.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.interest.activity.InterestCreateSuccesActivity;
import com.belvaza.interest.adapter.InterestAdapter;
import com.belvaza.interest.cache.InterestReadTimeCache;
import com.belvaza.interest.model.ChoiceInterestReqData;
import com.belvaza.interest.model.GetInterestCircleTypeReqData;
import com.belvaza.interest.model.HotInterestReqData;
import com.belvaza.interest.model.InterestCircleTypeModle;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.interest.model.MyInterestReqData;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class FragmentInterest extends BaseFragment
{
    private final int loadStateIdle = 0;

    private final int loadStateRefreshing = 1;

    private final int loadStateLoadingMore = 2;

    private final int loadStateFinished = 3;

    XListView interestListView;

    InterestAdapter adapter;

    InterestCircleTypeModle circleType;

    private RemoteAccessor remoteAccessor;

    private BroadcastReceiver updateReceiver;

    /**
     * Holds the last page of my circles that was loaded; 0 means none yet, so the next request
     * asks for myPage + 1.
     */
    int myPage = 0;

    int myPageSize = 3;

    /**
     * Holds the last hot-circle page loaded, with 0 meaning a fresh list; loadHotInterest asks for
     * hotPage + 1.
     */
    int hotPage = 0;

    int hotPageSize = 30;

    InterestReadTimeCache readTimeCache = new InterestReadTimeCache();

    /**
     * Holds hot circles cut off the end of a full page by takeRowsOfThree; mergeInterests puts
     * them back in front of the next page's rows.
     */
    private List<InterestInfo> pendingInterests = new ArrayList<InterestInfo>();

    private InterestAdapter.OnMoreCircleListener adapterListener = new InterestOpenListListener(this);

    /**
     * Created with the looper of the thread that builds the fragment; callbacks post numbered
     * messages here to stop the list's loading indicators.
     */
    Handler handler = new Handler(new InterestMessageCallback(this));

    @Override
    protected int getLayoutId()
    {
        return R.layout.interest_fragment_bbs;
    }

    @Override
    protected void initViews()
    {
        // remoteAccessor must be set before loadCircleType at the end of this method, which uses
        // it.
        remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        interestListView = (XListView) findView(R.id.listview_interest);
        interestListView.setPullRefreshEnable(true);
        interestListView.setPullLoadEnable(false);
        interestListView.setListViewListener(new FragmentInterestRefreshListener(this));
        adapter = new InterestAdapter(getContext());
        adapter.setOnMoreCircleListener(adapterListener);
        adapter.setOnLoadMoreClickListener(new InterestLoadMoreClickListener(this));
        interestListView.setAdapter(adapter);
        interestListView.startRefresh();
        registerUpdateReceiver();
        loadCircleType();
    }

    private void loadCircleType()
    {
        remoteAccessor.request("service_iface40/servicenew.action", null, new GetInterestCircleTypeReqData().toJsonString(),
                        new CircleTypeCallback(this));
    }

    public void refreshList()
    {
        // The null check covers calls before initViews; skipping while a refresh or load-more is
        // running keeps a broadcast that arrives mid-load from starting a second chain of
        // requests.
        if (interestListView != null && !interestListView.isRefreshing() && !interestListView.isLoadingMore())
        {
            AppLog.debug("---刷新兴趣feed---");
            interestListView.startRefresh();
        }
    }

    public void loadMyInterest()
    {
        MyInterestReqData reqData = new MyInterestReqData();
        reqData.setCurrPage(myPage + 1);
        reqData.setPageSize(myPageSize);
        // Beyond the first page, the adapter's loading state is switched on; MyInterestCallback or
        // handler message 1 switches it off again.
        if (myPage + 1 > 1)
        {
            adapter.setLoadingMore(true);
            adapter.notifyDataSetChanged();
        }
        AppLog.debugFormat("---开始加载我的兴趣圈：page=%d,size=%d", myPage + 1, myPageSize);
        sendRequest(reqData, new MyInterestCallback(this));
    }

    public void loadChoiceInterest()
    {
        ChoiceInterestReqData reqData = new ChoiceInterestReqData();
        AppLog.debug("---开始加载精选兴趣圈：" + reqData.toJsonString());
        sendRequest(reqData, new ChoiceInterestCallback(this));
    }

    public void loadHotInterest()
    {
        HotInterestReqData reqData = new HotInterestReqData();
        reqData.setCurrPage(hotPage + 1);
        // Page one starts a new list, so nothing is held back from an earlier one.
        if (hotPage == 0)
        {
            pendingInterests.clear();
        }
        reqData.setPageSize(hotPageSize);
        AppLog.debugFormat("---开始加载热门兴趣圈：page=%d,size=%d", hotPage + 1, hotPageSize);
        sendRequest(reqData, new HotInterestCallback(this));
    }

    void saveReadTimes(List<InterestInfo> rows)
    {
        // An empty page starts no thread.
        if (rows.size() > 0)
        {
            new InterestReadTimeThread(this, rows).start();
        }
    }

    private boolean containsInterest(InterestInfo info, List<InterestInfo> infos)
    {
        boolean isExist = false;
        // Scans the list and matches by getId, stopping at the first match.
        for (InterestInfo i : infos)
        {
            if (i.getId() == info.getId())
            {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    // Puts held-back items in front of the new rows and drops those the adapter already shows.
    List<InterestInfo> mergeInterests(List<InterestInfo> rows)
    {
        List<InterestInfo> items = new ArrayList<InterestInfo>();
        items.addAll(rows);
        if (pendingInterests.size() > 0)
        {
            for (InterestInfo pend : pendingInterests)
            {
                // Each pending item not already among the rows is inserted at index 0.
                // takeRowsOfThree stored them last-first, so this restores their order; for
                // example, pending [item31, item30] ends up as item30, item31 ahead of the new
                // rows.
                if (!containsInterest(pend, items))
                {
                    items.add(0, pend);
                }
            }
        }
        for (int i = 0; i < items.size(); i++)
        {
            // Drops any item the adapter already shows among hot circles; i-- keeps the index on
            // the element that slid into the removed slot.
            InterestInfo info = adapter.findHotInterest(items.get(i).getId());
            if (info != null)
            {
                items.remove(items.get(i));
                i--;
            }
        }
        // Trimming happens only when the server sent a full page (30 rows with hotPageSize 30); a
        // shorter page keeps every item and leaves pendingInterests untouched.
        if (rows.size() >= hotPageSize)
        {
            items = takeRowsOfThree(items);
        }
        return items;
    }

    // Keeps a multiple of three items; the rest is held back for the next page.
    final List<InterestInfo> takeRowsOfThree(List<InterestInfo> items)
    {
        List<InterestInfo> rows;
        // Cleared first, so only the remainder from the latest full page is held.
        pendingInterests.clear();
        if (items.size() % 3 == 0)
        {
            rows = new ArrayList<InterestInfo>();
            rows.addAll(items);
        }
        else
        {
            rows = new ArrayList<InterestInfo>();
            // Integer division rounds down to a multiple of three: for 32 items mod3 is 30, items
            // 0 to 29 are returned, and items 31 then 30 go to pendingInterests. With fewer than 3
            // items nothing is returned and all are held.
            int mod3 = items.size() / 3 * 3;
            for (int i = 0; i < mod3; i++)
            {
                rows.add(items.get(i));
            }
            for (int i = items.size() - 1; i >= mod3; i--)
            {
                pendingInterests.add(items.get(i));
            }
        }
        return rows;
    }

    private void registerUpdateReceiver()
    {
        updateReceiver = new InterestUpdateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_interest_my_red_dot_update");
        intentFilter.addAction("action_interest_modify_name");
        intentFilter.addAction("action_interest_modify_header");
        intentFilter.addAction("action_interest_modify_title");
        intentFilter.addAction("action_interest_modify_bbs_name");
        intentFilter.addAction("action_interest_apply_agree");
        intentFilter.addAction("action_interest_leave");
        intentFilter.addAction("action_interest_join");
        intentFilter.addAction(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS);
        // Registered and later unregistered through getContext(); onDestroy's null check covers a
        // fragment whose initViews never ran.
        getContext().registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (updateReceiver != null)
        {
            getContext().unregisterReceiver(updateReceiver);
        }
    }
}
