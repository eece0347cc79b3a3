/*
 * Loads the circle types and builds the tabbed pager from them. success casts the parsed model and
 * passes it to onCircleTypesLoaded, which stores the rows on the activity, creates the pager
 * adapter from them and binds the view pager and tab indicator to that adapter.
 */
package com.belvaza.interest.activity;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.interest.adapter.InterestListFragmentPagerAdapter;
import com.belvaza.interest.model.GetInterestCircleTypeResponseData;
import com.belvaza.interest.model.InterestCircleTypeModle;

class CircleTypeCallback extends TextTaskCallback {

    final InterestListActivity activity;

    CircleTypeCallback(InterestListActivity activity) {
        super();
        this.activity = activity;
    }

    protected void onCircleTypesLoaded(InterestCircleTypeModle model) {
        // A null model leaves the pager and tabs as they were; failure is not overridden, so
        // errors get only TextTaskCallback's own handling.
        if(model != null) {
            this.activity.typeList = model.getData().getRows();
            this.activity.pagerAdapter = new InterestListFragmentPagerAdapter(this.activity.getSupportFragmentManager(), this.activity.typeList);
            this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
            // The indicator is bound only after the pager has its adapter, and is then moved to
            // the first tab.
            this.activity.tabIndicator.setViewPager(this.activity.viewPager);
            this.activity.tabIndicator.setCurrentTab(0);
            this.activity.tabIndicator.setTabAdapter(this.activity.pagerAdapter);
        }

    }

    @Override
    protected ResponseData<InterestCircleTypeModle> createResponseData(String response) {
        return new GetInterestCircleTypeResponseData();
    }

    @Override
    protected void success(Object result) {
        this.onCircleTypesLoaded((InterestCircleTypeModle)result);
    }
}
