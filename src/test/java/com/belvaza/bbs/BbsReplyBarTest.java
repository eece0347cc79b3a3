/*
 * Tests the reply bar that a post's detail page starts for a result. Each test signs in, seeds a
 * post by another user in the shared post store and opens that post from the feed. It then taps
 * the comment line to start the bar. openBar keeps the started intent in barIntent so that
 * handBack can return the bar's result code and intent to the page; this must happen after the bar
 * has finished and before the page's counts are read. The cases cover sending, keeping a draft,
 * the emoji panel, refused replies, the detour to binding and a bar started without a post.
 */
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

/** Replying to a post, opened from the feed, through the reply bar (BbsReplayBottomActivity). */
public class BbsReplyBarTest extends FeedTestBase {

    /** A post of another user, opened from the feed. */
    private BbsNoteDetailActivity openOthersPost(String text) throws Exception {
        // The author is a fresh user rather than the one signed in, so the page shows the post as
        // someone else's.
        posts.add(newUser(1), 0, text);
        return openPost(text);
    }

    /**
     * Intent of the bar most recently opened by openBar; handBack replays against it, so it only
     * matches the last bar opened.
     */
    private Intent barIntent;

    /** Taps the page's comment line; the reply bar it opens (as started for a result). */
    private BbsReplayBottomActivity openBar(BbsNoteDetailActivity page) {
        page.findViewById(R.id.tv_bbs_reply).performClick();
        // The bar is built from the very intent the page started, so it receives whatever extras
        // the page put on it.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        barIntent = intent;
        return Robolectric.buildActivity(BbsReplayBottomActivity.class, intent).setup().get();
    }

