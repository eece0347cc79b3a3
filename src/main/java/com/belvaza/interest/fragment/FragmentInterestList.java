/*
 * Shows the circles of one type, fetched page by page from the remote service and parsed by hand
 * from JSON into InterestCircleModle items. initViews restores type from the arguments, builds the
 * list and an adapter over interestItems, sends the first request and then sets the item click
 * listener. parseCircles turns reply data into items and switches load-more by page size.
 * finishLoading stops whichever indicator loadState names. Pull refresh stays off, but showing the
 * fragment again after it was hidden starts a refresh.
 */
package com.belvaza.interest.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.fjykt.R;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.interest.adapter.InterestCircleAdapter;
import com.belvaza.interest.model.GetInterestCircleListByTypeReqData;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.ui.common.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentInterestList extends BaseFragment
{
    /**
     * Sent as the request's type and restored from the "type" argument in initViews.
     */
    public long type;

    ProgressBar progressBar;

    XListView listView;

    InterestCircleAdapter adapter;

    private RemoteAccessor remoteAccessor;

    private TextView emptyText;

    private static final int STATE_REFRESH = 0;


    private static final int STATE_LOAD_MORE = 1;


    /**
     * Either STATE_REFRESH (0) or STATE_LOAD_MORE (1); as an int field it starts at 0, so
     * finishLoading stops the refresh until it is set otherwise.
     */
    int loadState;


    /**
     * This is a 1-based page number sent with each request; parseCircles treats page 1 as the
     * first page when deciding whether to show the empty view.
     */
    int currPage = 1;

    int pageSize = 20;

    /**
     * This list is passed to the adapter's constructor in initListView.
     */
    List<InterestCircleListInfo.InterestCircleModle> interestItems = new ArrayList<InterestCircleListInfo.InterestCircleModle>();

    private InterestCircleListInfo listInfo;

    public InterestCircleAdapter.ActionListener itemListener = new InterestCircleActionListener(this);

    /**
     * The framework needs this constructor to recreate the fragment. type then comes back from the
     * arguments in initViews.
     */
    public FragmentInterestList()
    {

    };

    /**
     * type is also kept in the arguments, so a fragment the system recreates through the
     * no-argument constructor gets it back.
     */
    @SuppressLint("ValidFragment")
    public FragmentInterestList(long type)
    {
        this.type = type;
        Bundle args = new Bundle();
        args.putLong("type", type);
        setArguments(args);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_bbs_interest_list;
    }

    @Override
    protected void initViews()
    {
        // The argument wins over the field; without arguments, type keeps its value, which is 0
        // after the empty constructor.
        if (getArguments() != null)
        {
            type = getArguments().getLong("type");
        }
        remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
        initListView();
        requestList();
        setListeners();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            // onHiddenChanged runs on show and hide transactions, so each time the fragment is
            // shown again the list restarts its refresh.
            listView.startRefresh();
        }
    }

    private void initListView()
    {
        progressBar = (ProgressBar) findView(R.id.progressBar);
        emptyText = (TextView) findView(R.id.myText);
        listView = (XListView) findView(R.id.xflash_list);
        // Both pull gestures start disabled; parseCircles enables load-more once a full page
        // arrives.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        adapter = new InterestCircleAdapter(getActivity().getApplicationContext(), interestItems);
        adapter.setActionListener(itemListener);
        listView.setAdapter(adapter);
        listView.setListViewListener(new PullRefreshListener(this));
    }

    final void requestList()
    {
        GetInterestCircleListByTypeReqData reqData = new GetInterestCircleListByTypeReqData();
        reqData.setType(type);
        reqData.setCurrPage(currPage);
        reqData.setPageSize(pageSize);

        remoteAccessor.request("service_iface40/servicenew.action", null, reqData.toJsonString(),
                        new InterestCircleListCallback(this));
    }

    final List<InterestCircleListInfo.InterestCircleModle> parseCircles(String data)
    {
        List<InterestCircleListInfo.InterestCircleModle> items = null;
        // On page 1 only the literal "[]" returns null straight away with the empty text shown.
        // Other empty forms, and an empty later page, go through parsing.
        if ("[]".equals(data) && currPage == 1)
        {
            listView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        else
        {
            items = new ArrayList<InterestCircleListInfo.InterestCircleModle>();
            JSONArray array = JSONArray.parseArray(data);
            if (array != null && array.size() > 0)
            {
                // A short page means there is nothing more to load
                if (array.size() < pageSize)
                {
                    // With pageSize 20, a page of 7 items turns load-more off and a page of 20
                    // turns it on. A list that ends exactly on a full page therefore allows one
                    // more load, which returns no items.
                    listView.setPullLoadEnable(false);
                }
                else
                {
                    listView.setPullLoadEnable(true);
                }
                for (int i = 0; i < array.size(); i++)
                {
                    // Each element is turned back into a string and parsed again, giving one
                    // JSONObject per circle.
                    JSONObject o = JSONObject.parseObject(array.getString(i));
                    InterestCircleListInfo.InterestCircleModle m = new InterestCircleListInfo.InterestCircleModle();
                    m.setHeadImage(getHeadImage(o));
                    m.setId(o.getLong("id"));
                    m.setName(o.getString("name"));
                    m.setPath(o.getString("path"));
                    m.setShareCount(o.getInteger("shareCount"));
                    m.setUserCount(o.getInteger("userCount"));
                    m.setShareTitle(o.getString("shareTitle"));
                    m.setUserTitle(o.getString("userTitle"));
                    m.setUserType(o.getInteger("userType"));
                    m.setOpen(o.getBoolean("open"));

                    InterestCircleListInfo.InterestCircleModleShare share = new InterestCircleListInfo.InterestCircleModleShare();
                    JSONObject shareO = JSONObject.parseObject(o.getString("share"));
                    // When there is no share object, the item's share is set to null, so code
                    // reading getShare must allow for null.
                    if (shareO != null)
                    {
                        share.setId(shareO.getLong("id"));
                        share.setContent(shareO.getString("content"));
                        share.setIsadmin(shareO.getBoolean("isAdmin"));
                        m.setShare(share);
                    }
                    else
                    {
                        m.setShare(null);
                    }
                    items.add(m);
                }
            }
            else
            {
                // A null array on page 1 clears items and shows the empty text. An empty array, or
                // a null one on a later page, returns the empty list and leaves load-more as it
                // was.
                if (currPage == 1 && array == null)
                {
                    items = null;
                    listView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }
        return items;
    }

    public String getHeadImage(JSONObject obj)
    {
        // The headImage key must be present, since toString is called on its value. It is parsed
        // as a JSON array and only the first entry is used; an empty array gives null.
        JSONArray array = JSONArray.parseArray(obj.get("headImage").toString());
        if (array != null && array.size() > 0)
        {
            return array.get(0).toString();
        }
        return null;
    }

    private void setListeners()
    {
        listView.setOnItemClickListener(new InterestCircleItemClickListener(this));
    }

    final void finishLoading()
    {
        // Any loadState other than the two constants stops nothing.
        if (loadState == STATE_REFRESH)
        {
            listView.stopRefresh();
        }
        else if (loadState == STATE_LOAD_MORE)
        {
            listView.stopLoadMore();
        }
    }
}
