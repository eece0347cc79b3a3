/*
 * Turns the list view's pull gestures into requests on FragmentInterestList, setting currPage and
 * loadState before requestList reads them.
 */
package com.belvaza.interest.fragment;

import com.beldatix.common.view.XListView;

class PullRefreshListener implements XListView.ListViewListener {

    final FragmentInterestList list;

    PullRefreshListener(FragmentInterestList fragment)
    {
        this.list = fragment;
    }

    @Override
    public void onRefresh()
    {
        this.list.currPage = 1;
        this.list.loadState = 0;
        // Dropping the held items makes the next response start a new list instead of appending to
        // the old one.
        if ((this.list.interestItems != null) && (this.list.interestItems.size() > 0))
        	this.list.interestItems = null;
        this.list.requestList();
    }

    @Override
    public void onLoadMore()
    {
    	this.list.loadState = 1;
    	this.list.currPage = (1 + this.list.currPage);
        this.list.requestList();
    }
}
