package com.belvaza.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.circleadapter.BannerViewPagerAdapter;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.drarara.fjykt.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home data's ad place in the banner strip: while its time window is open the AdHub ad booked
 * on the ad network (reached on the network settings' remote server) joins the banners.
 */
public class HomeBannerAdTest extends HomeTestBase {

    @Test
    public void bookedBannerAdShowsAmongTheBannersAndItsClickIsLogged() throws Exception {
        String adServer = "http://127.0.0.1:" + port + "/campus-ad/campus/";
        backend.data.adHub.book("1876", adServer, "新生季", adServer + "img/1876.jpg", "广告");
        JSONObject place = new JSONObject();
        place.put("id", 1);
        place.put("index", "0");
        place.put("startStamp", String.valueOf(System.currentTimeMillis() - 3600000L));
        place.put("endStamp", String.valueOf(System.currentTimeMillis() + 3600000L));
        backend.data.adHubBanners.add(place);
        try {
            signIn(newUser(1));
            IndexActivity index = openIndex();
            ViewPager pager = (ViewPager) index.findViewById(R.id.vp_banners);
            waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
            View ad = null;
            for (View page : ((BannerViewPagerAdapter) pager.getAdapter()).views.subList(1, 4)) {
                if (page.findViewById(R.id.tv_xunfei).getVisibility() == View.VISIBLE) {
                    ad = page;
                }
            }
            assertNotNull(ad);
            assertEquals("广告", ((TextView) ad.findViewById(R.id.tv_xunfei)).getText().toString());
            ad.findViewById(R.id.showImg).performClick();
            waitFor(() -> backend.data.adHub.clickLogs.size() == 1);
            Intent landing = nextStarted(WXWebViewActivity.class);
            assertEquals(adServer + "landing/1876", landing.getStringExtra(WXWebViewActivity.EXTRA_URL));
            assertTrue(backend.data.adHub.trackingHits.contains("/campus-ad/campus/1876/adTrackClick.action"));
        } finally {
            backend.data.adHubBanners.clear();
            backend.data.adHub.clear();
        }
    }
}
