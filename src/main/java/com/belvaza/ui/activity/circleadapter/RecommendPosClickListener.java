/*
 * A click handler for one recommended page: it passes the RecommendPosiInfo captured when the page
 * was created to the adapter's package-private openItem.
 */
package com.belvaza.ui.activity.circleadapter;

import android.view.View;

import com.belvaza.rest.entities.index.RecommendPosiInfo;

class RecommendPosClickListener implements View.OnClickListener{
    final HomeRecommendPosPagerAdapter adapter;

    final RecommendPosiInfo info;

    RecommendPosClickListener(HomeRecommendPosPagerAdapter adapter, RecommendPosiInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.openItem(info);
    }
}
