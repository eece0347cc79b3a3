package com.belvaza.bbs;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.bbs.activity.BbsReplayBottomActivity;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.HomeTestBase;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;

import backend.BbsServices;
import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Replying to a post from its page through the reply bar (BbsReplayBottomActivity). */
public class BbsReplyBarTest extends HomeTestBase {

    private BbsNoteDetailActivity openPost(long id) {
        BbsInfoResult info = new BbsInfoResult();
        info.setId(id);
        info.setUserId(5L);
        info.setName("作者");
        info.setContent("周末去爬山吗");
        Intent intent = new Intent(app, BbsNoteDetailActivity.class);
        intent.putExtra("bbsId", id);
        intent.putExtra("bbsInfo", info);
        return Robolectric.buildActivity(BbsNoteDetailActivity.class, intent).setup().get();
    }

    private Intent barIntent;

    /** Taps the page's comment line; the reply bar it opens (as started for a result). */
    private BbsReplayBottomActivity openBar(BbsNoteDetailActivity page) {
        page.findViewById(R.id.tv_bbs_reply).performClick();
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        barIntent = intent;
        return Robolectric.buildActivity(BbsReplayBottomActivity.class, intent).setup().get();
    }

    private void handBack(BbsNoteDetailActivity page, Activity bar) {
        ShadowActivity shadow = shadowOf(bar);
        shadowOf(page).receiveResult(barIntent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aSentReplyReachesTheServerAndCountsOnThePage() throws Exception {
        signIn(newUser(1));
        BbsNoteDetailActivity page = openPost(90);
        BbsReplayBottomActivity bar = openBar(page);
        ((EditText) bar.findViewById(R.id.et_replay_content)).setText("去！");
        bar.findViewById(R.id.tv_replay_send).performClick();
        waitFor(bar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bar).getResultCode());
        BbsServices bbs = BbsServices.of(backend.data);
        assertEquals(1, bbs.replies.size());
        assertEquals(90L, bbs.replies.get(0).getLongValue("shareId"));
        assertEquals("去！", bbs.replies.get(0).getString("content"));

        handBack(page, bar);
        assertTrue(((TextView) page.findViewById(R.id.tv_bbs_counts)).getText().toString().startsWith("评论 1"));
    }

    @Test
    public void leavingTheBarKeepsTheDraftForTheNextOpening() throws Exception {
        signIn(newUser(1));
        BbsNoteDetailActivity page = openPost(91);
        BbsReplayBottomActivity bar = openBar(page);
        ((EditText) bar.findViewById(R.id.et_replay_content)).setText("我想想");
        bar.findViewById(R.id.view_replay_outside).performClick();
        waitFor(bar::isFinishing);
        handBack(page, bar);
        bar = openBar(page);
        assertEquals("我想想", ((EditText) bar.findViewById(R.id.et_replay_content)).getText().toString());

        // the back key on the input leaves the same way
        EditText input = bar.findViewById(R.id.et_replay_content);
        input.setText("算了");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(bar.isFinishing());
        assertEquals("算了", shadowOf(bar).getResultIntent().getStringExtra(BbsReplayBottomActivity.EXTRA_CONTENT));
        assertTrue(BbsServices.of(backend.data).replies.isEmpty());
    }

    @Test
    public void theEmojiPanelSwapsWithTheKeyboardAndTypesIntoTheInput() throws Exception {
        signIn(newUser(1));
        BbsReplayBottomActivity bar = openBar(openPost(92));
        ImageView face = bar.findViewById(R.id.iv_replay_face);
        View panel = bar.findViewById(R.id.layout_replay_face);
        face.performClick();
        assertTrue(panel.isShown());
        assertEquals(R.drawable.icon_keyboard, shadowOf(face.getDrawable()).getCreatedFromResId());
        ((ViewGroup) ((ViewGroup) panel).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("\uD83D\uDE00", ((EditText) bar.findViewById(R.id.et_replay_content)).getText().toString());
        panel.setVisibility(View.GONE);
        assertEquals(R.drawable.icon_bottom_baremoj, shadowOf(face.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyOrRefusedRepliesKeepTheBarOpen() throws Exception {
        signIn(newUser(1));
        BbsReplayBottomActivity bar = openBar(openPost(93));
        bar.findViewById(R.id.tv_replay_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        backend.data.tokens.clear();
        ((EditText) bar.findViewById(R.id.et_replay_content)).setText("好");
        bar.findViewById(R.id.tv_replay_send).performClick();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bar.isFinishing());
    }

    @Test
    public void anUnboundUserIsSentToBindingFirst() throws Exception {
        CampusData.User cardFirst = newUser(1);
        cardFirst.perfertType = 2;
        signIn(cardFirst);
        BbsNoteDetailActivity page = openPost(94);
        page.findViewById(R.id.tv_bbs_reply).performClick();
        assertEquals(EcardBindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(nextStarted(BbsReplayBottomActivity.class));

        CampusData.User studentFirst = newUser(1);
        studentFirst.perfertType = 1;
        signIn(studentFirst);
        openPost(95).findViewById(R.id.tv_bbs_reply).performClick();
        assertEquals(StudentBindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBarWithoutAPostClosesAtOnce() {
        BbsReplayBottomActivity bar = Robolectric.buildActivity(BbsReplayBottomActivity.class,
                new Intent(app, BbsReplayBottomActivity.class)).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(bar.isFinishing());
        assertNull(shadowOf(bar).getResultIntent());
    }
}
