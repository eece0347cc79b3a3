/*
 * A click handler for one banner row: it reads adapter.listener at click time and passes the row's
 * BannerInfo to it, or does nothing if no listener is set.
 */
package com.belvaza.ui.activity.circleadapter;

import android.view.View;

import com.belvaza.rest.entities.index.BannerInfo;

class BannerItemClickListener implements View.OnClickListener{
    final  BannerAdapter adapter;

    final BannerInfo bannerInfo;

    BannerItemClickListener(BannerAdapter adapter, BannerInfo bannerInfo) {
        this.adapter = adapter;
        this.bannerInfo = bannerInfo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener!=null){
            adapter.listener.onBannerClick(bannerInfo);
        }
    }
}
