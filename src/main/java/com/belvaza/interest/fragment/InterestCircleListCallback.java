/*
 * Handles the response to a paged request for circles of one type in FragmentInterestList. success
 * casts the parsed info and passes it to handleCircleList. That method parses the rows string,
 * appends the circles to the fragment's interestItems, works out from pageSize whether more pages
 * exist and pushes the list to the adapter. Both that path and failed hide the progress bar,
 * re-enable pull refresh and call finishLoading. Because PullRefreshListener nulls interestItems,
 * a refresh replaces the list instead of appending to it.
 */
package com.belvaza.interest.fragment;

import android.view.View;
import com.drarara.fjykt.R;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.model.GetInterestCircleListByTypeResponseData;
import com.belvaza.interest.model.InterestCircleListInfo;

import java.util.List;

class InterestCircleListCallback extends TextTaskCallback{

	final FragmentInterestList list;

	InterestCircleListCallback(FragmentInterestList fragment)
    {
        this.list = fragment;
    }

	protected void handleCircleList(InterestCircleListInfo info)
    {
        // The spinner, pull refresh and loading state are reset before the result is checked, so
        // this also happens when info is null.
        this.list.progressBar.setVisibility(View.GONE);
        this.list.listView.setPullRefreshEnable(true);
        this.list.finishLoading();
        if (info != null)
        {
            // The rows arrive as one string for the fragment to parse; a null or empty result from
            // parseCircles is handled below.
            String rows = info.getData().getRows();
            List circles = this.list.parseCircles(rows);
            if ((circles != null) && (circles.size() > 0))
            {
                // When nothing is held yet, the parsed list itself becomes interestItems.
                if ((this.list.interestItems != null) && (this.list.interestItems.size() > 0))
                	this.list.interestItems.addAll(circles);
                else
                	this.list.interestItems = circles;
                // A short page is the last one. With pageSize 10, two full pages and then 4
                // circles, load-more is turned off and the footer counts all 24.
                if (circles.size() < this.list.pageSize)
                {
                    this.list.listView.setPullLoadEnable(false);
                    this.list.listView.setFooterText("已经探索了" + this.list.interestItems.size() + "个兴趣圈");
                    this.list.listView.getFooterView().setTextColor(this.list.listView.getResources().getColor(R.color.index_tab_text_normal));
                }

            }
            else if ((circles != null) && (this.list.interestItems != null) && (this.list.interestItems.size() > 0))
            {
                // An empty page after earlier pages means the previous page was the last one.
                this.list.listView.setPullLoadEnable(false);
                this.list.listView.setFooterText("已经探索了" + this.list.interestItems.size() + "个兴趣圈");
                this.list.listView.getFooterView().setTextColor(this.list.listView.getResources().getColor(R.color.index_tab_text_normal));
            }

            // With no adapter yet, nothing is pushed, but interestItems still keeps the data.
            if (this.list.adapter != null)
            {
            	this.list.adapter.setItems(this.list.interestItems);
                this.list.adapter.notifyDataSetChanged();
            }
        }
    }

	@Override
    protected ResponseData<InterestCircleListInfo> createResponseData(String response)
    {
        return new GetInterestCircleListByTypeResponseData();
    }

	@Override
    protected void failed(String message)
    {
        super.failed(message);
        this.list.progressBar.setVisibility(View.GONE);
        this.list.listView.setPullRefreshEnable(true);
        this.list.finishLoading();
    }

	@Override
    protected void success(Object result)
    {
        handleCircleList((InterestCircleListInfo) result);
    }
}
