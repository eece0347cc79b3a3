package com.belvaza.bbs;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;

import com.belvaza.bbs.dialog.BbsOperateDialog;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.HomeTestBase;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BbsServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post page's more menu (BbsOperateDialog): copy, report, shield post, shield publisher. */
public class BbsPostMenuTest extends HomeTestBase {

    /** The post page as the feed opens it (FragmentBbsListItem.openPost). */
    private BbsNoteDetailActivity openPost(long id, long authorId) {
        BbsInfoResult info = new BbsInfoResult();
        info.setId(id);
        info.setUserId(authorId);
        info.setName("作者");
        info.setContent("今天食堂的饺子不错");
        Intent intent = new Intent(app, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", info.getId());
        intent.putExtra("from", 0);
        intent.putExtra("admin", info.getIsAdmin());
        intent.putExtra("bbsInfo", info);
        return Robolectric.buildActivity(BbsNoteDetailActivity.class, intent).setup().get();
    }

    private BbsOperateDialog openMenu(BbsNoteDetailActivity page) {
        page.findViewById(R.id.iv_bbs_more).performClick();
        return (BbsOperateDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void ownPostMenuCopiesTheTextAndOffersNoReportOrShield() {
        LoginUserResult me = signIn(newUser(1));
        BbsNoteDetailActivity page = openPost(77, me.getId());
        BbsOperateDialog menu = openMenu(page);
        assertTrue(shown(menu, R.id.tvDel));
        assertFalse(shown(menu, R.id.tvWarn) || shown(menu, R.id.tvShieldBbs) || shown(menu, R.id.tvShieldUser) || shown(menu, R.id.tvChat));

        menu.findViewById(R.id.tvCopy).performClick();
        assertFalse(menu.isShowing());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天食堂的饺子不错", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportOfAnotherUsersPostSendsTheChosenReason() throws Exception {
        signIn(newUser(1));
        BbsNoteDetailActivity page = openPost(78, 5L);
        BbsOperateDialog menu = openMenu(page);
        assertFalse(shown(menu, R.id.tvDel));
        menu.findViewById(R.id.tvWarn).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        String reason = app.getResources().getStringArray(R.array.report_list)[1];
        reasons.getListView().performItemClick(null, 1, 1);
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        BbsServices bbs = BbsServices.of(backend.data);
        assertEquals(1, bbs.reports.size());
        assertEquals(78L, bbs.reports.get(0).getLongValue("shareId"));
        assertEquals("bbs", bbs.reports.get(0).getString("type"));
        assertEquals(reason, bbs.reports.get(0).getString("description"));
    }

    @Test
    public void shieldingThePostOrItsPublisherClosesThePageAndTellsTheLists() throws Exception {
        LoginUserResult me = signIn(newUser(1));
        BbsNoteDetailActivity page = openPost(79, 5L);
        openMenu(page).findViewById(R.id.tvShieldBbs).performClick();
        waitFor(page::isFinishing);
        assertTrue(BbsServices.of(backend.data).shieldedPosts.get(me.getId()).contains(79L));
        Intent sent = lastBroadcast("action_shield_bbs");
        assertEquals(79L, sent.getLongExtra("arg_shield_bbs_id", -1));

        page = openPost(80, 6L);
        openMenu(page).findViewById(R.id.tvShieldUser).performClick();
        waitFor(page::isFinishing);
        assertTrue(BbsServices.of(backend.data).shieldedUsers.get(me.getId()).contains(6L));
        assertEquals(6L, lastBroadcast("action_shield_user").getLongExtra("arg_shield_user_id", -1));
    }

    @Test
    public void aRefusedShieldKeepsThePageOpen() throws Exception {
        signIn(newUser(1));
        BbsNoteDetailActivity page = openPost(81, 5L);
        preferences.setToken("expired");
        backend.data.tokens.clear();
        openMenu(page).findViewById(R.id.tvShieldBbs).performClick();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    private Intent lastBroadcast(String action) {
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no broadcast " + action);
    }
}
