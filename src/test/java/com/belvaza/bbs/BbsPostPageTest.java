/*
 * Tests the post page opened from the feed: replies listed as comments and reporting one, the
 * menu's chat and delete, the author's home page, and rewards and shares counted by the server.
 * reply drives the bottom reply screen that the page starts for a result and hands its result
 * back, which is what makes the page reload its comments. Results are checked both on the page's
 * views and in the server records through BbsServices.
 */
package com.belvaza.bbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaza.bbs.activity.BbsReplayBottomActivity;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BbsServices;
import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The post page (BbsNoteDetailActivity) opened from the feed: comments, menu, reward, share, author (unpin: InterestHomeTest). */
public class BbsPostPageTest extends FeedTestBase {

    private static ViewGroup comments(BbsNoteDetailActivity page) {
        return (ViewGroup) page.findViewById(R.id.layout_bbs_comments);
    }

    private void reply(BbsNoteDetailActivity page, String text) throws Exception {
        page.findViewById(R.id.tv_bbs_reply).performClick();
        // Robolectric only records the start, so the reply screen is built by hand from the intent
        // the page asked to start.
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        BbsReplayBottomActivity bar = Robolectric.buildActivity(BbsReplayBottomActivity.class, intent).setup().get();
        ((EditText) bar.findViewById(R.id.et_replay_content)).setText(text);
        bar.findViewById(R.id.tv_replay_send).performClick();
        // Sending finishes the screen only once the reply is sent, so the result is read after
        // that.
        waitFor(bar::isFinishing);
        // Both the result code and the result intent go back to the page, as if the reply screen
        // had returned normally.
        shadowOf(page).receiveResult(intent, shadowOf(bar).getResultCode(), shadowOf(bar).getResultIntent());
    }

    @Test
    public void repliesAreListedAsCommentsAndACommentCanBeReported() throws Exception {
        posts.add(newUser(1), 0, "考研资料分享");
        signIn(newUser(1));
        BbsNoteDetailActivity page = openPost("考研资料分享");
        reply(page, "谢谢分享");
        reply(page, "求数学的");
        // Each reply adds one comment row, in the order sent.
        waitFor(() -> comments(page).getChildCount() == 2);
        TextView second = (TextView) comments(page).getChildAt(1).findViewById(R.id.tv_comment_content);
        assertEquals("求数学的", second.getText().toString());
        // The counts line starts with the comment count, now 2.
        assertTrue(((TextView) page.findViewById(R.id.tv_bbs_counts)).getText().toString().startsWith("评论 2"));

        comments(page).getChildAt(0).findViewById(R.id.tv_comment_report).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        BbsServices bbs = BbsServices.of(backend.data);
        assertEquals("comment", bbs.reports.get(0).getString("type"));
        // A comment report has the type "comment" and names the reply in shareReplyId; replies are
        // stored in send order, so index 0 is the first comment's reply.
        assertEquals(bbs.replies.get(0).getLongValue("id"), bbs.reports.get(0).getLongValue("shareReplyId"));
    }

    @Test
    public void menuChatsWithTheAuthorOrDeletesTheOwnPostFromTheLists() throws Exception {
        CampusData.User me = newUser(1);
        CampusData.User author = newUser(1);
        posts.add(me, 0, "我的旧帖");
        posts.add(author, 0, "找室友");
        signIn(me);
        BbsNoteDetailActivity page = openPost("找室友");
        page.findViewById(R.id.iv_bbs_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChat).performClick();
        Intent chat = nextStarted(WXChatActivity.class);
        // The chat intent is checked through its URI form, which must include the author's id.
        assertTrue(chat.toUri(0).contains(String.valueOf(author.id)));

        page.findViewById(R.id.tv_bbs_name).performClick();
        // The author's name opens their home page with their id as user_id.
        assertEquals(author.id, nextStarted(HomePageActivity.class).getLongExtra("user_id", -1));

        BbsNoteDetailActivity own = openPost("我的旧帖");
        own.findViewById(R.id.iv_bbs_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDel).performClick();
        // Deleting the own post finishes the page once the server accepts it.
        waitFor(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(posts.posts.toString().contains("我的旧帖"));
        // A fresh feed page no longer lists the deleted post.
        assertFalse(texts(openFeed(1)).contains("我的旧帖|"));
    }

    @Test
    public void rewardAndShareAreCountedAndARewardBeyondThePointsIsRefused() throws Exception {
        posts.add(newUser(1), 0, "食堂新菜");
        long id = posts.posts.get(0).getLongValue("id");
        CampusData.User me = newUser(1);
        // 8 points: enough for one reward of 5 but not for a second.
        me.score = 8;
        signIn(me);
        BbsNoteDetailActivity page = openPost("食堂新菜");
        page.findViewById(R.id.tv_bbs_reward).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> "赞赏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, (int) BbsServices.of(backend.data).rewards.get(id));
        // 8 - 5 = 3 points left on the same user object that the server holds.
        assertEquals(3, me.score);
        page.findViewById(R.id.tv_bbs_reward).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The second 5-point reward exceeds the 3 points left and is refused.
        waitFor(() -> "粮票不足".equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // With WeChat installed the share dialog offers it; option 0 starts an ACTION_SEND intent.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        page.findViewById(R.id.tv_bbs_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_SEND, shadowOf(page).getNextStartedActivity().getAction());
        // The share is recorded on the server after the intent is started, so the test waits for
        // it.
        waitFor(() -> BbsServices.of(backend.data).shares.get(id) != null);
        assertTrue(((TextView) page.findViewById(R.id.tv_bbs_counts)).getText().toString().endsWith("分享 1"));
    }
}
