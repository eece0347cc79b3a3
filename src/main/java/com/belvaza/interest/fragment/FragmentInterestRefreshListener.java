/*
 * Connects the feed list's gestures to FragmentInterest. A refresh zeroes both page counters
 * before loading my circles, which restarts the load chain from page one. Load-more asks for the
 * next hot-circle page.
 */
package com.belvaza.interest.fragment;

import com.beldatix.common.view.XListView;

class FragmentInterestRefreshListener implements XListView.ListViewListener
{
    final FragmentInterest fragment;

    FragmentInterestRefreshListener(FragmentInterest fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.myPage = 0;
        fragment.hotPage = 0;
        fragment.loadMyInterest();
    }

    @Override
    public void onLoadMore()
    {
        fragment.loadHotInterest();
    }
}
