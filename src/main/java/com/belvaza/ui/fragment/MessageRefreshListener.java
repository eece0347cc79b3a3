/*
 * Maps list gestures onto FragmentMessage's notice paging. Pull-down sets loadMode 1 and restarts
 * at page 1. Load-more sets loadMode 2 and keeps currPage, which NoticeListCallback advances after
 * each non-empty page.
 */
package com.belvaza.ui.fragment;

import com.beldatix.common.view.XListView;

class MessageRefreshListener implements XListView.ListViewListener {
    final FragmentMessage fragment;
    MessageRefreshListener(FragmentMessage message){
        fragment = message;}

    @Override
    public void onRefresh() {
        // 下拉刷新
        fragment.loadMode = 1;

        // 调用消息列表接口
        fragment.currPage = 1;
        fragment.requestNotices();

    }

    @Override
    public void onLoadMore() {
        // 上拉加载
        fragment.loadMode = 2;
        fragment.requestNotices();
    }
}
