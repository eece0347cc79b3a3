/*
 * Drives the circle home screen end to end against the in-memory backend. Each test changes the
 * shared circle, opens the home as some viewer, clicks through the real views and dialogs, and
 * polls with waitFor until the screen or the backend matches. seed runs before every test and
 * builds a circle with an admin and two posts. circle.posts holds them newest first, and the list
 * shows them in the same order. Several tests move on to a second screen (the post page, the
 * detail data screen, the composer or the share dialog) and check that what happened there shows
 * on the home or on the feed behind it.
 */
package com.belvaza.interest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaza.interest.activity.InterestDetailDataActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.widget.CommonDialog;
import com.drarara.fjykt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.CampusData;
import backend.InterestServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The circle home as the feed opens it: detail, pinned posts and posts, the error view and its
 * retry, posting, shields kept on reload; the post menu (admin pin and remove), unpinning from
 * the pinned post's page; the detail data screen with join and leave.
 */
public class InterestHomeTest extends CircleTestBase {

    /**
     * Service over the shared backend data; tests reach into its circles map directly to remove
     * and restore a circle.
     */
    InterestServices circles;
    CampusData.User admin;
    /**
     * Tests change this circle's public fields (top, open, members, userApply) before opening the
     * home, so the home loads the changed state.
     */
    InterestServices.Circle circle;

    @Before
    public void seed() {
        circles = InterestServices.of(backend.data);
        admin = newUser(1);
        circle = circles.addCircle("篮球", 1, admin);
        // Added first, so it ends up at index 1 of circle.posts and last in the list, giving lists
        // such as "新球场开放了|周六打球|".
        circles.addPost(circle, admin, "周六打球");
        circles.addPost(circle, admin, "新球场开放了");
    }

    /**
     * Opens the home of the seeded circle as the given viewer, through the base class overload.
     */
    InterestHomeActivity openHome(CampusData.User viewer) throws Exception {
        return openHome(viewer, circle);
    }

