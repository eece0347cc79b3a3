/*
 * Tests the more menu on a post page opened from the feed. openPost stores a post and opens it,
 * and openMenu taps the more icon and takes the latest dialog as the menu. The tests check which
 * entries each viewer sees, then copy, report, shield a post, shield its publisher, and a shield
 * the server refuses. Server records are read through BbsServices and broadcasts through
 * lastBroadcast.
 */
package com.belvaza.bbs;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;

import com.belvaza.bbs.dialog.BbsOperateDialog;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BbsServices;
import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post page's more menu (BbsOperateDialog), the post opened from the feed: copy, report, shield post, shield publisher. */
public class BbsPostMenuTest extends FeedTestBase {

    /** A post by the author, opened from the feed. */
    private BbsNoteDetailActivity openPost(CampusData.User author, String text) throws Exception {
        // Opens by text, so the text must match one post in the feed.
        posts.add(author, 0, text);
        return openPost(text);
    }

    private BbsOperateDialog openMenu(BbsNoteDetailActivity page) {
        page.findViewById(R.id.iv_bbs_more).performClick();
        // The cast fails if the tap showed some other dialog last.
        return (BbsOperateDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean shown(Dialog dialog, int id) {
        // A view with this id missing from the dialog throws NullPointerException here.
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void ownPostMenuCopiesTheTextAndOffersNoReportOrShield() throws Exception {
        CampusData.User me = newUser(1);
        signIn(me);
        BbsNoteDetailActivity page = openPost(me, "今天食堂的饺子不错");
        BbsOperateDialog menu = openMenu(page);
        // On the viewer's own post the menu offers delete and hides report, both shields and chat.
        assertTrue(shown(menu, R.id.tvDel));
        assertFalse(shown(menu, R.id.tvWarn) || shown(menu, R.id.tvShieldBbs) || shown(menu, R.id.tvShieldUser) || shown(menu, R.id.tvChat));

        menu.findViewById(R.id.tvCopy).performClick();
        // Copying also closes the menu.
        assertFalse(menu.isShowing());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天食堂的饺子不错", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportOfAnotherUsersPostSendsTheChosenReason() throws Exception {
        signIn(newUser(1));
        BbsNoteDetailActivity page = openPost(newUser(1), "有人一起跑步吗");
        // Index 0 is the post just added, the newest.
        long id = posts.posts.get(0).getLongValue("id");
        BbsOperateDialog menu = openMenu(page);
        assertFalse(shown(menu, R.id.tvDel));
        menu.findViewById(R.id.tvWarn).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reason at index 1 of report_list is the one tapped below (position 1, id 1).
        String reason = app.getResources().getStringArray(R.array.report_list)[1];
        reasons.getListView().performItemClick(null, 1, 1);
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        BbsServices bbs = BbsServices.of(backend.data);
        assertEquals(1, bbs.reports.size());
        // A post report carries the post as shareId, the type "bbs" and the tapped reason as
        // description.
        assertEquals(id, bbs.reports.get(0).getLongValue("shareId"));
        assertEquals("bbs", bbs.reports.get(0).getString("type"));
        assertEquals(reason, bbs.reports.get(0).getString("description"));
    }

    @Test
    public void shieldingThePostOrItsPublisherClosesThePageAndTellsTheLists() throws Exception {
        LoginUserResult me = signIn(newUser(1));
        CampusData.User other = newUser(1);
        // This post is added first, so the post opened next is newer and sits at index 0.
        posts.add(other, 0, "二手自行车");
        BbsNoteDetailActivity page = openPost(newUser(1), "失物招领");
        long id = posts.posts.get(0).getLongValue("id");
        openMenu(page).findViewById(R.id.tvShieldBbs).performClick();
        waitFor(page::isFinishing);
        // Shielded posts are stored under the shielding user's id.
        assertTrue(BbsServices.of(backend.data).shieldedPosts.get(me.getId()).contains(id));
        // The broadcast lets the lists drop the shielded post by its id.
        Intent sent = lastBroadcast("action_shield_bbs");
        assertEquals(id, sent.getLongExtra("arg_shield_bbs_id", -1));

        page = openPost("二手自行车");
        openMenu(page).findViewById(R.id.tvShieldUser).performClick();
        waitFor(page::isFinishing);
        // Shielding the publisher records the other user's id under the signed-in user.
        assertTrue(BbsServices.of(backend.data).shieldedUsers.get(me.getId()).contains(other.id));
        assertEquals(other.id, lastBroadcast("action_shield_user").getLongExtra("arg_shield_user_id", -1));
    }

    @Test
    public void aRefusedShieldKeepsThePageOpen() throws Exception {
        signIn(newUser(1));
        BbsNoteDetailActivity page = openPost(newUser(1), "周末电影");
        // The stored token matches no token on the server once the tokens are cleared, so the
        // shield request is refused.
        preferences.setToken("expired");
        backend.data.tokens.clear();
        openMenu(page).findViewById(R.id.tvShieldBbs).performClick();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused shield leaves the page open.
        assertFalse(page.isFinishing());
    }

    private Intent lastBroadcast(String action) {
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Scans from the end, so the latest broadcast with this action wins; none throws
        // AssertionError.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no broadcast " + action);
    }
}
