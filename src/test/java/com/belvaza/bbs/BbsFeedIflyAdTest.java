/*
 * Tests an iFly feed ad in the circle feed. A fake iFly ad is registered for the circle unit, and
 * school 3 gets an ad strategy that routes the circle place to iFly. The home screen stores that
 * strategy before the feed is opened. The ad row is then bound through the list's wrapped adapter
 * to check its texts, exposure and click counts, landing page and close button. The finally block
 * removes the ad and the school-3 data, so later tests in the same backend do not see them.
 */
package com.belvaza.bbs;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.advert.xunfei.XunFeiAdManager;
import com.belvaza.bbs.widget.BbsXunfeiWidget;
import com.belvaza.ui.fragment.FragmentBbsListItem;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.drarara.fjykt.R;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.NativeADDataRef;

import org.junit.Test;

import backend.CampusData;

import static org.junit.Assert.assertEquals;

/** The feed ad of a school whose ad strategy gives the circle place to iFly: the BbsXunfeiWidget row. */
public class BbsFeedIflyAdTest extends FeedTestBase {

    @Test
    public void iflyFeedAdShowsInItsRowIsReportedAndOpensItsPage() throws Exception {
        // The image URL points at the local test server's port so the row's picture load is
        // answered locally.
        NativeADDataRef ad = IFLYNativeAd.setUpAd(XunFeiAdManager.AD_UNIT_CIRCLE, "讯飞信息流", "社团招新",
                "http://127.0.0.1:" + port + "/img/ifly.jpg", "讯飞广告", "http://127.0.0.1/landing/ifly");
        JSONObject strategy = new JSONObject();
        strategy.put("banner", "1");
        // In this test, circle "0" selects the iFly row for the circle feed, while banner keeps
        // "1".
        strategy.put("circle", "0");
        backend.data.adStrategies.put(3L, strategy);
        backend.data.schools.put(3L, "示例理工学院");
        try {
            CampusData.User author = newUser(3);
            // Five posts, so the feed holds six rows once the ad is inserted.
            for (int i = 1; i <= 5; i++) {
                posts.add(author, 0, "动态" + i);
            }
            signIn(newUser(3));
            // the home screen keeps the school's ad strategy, which the feed reads when it opens
            index = openIndex();
            // The feed reads the strategy only when it opens, so the test waits until the stored
            // JSON holds circle "0" before opening it.
            waitFor(() -> preferences.getAdvertisement().contains("\"circle\":\"0\""));
            FragmentBbsListItem page = openFeed(1);
            // The ad takes the fifth row (index 4), after four posts.
            waitFor(() -> rows(page).size() == 6 && rows(page).get(4) instanceof XunFeiAdManager);

            // The list carries header views, so its adapter is a HeaderViewListAdapter; positions
            // only match rows() on the wrapped adapter.
            ListAdapter adapter = ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
            // Binding the row through getView is what records the ad's exposure.
            BbsXunfeiWidget row = (BbsXunfeiWidget) adapter.getView(4, null, list(page));
            assertEquals("讯飞信息流", ((TextView) row.findViewById(R.id.tv_title_xunfei)).getText().toString());
            assertEquals("社团招新", ((TextView) row.findViewById(R.id.tv_context_xunfei)).getText().toString());
            // Exactly one exposure, from the single bind above.
            assertEquals(1, ad.getExposures());
            // A click counts once and opens the ad's landing URL in WXWebViewActivity.
            row.getAdLayout().performClick();
            assertEquals(1, ad.getClicks());
            assertEquals("http://127.0.0.1/landing/ifly",
                    nextStarted(WXWebViewActivity.class).getStringExtra(WXWebViewActivity.EXTRA_URL));
            // Closing the ad drops its row, leaving the five posts.
            row.getCloseLayout().performClick();
            assertEquals(5, rows(page).size());
        } finally {
            IFLYNativeAd.clearAds();
            backend.data.adStrategies.remove(3L);
            backend.data.schools.remove(3L);
        }
    }
}
