/*
 * Tests the interest feed on the main screen's circle tab, and the circle types screen that the
 * feed opens. Circles are seeded in the in-memory interest services. openFeed signs in, opens the
 * main screen and taps the circle tab. feed() reads the feed as a list of visible texts, and
 * helpers such as hotCount count within that list. Tapping the feed's sub-tab refreshes it, and a
 * circle's red dot is read from its cell. typePage and openTypes reach the types screen through
 * the feed's 更多兴趣圈 row. page and shownPage then find a page's fragment view, and row finds a
 * circle's position in a page's list.
 */
package com.belvaza.interest;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.view.XListView;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.activity.InterestListActivity;
import com.belvaza.interest.business.MyInterestRedDotManager;
import com.belvaza.interest.fragment.FragmentInterestList;
import com.belvaza.interest.model.InterestCircleListInfo;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.fjykt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import backend.CampusData;
import backend.InterestServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The circle tab's interest feed (my, chosen and hot circles, more of each, refresh, red dots) and
 * the circle types screen it opens ("更多兴趣圈"): a type's circles, a row and its action button.
 */
public class InterestFeedTest extends CircleTestBase {

    InterestServices circles;

    @Before
    public void seed() {
        circles = InterestServices.of(backend.data);
    }

    IndexActivity openFeed(CampusData.User viewer) throws Exception {
        signIn(viewer);
        IndexActivity index = openIndex();
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_BBS).performClick();
        return index;
    }

    /** The number of hot circles the feed shows (each cell shows its member count). */
    static int hotCount(IndexActivity index) {
        List<String> shown = feed(index);
        int count = 0;
        // Only texts after the hot-circles heading are counted. Each hot cell shows a member count
        // such as 3人, matched as digits followed by 人, so each match counts one cell.
        for (String text : shown.subList(shown.indexOf("热门兴趣圈") + 1, shown.size())) {
            count += text.matches("\\d+人") ? 1 : 0;
        }
        return count;
    }

    static int redDot(IndexActivity index, long circleId) {
        // Returns the visibility constant of the circle cell's red dot, which the tests compare
        // with View.VISIBLE or View.GONE.
        return feedCell(index, circleId).findViewById(R.id.iv_interest_red_dot).getVisibility();
    }

    @Test
    public void feedShowsMyChosenAndHotCirclesWithMoreOfEach() throws Exception {
        CampusData.User student = newUser(1);
        // The student joins four circles. The feed's first view lists three of them, newest first
        // (4, 3, 2), followed by the see-more row.
        for (int i = 1; i <= 4; i++) {
            circles.addCircle("我的圈" + i, 1, null).members.put(student.id, student.nickname);
        }
        // One chosen circle and 30 hot ones, 35 circles in all. The first hot page is expected to
        // show 30 of them.
        circles.chosen.add(circles.addCircle("精选圈", 2, null).id);
        for (int i = 0; i < 30; i++) {
            circles.addCircle("热门圈" + i, 3, null);
        }
        IndexActivity index = openFeed(student);
        // Waits until the hot section is present with a first page of exactly 30 cells.
        waitFor(() -> feed(index).contains("热门兴趣圈") && hotCount(index) == 30);
        assertEquals(Arrays.asList("我的兴趣圈", "我的圈4", "1人", "我的圈3", "1人", "我的圈2", "1人", "查看更多",
                "精选兴趣圈", "精选圈"), feed(index).subList(0, 10));

        tapRow((ListView) index.findViewById(R.id.listview_interest), "查看更多");
        waitFor(() -> feed(index).contains("我的圈1"));
        // Once expanded, all four of the student's circles show and the see-more row is gone.
        assertFalse(feed(index).contains("查看更多"));

        ((XListView) index.findViewById(R.id.listview_interest)).getFooterView().performClick();
        // The footer tap loads the next hot page. The hot count grows to every circle in the
        // services, 35 here, and the footer reports there are no more.
        waitFor(() -> hotCount(index) == circles.circles.size());
        assertTrue(feed(index).contains("没有更多了"));

        // A tap on the circle sub-tab shown refreshes the feed: first pages again.
        ((ViewGroup) index.findViewById(R.id.fragment_bbs_underLine)).getChildAt(0).performClick();
        // The refresh goes back to first pages: 30 hot cells and the collapsed my-circles list
        // with its see-more row.
        waitFor(() -> hotCount(index) == 30 && feed(index).contains("查看更多"));
    }

    @Test
    public void aNewPostLightsMyCircleUntilItIsOpened() throws Exception {
        CampusData.User member = newUser(1);
        InterestServices.Circle circle = circles.addCircle("跑步", 1, null);
        circle.members.put(member.id, member.nickname);
        IndexActivity index = openFeed(member);
        // The feed loaded and told the server when it first saw the circle, and has the answer.
        waitFor(() -> feedCell(index, circle.id) != null && !((XListView) index.findViewById(R.id.listview_interest)).isRefreshing()
                && new MyInterestRedDotManager().loadRedDot() != null
                && JSON.toJSONString(new MyInterestRedDotManager().loadRedDot()).contains("\"circleId\":" + circle.id));
        // With the red-dot record saved and no post since, the circle's dot is hidden.
        assertEquals(View.GONE, redDot(index, circle.id));

        // A post by another user, followed by a refresh, must turn the dot on.
        circles.addPost(circle, newUser(1), "今晚夜跑");
        ((ViewGroup) index.findViewById(R.id.fragment_bbs_underLine)).getChildAt(0).performClick();
        waitFor(() -> redDot(index, circle.id) == View.VISIBLE);

        // Opening the circle's home clears its dot in the feed behind.
        open(InterestHomeActivity.class, circleFromFeed(circle.id));
        waitFor(() -> redDot(index, circle.id) == View.GONE);
    }

    /** The feed's "更多兴趣圈" opens the types; the page of the type once its circles loaded. */
    View typePage(CampusData.User viewer, long type) throws Exception {
        IndexActivity index = openFeed(viewer);
        waitFor(() -> feed(index).contains("更多兴趣圈"));
        tapRow((ListView) index.findViewById(R.id.listview_interest), "更多兴趣圈");
        InterestListActivity list = open(InterestListActivity.class, nextStarted(InterestListActivity.class));
        ViewGroup tabs = list.findViewById(R.id.interest_list_tabs);
        // The tabs are ready once there is one per type in the services.
        waitFor(() -> tabs.getChildCount() == circles.types.size());
        // The tab for a type is taken at that type's position among the types map's keys.
        tabs.getChildAt(Arrays.asList(circles.types.keySet().toArray()).indexOf(type)).performClick();
        // A page counts as loaded once its progress bar is gone.
        waitFor(() -> page(list, type) != null && page(list, type).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return page(list, type);
    }

    static View page(InterestListActivity list, long type) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Matches on the fragment's type field and skips fragments that have no view yet.
            if (f instanceof FragmentInterestList && ((FragmentInterestList) f).type == type && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void aRecreatedTypesScreenShowsEachPagesOwnCircles() throws Exception {
        InterestServices.Circle circle = circles.addCircle("吉他社", 2, null);
        ActivityController<InterestListActivity> screen = openTypes();
        try {
            ViewGroup tabs = screen.get().findViewById(R.id.interest_list_tabs);
            // Tab 1 is expected to load the page for type 2, where the circle was added.
            tabs.getChildAt(1).performClick();
            waitFor(() -> page(screen.get(), 2) != null && page(screen.get(), 2).findViewById(R.id.progressBar).getVisibility() == View.GONE);

            // The system recreates the screen (a rotation): its pages come back through the
            // fragments' no-argument constructor.
            screen.recreate();
            // After recreate, screen.get() is a new activity, so its tabs must be looked up again.
            ViewGroup again = screen.get().findViewById(R.id.interest_list_tabs);
            waitFor(() -> again.getChildCount() == circles.types.size());
            again.getChildAt(1).performClick();
            waitFor(() -> shownPage(screen.get()) != null && shownPage(screen.get()).findViewById(R.id.progressBar).getVisibility() == View.GONE);
            View shown = shownPage(screen.get());
            assertEquals("the page shows no empty text", View.GONE, shown.findViewById(R.id.myText).getVisibility());
            ListView rows = shown.findViewById(R.id.xflash_list);
            // The recreated page must list its own type's circle, found by id, and not an empty
            // page.
            assertEquals("吉他社", ((InterestCircleListInfo.InterestCircleModle) rows.getAdapter().getItem(row(rows, circle.id))).getName());
        } finally {
            // Lets pending work settle before tearing down. Running this in finally also destroys
            // the screen when an assertion fails.
            idleFor(500);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void leavingTheTypesScreenWhileAPageLoadsKeepsTheAppRunning() throws Exception {
        circles.addCircle("棋社", 3, null);
        ActivityController<InterestListActivity> screen = openTypes();
        ViewGroup tabs = screen.get().findViewById(R.id.interest_list_tabs);
        // The circle services answer under this lock: the games page's answer comes after the user left.
        synchronized (circles) {
            tabs.getChildAt(Arrays.asList(circles.types.keySet().toArray()).indexOf(3L)).performClick();
            idleFor(300);
            screen.pause().stop().destroy();
        }
        idleFor(1000);
    }

    /** The types screen, opened from the feed's "更多兴趣圈", once its tabs are up. */
    ActivityController<InterestListActivity> openTypes() throws Exception {
        IndexActivity index = openFeed(newUser(1));
        waitFor(() -> feed(index).contains("更多兴趣圈"));
        tapRow((ListView) index.findViewById(R.id.listview_interest), "更多兴趣圈");
        ActivityController<InterestListActivity> screen = Robolectric.buildActivity(InterestListActivity.class,
                nextStarted(InterestListActivity.class)).setup();
        ViewGroup tabs = screen.get().findViewById(R.id.interest_list_tabs);
        // The screen is returned only after it has one tab per type.
        waitFor(() -> tabs.getChildCount() == circles.types.size());
        return screen;
    }

    /** The view of the page the types screen shows. */
    static View shownPage(InterestListActivity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Picks the fragment whose user-visible hint is set: the page currently shown.
            if (f instanceof FragmentInterestList && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The list position of the circle's row. */
    static int row(ListView rows, long circleId) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            // Skips adapter items that are not circle models.
            if (item instanceof InterestCircleListInfo.InterestCircleModle
                    && ((InterestCircleListInfo.InterestCircleModle) item).getId() == circleId) {
                return i;
            }
        }
        throw new AssertionError("no row for circle " + circleId);
    }

    @Test
    public void aTypesCirclesListedAndARowOpensItsHome() throws Exception {
        InterestServices.Circle circle = circles.addCircle("羽毛球", 1, newUser(1));
        circles.addPost(circle, newUser(1), "周末约球");
        ListView rows = typePage(newUser(1), 1).findViewById(R.id.xflash_list);
        int at = row(rows, circle.id);
        // The row's share text shows the circle's one post.
        assertEquals("周末约球", ((TextView) rows.getAdapter().getView(at, null, rows).findViewById(R.id.tv_circle_share)).getText().toString());
        rows.performItemClick(null, at, 0);
        InterestHomeActivity home = open(InterestHomeActivity.class, nextStarted(InterestHomeActivity.class));
        // The opened home lists exactly that post.
        waitFor(() -> posts(home).equals("周末约球|"));
    }

    @Test
    public void actionOfAnOpenCircleWithoutPostsOpensItsHome() throws Exception {
        InterestServices.Circle circle = circles.addCircle("飞盘", 1, null);
        ListView rows = typePage(newUser(1), 1).findViewById(R.id.xflash_list);
        TextView action = rows.getAdapter().getView(row(rows, circle.id), null, rows).findViewById(R.id.tv_circle_action);
        // An open circle with no posts shows the 进圈 action on its row.
        assertEquals("进圈", action.getText().toString());
        action.performClick();
        InterestHomeActivity home = open(InterestHomeActivity.class, nextStarted(InterestHomeActivity.class));
        waitFor(() -> ((TextView) home.findViewById(R.id.interest_home_header)).getText().toString().startsWith("飞盘"));
    }

    @Test
    public void loadingMoreAfterAFullLastPageKeepsTheCirclesAndTellsTheEnd() throws Exception {
        // A new type 8 holding exactly 20 circles. Loading more must keep the list visible, and
        // the footer must report all 20 explored.
        circles.types.put(8L, "整页");
        for (int i = 0; i < 20; i++) {
            circles.addCircle("圈" + i, 8, null);
        }
        View page = typePage(newUser(1), 8);
        XListView rows = page.findViewById(R.id.xflash_list);
        rows.getFooterView().performClick();
        waitFor(() -> "已经探索了20个兴趣圈".equals(rows.getFooterView().getText().toString()));
        assertEquals(View.VISIBLE, rows.getVisibility());
    }

    @Test
    public void aTypeWithoutCirclesTellsSo() throws Exception {
        // Type 9 has no circles, so the page shows its empty text and hides the list.
        circles.types.put(9L, "冷门");
        View page = typePage(newUser(1), 9);
        assertEquals(View.VISIBLE, page.findViewById(R.id.myText).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.xflash_list).getVisibility());
    }
}
