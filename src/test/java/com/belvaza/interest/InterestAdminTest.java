/*
 * Exercises a circle admin's management work against the in-memory interest services. The tests
 * turn on join review and approve an application, refuse a member's audit of another circle, and
 * gag then ungag a member. seed builds one type-3 circle with the admin, one member and one post
 * by that member, so the first post's menu on the home belongs to the member. Each screen is
 * opened from the Intent its predecessor started. Backend changes are awaited with waitFor rather
 * than checked right away.
 */
package com.belvaza.interest;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvaza.interest.activity.InterestApplyListActivity;
import com.belvaza.interest.activity.InterestDetailDataActivity;
import com.belvaza.interest.activity.InterestGagUserListActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.activity.InterestManageActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An admin's jobs: the circle's switches and join applications (from the home through the detail
 * data and the management screen), gagging a member from the post menu and lifting the gag from
 * the gagged list.
 */
public class InterestAdminTest extends CircleTestBase {

    InterestServices circles;
    CampusData.User admin;
    CampusData.User member;
    InterestServices.Circle circle;

    @Before
    public void seed() {
        circles = InterestServices.of(backend.data);
        admin = newUser(1);
        member = newUser(1);
        // Type 3 and the admin as owner. With the member added below, the circle starts with two
        // members.
        circle = circles.addCircle("吉他", 3, admin);
        circle.members.put(member.id, member.nickname);
        circles.addPost(circle, member, "求一把二手吉他");
    }

    InterestHomeActivity openHome() throws Exception {
        InterestHomeActivity home = openHome(admin, circle);
        // Non-empty post text means the home's list has loaded. pick and menu rely on its first
        // post row.
        waitFor(() -> posts(home).length() > 0);
        return home;
    }

    @Test
    public void switchesAndJoinApplications() throws Exception {
        CampusData.User applicant = newUser(1);
        // An application is a raw JSON record stored in the circle's applications map under its
        // own id, 77.
        com.alibaba.fastjson.JSONObject apply = new com.alibaba.fastjson.JSONObject();
        apply.put("id", 77L);
        apply.put("userId", applicant.id);
        apply.put("name", applicant.nickname);
        apply.put("applyNote", "学过两年");
        circle.applications.put(77L, apply);
        InterestHomeActivity home = openHome();
        // The home shows the number of pending applications, 1 here, before any screen is opened.
        waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.interest_home_apply_count)).getText().toString()));
        home.findViewById(R.id.interest_home_header).performClick();
        InterestDetailDataActivity detail = open(InterestDetailDataActivity.class, shadowOf(home).getNextStartedActivity());
        clickButton(detail, "管理兴趣圈");
        InterestManageActivity manage = open(InterestManageActivity.class, shadowOf(detail).getNextStartedActivity());

        clickButton(manage, "加入需要审核");
        // Tapping the review switch sets userApply in the backend and leaves the circle open.
        waitFor(() -> circle.userApply);
        assertTrue(circle.open);
        // Only the first modify-onoff broadcast is judged. It must carry the apply flag set to
        // true and no open extra, so only the changed switch is announced.
        waitFor(() -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("action_interest_modify_onoff".equals(sent.getAction())) {
                    return sent.getBooleanExtra("arg_interest_apply", false) && !sent.hasExtra("arg_interest_open");
                }
            }
            return false;
        });

        clickButton(manage, "加入申请");
        InterestApplyListActivity list = open(InterestApplyListActivity.class, shadowOf(manage).getNextStartedActivity());
        ListView rows = find(list.getWindow().getDecorView(), ListView.class, null);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        // The first item of the row's dialog approves the application. The applicant then joins
        // members and the applications map empties.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(() -> circle.members.containsKey(applicant.id));
        assertTrue(circle.applications.isEmpty());
        waitFor(() -> rows.getAdapter().getCount() == 0);
        // The circle's home behind shows the new member count.
        waitFor(() -> ((TextView) home.findViewById(R.id.interest_home_header)).getText().toString().startsWith("吉他\n3人"));
    }

    @Test
    public void auditOfAnotherCirclesApplicationIsRefused() throws Exception {
        // The viewer is the member, who is not the admin of the other circle.
        signIn(member);
        InterestServices.Circle other = circles.addCircle("书法", 3, admin);
        com.alibaba.fastjson.JSONObject apply = new com.alibaba.fastjson.JSONObject();
        apply.put("id", 88L);
        apply.put("userId", 1L);
        other.applications.put(88L, apply);
        // The application list for the other circle is opened directly by Intent, bypassing the
        // admin's screens.
        InterestApplyListActivity list = open(InterestApplyListActivity.class, InterestApplyListActivity.createIntent(app, other.id));
        waitFor(() -> "只有圈管理员可以这样做".equals(ShadowToast.getTextOfLatestToast()));
        // The refused audit leaves the application in place.
        assertEquals(1, other.applications.size());
    }

    @Test
    public void gagAMemberAndLiftTheGag() throws Exception {
        InterestHomeActivity home = openHome();
        // The first post belongs to the member, so the gag targets the member.
        pick(home, "禁言");
        CommonDialog gag = (CommonDialog) ShadowDialog.getLatestDialog();
        click(gag.getWindow().getDecorView(), "禁言");
        // Confirming with no duration and no reason is refused with a toast, and the dialog stays
        // open.
        assertEquals("请选择禁言时间和禁言理由", ShadowToast.getTextOfLatestToast());
        ((RadioButton) gag.findViewById(R.id.rb_day3)).setChecked(true);
        ((EditText) gag.findViewById(R.id.txtContent)).setText("广告");
        click(gag.getWindow().getDecorView(), "禁言");
        waitFor(() -> circle.bans.size() == 1);
        // The three-day radio button is stored as bannedDay 3 in the single ban record.
        assertEquals(3, circle.bans.values().iterator().next().getIntValue("bannedDay"));
        waitFor(() -> !gag.isShowing());

        InterestGagUserListActivity gagged = open(InterestGagUserListActivity.class,
                InterestGagUserListActivity.createIntent(app, circle.id));
        ListView rows = find(gagged.getWindow().getDecorView(), ListView.class, null);
        // Counts the data rows only, without headers and footers: exactly one gagged user.
        waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        // Tapping the gagged user's row lifts the gag. The bans map empties and a success toast
        // follows.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        waitFor(() -> circle.bans.isEmpty());
        waitFor(() -> "解禁用户成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