    /**
     * Delivers the bar's result to the page as the system would; the code and intent are read at
     * call time, so call it once the bar has finished.
     */
    private void handBack(BbsNoteDetailActivity page, Activity bar) {
        ShadowActivity shadow = shadowOf(bar);
        shadowOf(page).receiveResult(barIntent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aSentReplyReachesTheServerAndCountsOnThePage() throws Exception {
        signIn(newUser(1));
        BbsNoteDetailActivity page = openOthersPost("周末去爬山吗");
        // The seeded post is the only one in the store here, so index 0 gives the id the reply's
        // shareId must carry.
        long id = posts.posts.get(0).getLongValue("id");
        BbsReplayBottomActivity bar = openBar(page);
        ((EditText) bar.findViewById(R.id.et_replay_content)).setText("去！");
        bar.findViewById(R.id.tv_replay_send).performClick();
        // Sending is asynchronous; the bar finishes only after the server has answered.
        waitFor(bar::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bar).getResultCode());
        BbsServices bbs = BbsServices.of(backend.data);
        assertEquals(1, bbs.replies.size());
        assertEquals(id, bbs.replies.get(0).getLongValue("shareId"));
        assertEquals("去！", bbs.replies.get(0).getString("content"));

        handBack(page, bar);
        // The page updates its comment count only from the returned result, so the count is
        // checked after handBack.
        assertTrue(((TextView) page.findViewById(R.id.tv_bbs_counts)).getText().toString().startsWith("评论 1"));
    }

    @Test
    public void leavingTheBarKeepsTheDraftForTheNextOpening() throws Exception {
        signIn(newUser(1));
        BbsNoteDetailActivity page = openOthersPost("周五聚餐");
        BbsReplayBottomActivity bar = openBar(page);
        ((EditText) bar.findViewById(R.id.et_replay_content)).setText("我想想");
        // Tapping outside the input closes the bar without sending; the typed text goes back in
        // the result.
        bar.findViewById(R.id.view_replay_outside).performClick();
        waitFor(bar::isFinishing);
        handBack(page, bar);
        // Reopening after handBack shows that the page hands the returned draft to the new bar.
        bar = openBar(page);
        assertEquals("我想想", ((EditText) bar.findViewById(R.id.et_replay_content)).getText().toString());

        // the back key on the input leaves the same way
        EditText input = bar.findViewById(R.id.et_replay_content);
        input.setText("算了");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(bar.isFinishing());
        // The unsent text rides in the result under EXTRA_CONTENT, the same way as when leaving by
        // the outside tap.
        assertEquals("算了", shadowOf(bar).getResultIntent().getStringExtra(BbsReplayBottomActivity.EXTRA_CONTENT));
        // Neither way of leaving records a reply on the server.
        assertTrue(BbsServices.of(backend.data).replies.isEmpty());
    }

    @Test
    public void theEmojiPanelSwapsWithTheKeyboardAndTypesIntoTheInput() throws Exception {
        signIn(newUser(1));
        BbsReplayBottomActivity bar = openBar(openOthersPost("今晚月亮好圆"));
        ImageView face = bar.findViewById(R.id.iv_replay_face);
        View panel = bar.findViewById(R.id.layout_replay_face);
        // The first tap shows the panel and switches the icon to the keyboard one.
        face.performClick();
        assertTrue(panel.isShown());
        assertEquals(R.drawable.icon_keyboard, shadowOf(face.getDrawable()).getCreatedFromResId());
        ((ViewGroup) ((ViewGroup) panel).getChildAt(0)).getChildAt(0).performClick();
        // The first cell of the panel's first row puts its character into the empty input.
        assertEquals("\uD83D\uDE00", ((EditText) bar.findViewById(R.id.et_replay_content)).getText().toString());
        // Hiding the panel directly restores the emoji icon, so the icon follows the panel's
        // visibility rather than the tap.
        panel.setVisibility(View.GONE);
        assertEquals(R.drawable.icon_bottom_baremoj, shadowOf(face.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyOrRefusedRepliesKeepTheBarOpen() throws Exception {
        signIn(newUser(1));
        BbsReplayBottomActivity bar = openBar(openOthersPost("求推荐选修课"));
        // With an empty input, a toast is shown and nothing is sent.
        bar.findViewById(R.id.tv_replay_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        // Clearing the backend's tokens makes the server refuse the session; the bar shows the
        // re-login toast and stays open.
        backend.data.tokens.clear();
        ((EditText) bar.findViewById(R.id.et_replay_content)).setText("好");
        bar.findViewById(R.id.tv_replay_send).performClick();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bar.isFinishing());
    }

    @Test
    public void anUnboundUserIsSentToBindingFirst() throws Exception {
        // Added first, so a second signed-in user can reopen this post by its text below.
        posts.add(newUser(1), 0, "明天下雨吗");
        CampusData.User cardFirst = newUser(1);
        // perfertType 2 leads the reply tap to EcardBindActivity; value 1 below leads to
        // StudentBindActivity.
        cardFirst.perfertType = 2;
        signIn(cardFirst);
        BbsNoteDetailActivity page = openOthersPost("谁有充电宝");
        nextStarted(Void.class);
        page.findViewById(R.id.tv_bbs_reply).performClick();
        assertEquals(EcardBindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // No reply bar is started while the user is unbound.
        assertNull(nextStarted(BbsReplayBottomActivity.class));

        CampusData.User studentFirst = newUser(1);
        studentFirst.perfertType = 1;
        signIn(studentFirst);
        // openPost reuses the open main screen, because FeedTestBase only sends it a new intent
        // once index is set.
        page = openPost("明天下雨吗");
        nextStarted(Void.class);
        page.findViewById(R.id.tv_bbs_reply).performClick();
        assertEquals(StudentBindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBarWithoutAPostClosesAtOnce() {
        // An intent with no post extras.
        BbsReplayBottomActivity bar = Robolectric.buildActivity(BbsReplayBottomActivity.class,
                new Intent(app, BbsReplayBottomActivity.class)).setup().get();
        // Idles the main looper so that a finish posted during setup runs before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(bar.isFinishing());
        // No result is set, so a page would receive nothing.
        assertNull(shadowOf(bar).getResultIntent());
    }
}
