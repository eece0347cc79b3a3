/*
 * Seeds ad places into the test backend's home data, signs in and opens the home screen, then
 * reads the banner ViewPager's adapter pages to find the one that shows the ad label. One test
 * books an AdHub ad and follows its click through the click log, the tracking request and the
 * landing web page. The other sets up an iFly ad and checks that it joins the strip only while the
 * current time lies inside the place's window. Each test clears what it seeded in finally, since
 * the backend's data is shared by the class.
 */
package com.belvaza.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.advert.xunfei.XunFeiAdManager;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.circleadapter.BannerViewPagerAdapter;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.drarara.fjykt.R;
import com.iflytek.voiceads.IFLYNativeAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home data's ad places in the banner strip: while a place's time window is open the AdHub ad
 * booked on the ad network (reached on the network settings' remote server), or the ad set up on
 * the iFly SDK for the banner unit, joins the banners.
 */
public class HomeBannerAdTest extends HomeTestBase {

    @Test
    public void bookedBannerAdShowsAmongTheBannersAndItsClickIsLogged() throws Exception {
        // The ad server path sits on the test backend's port, so the image, click, tracking and
        // landing URLs all reach it.
        String adServer = "http://127.0.0.1:" + port + "/campus-ad/campus/";
        backend.data.adHub.book("1876", adServer, "新生季", adServer + "img/1876.jpg", "广告");
        JSONObject place = new JSONObject();
        place.put("id", 1);
        place.put("index", "0");
        // The window runs from an hour ago to an hour ahead, so the current time falls inside it.
        place.put("startStamp", String.valueOf(System.currentTimeMillis() - 3600000L));
        place.put("endStamp", String.valueOf(System.currentTimeMillis() + 3600000L));
        backend.data.adHubBanners.add(place);
        try {
            signIn(newUser(1));
            IndexActivity index = openIndex();
            ViewPager pager = (ViewPager) index.findViewById(R.id.vp_banners);
            // With the ad the strip holds 5 pages; the strip without it holds 4, as in the second
            // test.
            waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
            View ad = null;
            // Only pages 1 to 3 are searched: subList(1, 4) leaves out the first and last of the
            // five.
            for (View page : ((BannerViewPagerAdapter) pager.getAdapter()).views.subList(1, 4)) {
                if (page.findViewById(R.id.tv_xunfei).getVisibility() == View.VISIBLE) {
                    ad = page;
                }
            }
            assertNotNull(ad);
            assertEquals("广告", ((TextView) ad.findViewById(R.id.tv_xunfei)).getText().toString());
            ad.findViewById(R.id.showImg).performClick();
            // The click is checked in three places: the AdHub click log, the landing page opened
            // in the web view, and the tracking path hit on the ad server.
            waitFor(() -> backend.data.adHub.clickLogs.size() == 1);
            Intent landing = nextStarted(WXWebViewActivity.class);
            assertEquals(adServer + "landing/1876", landing.getStringExtra(WXWebViewActivity.EXTRA_URL));
            assertTrue(backend.data.adHub.trackingHits.contains("/campus-ad/campus/1876/adTrackClick.action"));
        } finally {
            backend.data.adHubBanners.clear();
            backend.data.adHub.clear();
        }
    }

    @Test
    public void iflyBannerAdShowsInsideItsTimeWindowOnly() throws Exception {
        IFLYNativeAd.setUpAd(XunFeiAdManager.AD_UNIT_BANNER, "讯飞横幅", "迎新季",
                "http://127.0.0.1:" + port + "/img/ifly.jpg", "讯飞广告", "http://127.0.0.1/landing/ifly");
        long now = System.currentTimeMillis();
        JSONObject place = new JSONObject();
        place.put("index", "0");
        place.put("startStamp", String.valueOf(now - 3600000L));
        place.put("endStamp", String.valueOf(now + 3600000L));
        backend.data.iflyBanners.add(place);
        try {
            signIn(newUser(1));
            ViewPager pager = (ViewPager) openIndex().findViewById(R.id.vp_banners);
            waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
            assertTrue(adFirst(pager));
            // The first home screen is closed before the second user signs in.
            closeIndex();

            // The window now runs from one to two hours ahead, so the current time comes before
            // its start and the ad must stay out.
            place.put("startStamp", String.valueOf(now + 3600000L));
            place.put("endStamp", String.valueOf(now + 7200000L));
            signIn(newUser(2));
            IndexActivity index = openIndex();
            // the school's name shows once the home data answered (the cache holds the first one's)
            waitFor(() -> "示例师范学院".equals(((TextView) index.findViewById(R.id.tv_title)).getText().toString()));
            ViewPager plain = (ViewPager) index.findViewById(R.id.vp_banners);
            assertEquals(4, plain.getAdapter().getCount());
            assertFalse(adFirst(plain));
        } finally {
            backend.data.iflyBanners.clear();
            IFLYNativeAd.clearAds();
        }
    }

    /** Whether the strip's first page (where it starts) is an ad. */
    private static boolean adFirst(ViewPager pager) {
        // getCurrentItem gives the page the strip starts on, which is looked up in views by that
        // position rather than taken as index 0.
        View first = ((BannerViewPagerAdapter) pager.getAdapter()).views.get(pager.getCurrentItem());
        return first.findViewById(R.id.tv_xunfei).getVisibility() == View.VISIBLE;
    }
}
