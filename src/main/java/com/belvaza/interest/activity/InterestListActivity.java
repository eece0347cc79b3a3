/*
 * Shows the circle types as swiped tabs: onCreate wires the pager, the tab strip and the back
 * button, then hands the types to CircleTypeCallback. The types come either straight from the
 * launching intent or from the server.
 */
package com.belvaza.interest.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvaza.interest.adapter.InterestListFragmentPagerAdapter;
import com.belvaza.interest.model.GetInterestCircleTypeReqData;
import com.belvaza.interest.model.InterestCircleTypeModle;
import com.belvaza.interest.widget.InterestTabIndicator;
import com.belvaza.ui.activity.BaseActivity;
import com.drarara.fjykt.R;

import java.util.List;

/**
 * "更多兴趣圈": one tab per circle type, each a FragmentInterestList. The types come with the
 * extra "interestCircleListInfo" (an InterestCircleTypeModle) when the feed has them already;
 * otherwise they are asked from the server (TXQ_XQQ030) and CircleTypeCallback builds the tabs.
 */
public class InterestListActivity extends BaseActivity {

    /**
     * Package-private, so other classes of this package can read or set these; nothing in this
     * class assigns them.
     */
    List<InterestCircleTypeModle.CircleType> typeList;

    InterestListFragmentPagerAdapter pagerAdapter;

    ViewPager viewPager;

    InterestTabIndicator tabIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interest_activity_list);
        viewPager = (ViewPager) findViewById(R.id.interest_list_pager);
        tabIndicator = (InterestTabIndicator) findViewById(R.id.interest_list_tabs);
        findViewById(R.id.interest_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both paths end in the same callback, so the tabs are built the same way whichever source
        // supplies the types.
        CircleTypeCallback callback = new CircleTypeCallback(this);
        InterestCircleTypeModle types = (InterestCircleTypeModle) getIntent().getSerializableExtra("interestCircleListInfo");
        // Types whose data is null count as missing, so the screen falls back to the server
        // request instead of building empty tabs.
        if (types != null && types.getData() != null) {
            callback.onCircleTypesLoaded(types);
        } else {
            // Only the remote path needs the context; the direct call above runs at once on the
            // main thread.
            callback.setContext(this);
            getRemoteAccessor().request("service_iface40/servicenew.action", null,
                    new GetInterestCircleTypeReqData().toJsonString(), callback);
        }
    }
}
