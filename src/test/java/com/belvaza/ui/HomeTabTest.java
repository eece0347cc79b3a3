/*
 * Checks the home screen's data from the test backend: the school title, the sub-app grid and its
 * red dots, the banner and recommend pagers, and the cached copy in DbHelper that shows when the
 * home request fails. Grid cells are read by asking the adapter for a fresh view for each position
 * rather than using the GridView's laid-out children. Taps go through performItemClick with that
 * view. The test that adds sub apps restores the backend's seeded list in finally.
 */
package com.belvaza.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.db.DbHelper;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.SubAppActivity;
import com.belvaza.ui.activity.circleadapter.BannerViewPagerAdapter;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.drarara.fjykt.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HomeTabTest extends HomeTestBase {

    private static List<String> cellTitles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with a null convertView builds a new cell, so this works even for cells that
            // were never laid out.
            titles.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.menuTitle)).getText().toString());
        }
        return titles;
    }

    private static boolean dotShown(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.view_red_point).getVisibility() == View.VISIBLE;
    }

    private static void tapCell(GridView grid, int position) {
        // The position is also passed as the item id; the grid's item-click listener does the
        // rest.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void homeDataFromTheBackendFillsThePageAndTheCache() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        TextView title = (TextView) index.findViewById(R.id.tv_title);
        waitFor(() -> "示例大学".equals(title.getText().toString()));
        GridView grid = (GridView) index.findViewById(R.id.gv_sub_app);
        // Four titles in backend order; the cell at position 2 carries the unread dot and the one
        // at 0 does not.
        assertEquals(java.util.Arrays.asList("课表", "成绩", "图书馆", "校车"), cellTitles(grid));
        assertTrue(dotShown(grid, 2));
        assertTrue(!dotShown(grid, 0));
        ViewPager banners = (ViewPager) index.findViewById(R.id.vp_banners);
        assertEquals(4, banners.getAdapter().getCount());
        assertTrue(shows(index, "新生指南"));
        // The answer is also written to the cache, and the school name found in the stored JSON
        // shows it.
        assertTrue(DbHelper.getInstance().getIndexData().contains("示例大学"));
    }

    @Test
    public void failedHomeRequestKeepsTheCachedPage() throws Exception {
        JSONObject cached = new JSONObject();
        JSONObject school = new JSONObject();
        school.put("name", "缓存大学");
        cached.put("schoolInfo", school);
        JSONObject app1 = new JSONObject();
        app1.put("name", "缓存应用");
        // Only the type "0" app is expected as a cell below; the type "1" one must not appear.
        app1.put("type", "0");
        JSONObject hidden = new JSONObject();
        hidden.put("name", "隐藏应用");
        hidden.put("type", "1");
        cached.put("subApps", java.util.Arrays.asList(app1, hidden));
        DbHelper.getInstance().saveIndexInfo(cached.toJSONString());
        signIn(newUser(1));
        // Tokens are cleared after sign-in, so the home request fails with the re-login message
        // and the cached page must stay on screen.
        backend.data.tokens.clear();
        IndexActivity index = openIndex();
        waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast("获取首页数据失败：请重新登录"));
        assertEquals("缓存大学", ((TextView) index.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(java.util.Arrays.asList("缓存应用"), cellTitles((GridView) index.findViewById(R.id.gv_sub_app)));
    }


    @Test
    public void subAppTapOpensTheAppAndReadsItsDot() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        GridView grid = (GridView) index.findViewById(R.id.gv_sub_app);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Positions are zero-based, so cell 3 opens app 4's URL and cell 2 opens app 3's.
        tapCell(grid, 3);
        Intent web = nextStarted(WXWebViewActivity.class);
        assertEquals("http://127.0.0.1/app/4", web.getStringExtra(WXWebViewActivity.EXTRA_URL));
        tapCell(grid, 2);
        assertEquals("http://127.0.0.1/app/3", nextStarted(WXWebViewActivity.class).getStringExtra(WXWebViewActivity.EXTRA_URL));
        // Opening app 3 clears its dot, and since each check asks the adapter again, the wait sees
        // the new state.
        waitFor(() -> !dotShown(grid, 2));
    }

    @Test
    public void withEightAppsTheLastCellOpensAllApps() throws Exception {
        // A copy of the seeded apps, put back in finally so later tests see the original list.
        List<JSONObject> seeded = new ArrayList<JSONObject>(backend.data.subApps);
        // Five more apps bring the total to 9. The grid shows 8 cells with the last one turned
        // into the all-apps entry, and the all-apps screen lists all 9.
        for (int i = 5; i <= 9; i++) {
            JSONObject app = new JSONObject();
            app.put("id", i);
            app.put("name", "应用" + i);
            app.put("type", "0");
            app.put("url", "http://127.0.0.1/app/" + i);
            backend.data.subApps.add(app);
        }
        try {
            signIn(newUser(1));
            IndexActivity index = openIndex();
            GridView grid = (GridView) index.findViewById(R.id.gv_sub_app);
            waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 8);
            assertEquals("全部应用", cellTitles(grid).get(7));
            tapCell(grid, 7);
            Intent all = nextStarted(SubAppActivity.class);
            assertNotNull(all);
            SubAppActivity screen = org.robolectric.Robolectric.buildActivity(SubAppActivity.class, all).setup().get();
            assertEquals(9, cellTitles((GridView) screen.findViewById(R.id.gv_all_sub_app)).size());
        } finally {
            backend.data.subApps.clear();
            backend.data.subApps.addAll(seeded);
        }
    }

    @Test
    public void bannerTapOpensItsPage() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        ViewPager pager = (ViewPager) index.findViewById(R.id.vp_banners);
        waitFor(() -> pager.getAdapter().getCount() == 4);
        ((BannerViewPagerAdapter) pager.getAdapter()).views.get(1).findViewById(R.id.showImg).performClick();
        assertEquals("http://127.0.0.1/banner/1", nextStarted(WXWebViewActivity.class).getStringExtra(WXWebViewActivity.EXTRA_URL));
    }

    @Test
    public void recommendTapOpensItsPageAndIsReported() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        ViewPager pager = (ViewPager) index.findViewById(R.id.vp_recommend_pos);
        // The recommend pager holds one child once it is filled, and that child is what gets
        // tapped.
        waitFor(() -> pager.getChildCount() == 1);
        int before = backend.data.events.size();
        pager.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1/recommend/1", nextStarted(WXWebViewActivity.class).getStringExtra(WXWebViewActivity.EXTRA_URL));
        // The last event, not just any new one, must hold recommendClick, so an unrelated event
        // logged meanwhile can't satisfy the wait.
        waitFor(() -> backend.data.events.size() > before && backend.data.events.get(backend.data.events.size() - 1).contains("recommendClick"));
    }
}
