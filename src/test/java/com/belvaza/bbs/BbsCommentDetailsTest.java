/*
 * Tests the screen that opens when a comment on a post page is tapped. seed stores a post holding
 * one comment, which has one answer. openDetails taps that comment, keeps the start intent in
 * detailsIntent and builds the details activity from it by hand. The tests then send an answer,
 * try refused sends and loads, and drag the screen down to close it, handing its result back to
 * the post page.
 */
package com.belvaza.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.activity.BBsReplyDetailsNewActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BbsServices;
import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A comment's details (BBsReplyDetailsNewActivity), opened from a comment on the post page. */
public class BbsCommentDetailsTest extends FeedTestBase {

    /**
     * Set by openDetails; later reused to rebuild a second details screen and to hand the result
     * back to the post page through receiveResult.
     */
    private Intent detailsIntent;

    /** A post with one comment, which has one answer; both as the server keeps them. */
    private long seed(String text) {
        // The author belongs to school 1 here, matching the users the tests sign in with.
        CampusData.User author = newUser(1);
        posts.add(author, 0, text);
        // Index 0 is the post just added, since the stored list keeps the newest post first.
        long shareId = posts.posts.get(0).getLongValue("id");
        BbsServices bbs = BbsServices.of(backend.data);
        // The third argument is the parent: 0 stores the comment on the post, and passing
        // commentId on the next line stores the answer beneath it.
        long commentId = bbs.addReply(author, shareId, 0, "沙发").getLongValue("id");
        bbs.addReply(author, shareId, commentId, "板凳");
        return commentId;
    }

    private BBsReplyDetailsNewActivity openDetails(BbsNoteDetailActivity page) throws Exception {
        ViewGroup comments = (ViewGroup) page.findViewById(R.id.layout_bbs_comments);
        // The comment rows load asynchronously, so the test waits for exactly the one seeded
        // comment.
        waitFor(() -> comments.getChildCount() == 1);
        // The seeded answer must already show as the comment's reply count before the tap.
        assertEquals("1 条回复", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_replies)).getText().toString());
        comments.getChildAt(0).performClick();
        // Robolectric only records the start, so the intent is taken from the result queue and the
        // activity is built from it on the next line.
        detailsIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(BBsReplyDetailsNewActivity.class, detailsIntent).setup().get();
    }

    private static EditText input(BBsReplyDetailsNewActivity details) {
        return (EditText) details.findViewById(R.id.et_reply_content);
    }

    @Test
    public void commentShowsItsAnswersTakesOneAndClosesWhenPulledDown() throws Exception {
        long commentId = seed("社团招新");
        signIn(newUser(1));
        BbsNoteDetailActivity page = openPost("社团招新");
        BBsReplyDetailsNewActivity details = openDetails(page);
        ListView list = (ListView) details.findViewById(R.id.lv_reply_details);
        // Two rows: the seeded comment and its single answer.
        waitFor(() -> list.getAdapter().getCount() == 2);

        input(details).setText("地板");
        TextView send = (TextView) details.findViewById(R.id.tv_reply_send);
        // With text typed in, the send label takes the send_code color.
        assertEquals(details.getResources().getColor(R.color.send_code), send.getCurrentTextColor());
        send.performClick();
        // The sent answer adds a third row once the server has stored it.
        waitFor(() -> list.getAdapter().getCount() == 3);
        BbsServices bbs = BbsServices.of(backend.data);
        // Replies are stored in the order sent, so the last entry is the answer just sent.
        JSONObject sent = bbs.replies.get(bbs.replies.size() - 1);
        // The answer's replyId is the comment's id, so it is attached to the comment and not to
        // the post.
        assertEquals(commentId, sent.getLongValue("replyId"));
        assertEquals("地板", sent.getString("content"));
        assertEquals("", input(details).getText().toString());

        // pulled down past 100dp from the list's top, the details close and the page counts the answer
        View drag = details.findViewById(R.id.layout_reply_drag);
        // The press starts at y 200; six moves then go 40 px each, to 440, 240 px in all.
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 200, 0));
        for (int i = 1; i <= 6; i++) {
            drag.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 50, 200 + 40 * i, 0));
            // Idling after each move runs the layout work the drag posts, so the title text
            // updates before the check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("松开关闭", ((TextView) details.findViewById(R.id.tv_reply_title)).getText().toString());
        // Releasing past the threshold finishes the details screen at once.
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 50, 440, 0));
        assertTrue(details.isFinishing());
        // The page never gets the result by itself under Robolectric, so the details' result code
        // is handed back by hand; this is what makes the page reload the count.
        shadowOf(page).receiveResult(detailsIntent, shadowOf(details).getResultCode(), null);
        ViewGroup comments = (ViewGroup) page.findViewById(R.id.layout_bbs_comments);
        waitFor(() -> "2 条回复".equals(((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment_replies)).getText().toString()));
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
    }

    @Test
    public void emptyAnswersRefusedLoadsAndUnboundUsersSendNothing() throws Exception {
        seed("二手教材");
        CampusData.User cardFirst = newUser(1);
        // perfertType 2 sends this user to EcardBindActivity when they try to send an answer.
        cardFirst.perfertType = 2;
        signIn(cardFirst);
        BBsReplyDetailsNewActivity details = openDetails(openPost("二手教材"));
        int before = BbsServices.of(backend.data).replies.size();

        // The IME send action on an empty field is refused with a toast and sends nothing.
        input(details).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

        nextStarted(Void.class);
        input(details).setText("还有吗");
        details.findViewById(R.id.tv_reply_send).performClick();
        // The typed answer is not sent; the user is sent to bind a card instead.
        assertNotNull(nextStarted(EcardBindActivity.class));

        // With every token gone the server refuses the signed-in user, so the rebuilt screen's
        // load fails.
        backend.data.tokens.clear();
        // A second details screen is built from the same intent so that its first load meets the
        // refusal.
        Robolectric.buildActivity(BBsReplyDetailsNewActivity.class, detailsIntent).setup();
        waitFor(() -> "请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the refused send nor the refused load stored a reply.
        assertEquals(before, BbsServices.of(backend.data).replies.size());
        assertFalse(details.isFinishing());
    }

    @Test
    public void aShortPullLeftOpenIsPushedBackByTheNextDragUp() throws Exception {
        seed("失物招领");
        signIn(newUser(1));
        BBsReplyDetailsNewActivity details = openDetails(openPost("失物招领"));
        View drag = details.findViewById(R.id.layout_reply_drag);
        View space = details.findViewById(R.id.view_reply_space);
        // A 30 px pull (200 to 230) is below the close threshold: the spacer opens but the screen
        // stays.
        gesture(drag, 200, 220, 230);
        waitFor(() -> space.getHeight() > 0);
        assertFalse(details.isFinishing());
        // Dragging upward 40 px (200 to 160) resets the spacer to zero height.
        gesture(drag, 200, 180, 160);
        assertEquals(0, space.getLayoutParams().height);
    }

    /**
     * Needs at least one y value, or ys[0] throws. The press is at ys[0], there is one move for
     * each later value, each 10 ms apart, and the release is at the last value.
     */
    private static void gesture(View view, float... ys) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * ys.length, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
    }
}