    @Test
    public void memberSeesPinnedPostsAndPostsAndTheAdminUnpinsFromThePostPage() throws Exception {
        // Index 1 is the older post, 周六打球. Pinning it before the home opens moves it into the
        // header, and only the other post stays in the list.
        circle.top.add(circle.posts.get(1).getLong("id"));
        InterestHomeActivity home = openHome(admin);
        waitFor(() -> posts(home).equals("新球场开放了|"));
        // The header starts with the name, then the member and post counts; the pinned post still
        // counts toward the two posts.
        assertTrue(((TextView) home.findViewById(R.id.interest_home_header)).getText().toString().startsWith("篮球\n1人  2帖"));
        android.widget.ListView list = home.findViewById(R.id.interest_home_list);
        // Asking the adapter for position headerCount - 1 returns the last header view itself,
        // whose children are the pinned rows.
        LinearLayout header = (LinearLayout) list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        assertEquals("[置顶] 周六打球", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.interest_home_publish).getVisibility());
        // The pinned post opens its page, where the admin unpins it; the home's header drops it.
        header.getChildAt(0).performClick();
        BbsNoteDetailActivity page = open(BbsNoteDetailActivity.class, nextStarted(BbsNoteDetailActivity.class));
        page.findViewById(R.id.iv_bbs_more).performClick();
        // The unpin item must be visible when the admin opens the menu on a pinned post.
        View cancelTop = ShadowDialog.getLatestDialog().findViewById(R.id.tvCancelTopBbs);
        assertEquals(View.VISIBLE, cancelTop.getVisibility());
        cancelTop.performClick();
        // Unpinning runs asynchronously, so the test waits for both the backend list and the
        // toast.
        waitFor(() -> circle.top.isEmpty() && "取消置顶帖子成功".equals(ShadowToast.getTextOfLatestToast()));
        // header is the live view taken earlier, so its rows drop to zero once the home reloads
        // its pinned posts.
        waitFor(() -> header.getChildCount() == 0);
    }

    @Test
    public void nonMemberOfClosedCircleSeesNoPosts() throws Exception {
        // With the circle closed, whether the viewer is a member decides what they see; the new
        // user is not in members.
        circle.open = false;
        InterestHomeActivity home = openHome(newUser(1));
        // There are no posts to wait for here, so the test waits for the header to fill instead.
        waitFor(() -> ((TextView) home.findViewById(R.id.interest_home_header)).getText().length() > 0);
        assertEquals("", posts(home));
        assertEquals(View.GONE, home.findViewById(R.id.interest_home_publish).getVisibility());
        assertTrue(com.belvaza.support.Screens.visibleTexts(home).contains("该兴趣圈未公开，加入后才能查看帖子"));
    }

    @Test
    public void adminPinsAndRemovesPosts() throws Exception {
        InterestHomeActivity home = openHome(admin);
        waitFor(() -> posts(home).equals("新球场开放了|周六打球|"));
        // Pinning the list's first post, 新球场开放了, moves it out of the list.
        pick(home, "置顶");
        waitFor(() -> posts(home).equals("周六打球|"));
        // circle.posts is newest first, so index 0 is the post just pinned, and it must be the
        // first pinned id.
        assertEquals(circle.posts.get(0).getLong("id"), circle.top.get(0));
        // Removing the post that is left in the list leaves only the pinned one in the circle, so
        // the list goes empty.
        pick(home, "移出兴趣圈");
        waitFor(() -> posts(home).isEmpty());
        assertEquals(1, circle.posts.size());
        assertEquals("移除帖子成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membersMenuHasNoAdminItems() throws Exception {
        CampusData.User member = newUser(1);
        // Putting the user straight into members makes them a plain member rather than an admin.
        circle.members.put(member.id, member.nickname);
        InterestHomeActivity home = openHome(member);
        waitFor(() -> posts(home).length() > 0);
        // A plain member's menu holds the report and two shield items, without pin or remove.
        assertEquals("[举报, 屏蔽此帖, 屏蔽此人]", menu(home).toString());
    }

    /**
     * Waits until the header shows the loaded circle, clicks it, and opens the detail data screen
     * that the click starts.
     */
    InterestDetailDataActivity openDetail(InterestHomeActivity home) throws Exception {
        waitFor(() -> ((TextView) home.findViewById(R.id.interest_home_header)).getText().length() > 0);
        home.findViewById(R.id.interest_home_header).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return open(InterestDetailDataActivity.class, next);
    }

    @Test
    public void joinFromDetailDataReloadsTheHome() throws Exception {
        CampusData.User student = newUser(1);
        InterestHomeActivity home = openHome(student);
        InterestDetailDataActivity detail = openDetail(home);
        waitFor(() -> com.belvaza.support.Screens.visibleTexts(detail).contains("1人"));
        clickButton(detail, "加入兴趣圈");
        // Joining finishes the detail screen; the home reloads afterwards and shows the publish
        // button to the new member.
        waitFor(detail::isFinishing);
        assertTrue(circle.members.containsKey(student.id));
        waitFor(() -> home.findViewById(R.id.interest_home_publish).getVisibility() == View.VISIBLE);
        // A success dialog shows over the home after joining, and its OK button dismisses it.
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        success.findViewById(R.id.btn_ok).performClick();
        assertFalse(success.isShowing());
        // The feed behind shows the joined circle among the student's.
        waitFor(() -> feed(controller.get()).indexOf("篮球") == 1 && feed(controller.get()).indexOf("我的兴趣圈") == 0);
    }

    @Test
    public void missingCircleShowsTheErrorViewAndRetryLoadsIt() throws Exception {
        signIn(admin);
        // The intent is taken from the feed while the circle exists, and the circle is removed
        // only afterwards, so the home's first load fails.
        Intent tapped = circleFromFeed(circle.id);
        circles.circles.remove(circle.id);
        InterestHomeActivity home = open(InterestHomeActivity.class, tapped);
        View error = home.findViewById(R.id.interest_home_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("兴趣圈不存在", ShadowToast.getTextOfLatestToast());
        // The circle is put back before the error view is clicked, so that click retries the load
        // and succeeds.
        circles.circles.put(circle.id, circle);
        error.performClick();
        waitFor(() -> posts(home).equals("新球场开放了|周六打球|"));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void memberPostsInTheCircle() throws Exception {
        InterestHomeActivity home = openHome(admin);
        waitFor(() -> posts(home).length() > 0);
        home.findViewById(R.id.interest_home_publish).performClick();
        Intent posting = nextStarted(BbsPostNoteActivity.class);
        // The composer has to receive the circle's id; the default of 0 would mean the extra is
        // missing.
        assertEquals(circle.id, posting.getLongExtra(BbsPostNoteActivity.EXTRA_CIRCLE_ID, 0));
        BbsPostNoteActivity note = open(BbsPostNoteActivity.class, posting);
        ((EditText) note.findViewById(R.id.et_post_content)).setText("今晚加练");
        note.findViewById(R.id.btn_post_submit).performClick();
        waitFor(() -> posts(home).startsWith("今晚加练|"));
    }

    @Test
    public void shieldedAuthorStaysHiddenOnReload() throws Exception {
        CampusData.User member = newUser(1);
        circle.members.put(member.id, member.nickname);
        // The member's own post is the newest, so it comes first in the list.
        circles.addPost(circle, member, "我的第一帖");
        InterestHomeActivity home = openHome(member);
        waitFor(() -> posts(home).equals("我的第一帖|新球场开放了|周六打球|"));
        // The menu of the second post (the admin's): shield its author.
        android.widget.ListView list = home.findViewById(R.id.interest_home_list);
        // Adapter position headerCount + 1 is the second post row, the admin's 新球场开放了, and its
        // more icon opens the post menu.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.iv_bbs_more).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Index 2 is the third entry of the member menu, shield this person.
        shadowOf(menu).clickOnItem(2);
        // Shielding by author hides both of the admin's posts at once.
        waitFor(() -> posts(home).equals("我的第一帖|"));
        ((com.beldatix.common.view.XListView) list).startRefresh();
        waitFor(() -> !((com.beldatix.common.view.XListView) list).isRefreshing());
        assertEquals("我的第一帖|", posts(home));
    }

    @Test
    public void reviewedCircleAsksForANoteAndStoresTheApplication() throws Exception {
        // userApply turns joining into an application that needs review.
        circle.userApply = true;
        CampusData.User student = newUser(1);
        InterestHomeActivity home = openHome(student);
        InterestDetailDataActivity detail = openDetail(home);
        clickButton(detail, "申请加入");
        // The dialog's button has the same label as the detail screen's, so clicks are limited to
        // the dialog's decor view.
        CommonDialog review = (CommonDialog) ShadowDialog.getLatestDialog();
        click(review.getWindow().getDecorView(), "申请加入");
        // Applying with an empty note is refused with a toast, and nothing is stored.
        assertEquals("请输入申请备注", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.txtContent)).setText("我打前锋");
        click(review.getWindow().getDecorView(), "申请加入");
        waitFor(() -> circle.applications.size() == 1);
        assertEquals("我打前锋", circle.applications.values().iterator().next().getString("applyNote"));
        // The application is stored, but the student does not become a member until it is
        // approved.
        assertFalse(circle.members.containsKey(student.id));
    }

    @Test
    public void leaveFromDetailData() throws Exception {
        CampusData.User member = newUser(1);
        circle.members.put(member.id, member.nickname);
        InterestHomeActivity home = openHome(member);
        InterestDetailDataActivity detail = openDetail(home);
        clickButton(detail, "退出兴趣圈");
        waitFor(detail::isFinishing);
        assertFalse(circle.members.containsKey(member.id));
        // After the member leaves, the home reloads and hides the publish button.
        waitFor(() -> home.findViewById(R.id.interest_home_publish).getVisibility() == View.GONE);
    }

    @Test
    public void aShareIsCountedAndOneWithoutTheAppTellsSo() throws Exception {
        InterestHomeActivity home = openHome(admin);
        waitFor(() -> posts(home).length() > 0);
        home.findViewById(R.id.interest_home_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widgets_share_weixin).performClick();
        // Without the target package installed, the share stops at a toast and starts nothing.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // After the package is installed, the same share starts an ACTION_SEND intent and is
        // counted for the sharing user.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        home.findViewById(R.id.interest_home_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.widgets_share_weixin).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        waitFor(() -> admin.shareCount == 1);
    }
}
