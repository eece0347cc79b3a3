/*
 * Tests publishing a post from the circle tab's post button. signInAndOpenFeed signs in a fresh
 * school-1 user, stored in me, and opens the first feed page; openComposer taps the post button
 * and builds the composer from the intent it starts. One test publishes text, a topic, a picture
 * and the school-only flag and checks the stored post, the feed and the points toast. The other
 * checks the empty-text refusal and a publish without network, which the user's own home page then
 * lists first as failed.
 */
package com.belvaza.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.fragment.FragmentBbsListItem;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the circle tab's post button (BbsPostNoteActivity, AsynPublishBbs). */
public class BbsPublishTest extends FeedTestBase {

    /**
     * Set by signInAndOpenFeed and read by the tests to check the publisher's id and to add posts
     * by the same user.
     */
    private CampusData.User me;

    private BbsPostNoteActivity openComposer() {
        // The post button sits on the home screen held in index.
        index.findViewById(R.id.Fragment_bbs_postBBs).performClick();
        return Robolectric.buildActivity(BbsPostNoteActivity.class, nextStarted(BbsPostNoteActivity.class)).setup().get();
    }

    private FragmentBbsListItem signInAndOpenFeed() throws Exception {
        me = newUser(1);
        // checkNickname is turned off for this user before sign-in.
        me.checkNickname = false;
        signIn(me);
        return openFeed(1);
    }

    @Test
    public void postWithTopicPictureAndSchoolOnlyReachesTheFeedWithItsScore() throws Exception {
        FragmentBbsListItem page = signInAndOpenFeed();
        BbsPostNoteActivity composer = openComposer();
        ((EditText) composer.findViewById(R.id.et_post_content)).setText("图书馆三楼有空位");
        ((EditText) composer.findViewById(R.id.et_post_topic)).setText("#自习#");
        ((CheckBox) composer.findViewById(R.id.cb_post_school_only)).setChecked(true);
        composer.findViewById(R.id.tv_post_pictures).performClick();
        // The picture picker is started for a result; its answer is faked below.
        ShadowActivity.IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
        File photo = File.createTempFile("seat", ".jpg");
        shadowOf(composer).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("picturePath", "[{\"path\":\"" + photo.getPath() + "\"}]"));
        assertEquals("已选 1 张图片", ((TextView) composer.findViewById(R.id.tv_post_pictures)).getText().toString());
        composer.findViewById(R.id.btn_post_submit).performClick();
        // The composer closes at once on submit, and the publishing itself goes on after it has
        // closed.
        assertTrue(composer.isFinishing());

        // The new post comes first in the feed once it has been published.
        waitFor(() -> texts(page).startsWith("图书馆三楼有空位|"));
        JSONObject stored = posts.posts.get(0);
        assertEquals(me.id, stored.getLongValue("userId"));
        assertEquals("#自习#", stored.getString("topicString"));
        assertEquals(1, stored.getIntValue("seeScope"));
        // The stored image path ends with the temp photo's file name.
        assertTrue(stored.getJSONArray("imagePath").getString(0).endsWith(photo.getName()));
        // The points reward is shown as a toast with a custom TextView, so the check reads the
        // view and not the toast text.
        waitFor(() -> ShadowToast.getLatestToast().getView() instanceof TextView
                && "粮票 +2".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }

    @Test
    public void emptyTextIsRefusedAndAnOfflinePostFailsAndShowsFirstOnTheOwnPage() throws Exception {
        FragmentBbsListItem page = signInAndOpenFeed();
        // the first load answers before the reload, so its older page cannot come in last
        waitFor(() -> !list(page).isRefreshing());
        posts.add(me, 0, "旧帖");
        // The reload started here must bring 旧帖 in before the home page is opened below.
        page.refreshList();
        BbsPostNoteActivity composer = openComposer();
        composer.findViewById(R.id.btn_post_submit).performClick();
        // Submitting with no text is refused and the composer stays open.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(composer.isFinishing());

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the publish fails with the offline message.
        shadowOf(network).setActiveNetworkInfo(null);
        ((EditText) composer.findViewById(R.id.et_post_content)).setText("没网也想发");
        composer.findViewById(R.id.btn_post_submit).performClick();
        waitFor(() -> "发帖失败：未连接网络，无法发帖".equals(ShadowToast.getTextOfLatestToast()));

        // the own home page (from the own post's author name) lists the failed post first
        HomePageActivity home = openAuthorPage("旧帖");
        // At least two items: the failed post and 旧帖.
        waitFor(() -> adapter(home).getItems().size() >= 2);
        assertEquals("没网也想发", adapter(home).getItems().get(0).getContent());
        // The failed publish is kept as an item flagged as failed, placed before the older post.
        assertTrue(adapter(home).getItems().get(0).getIsAsyncPublishFailed());
        assertEquals("旧帖", adapter(home).getItems().get(1).getContent());
    }

    private HomePageActivity openAuthorPage(String text) throws Exception {
        // Opening a post by its author's name reaches that author's home page; here the author is
        // the signed-in user.
        com.belvaza.ui.activity.bbs.BbsNoteDetailActivity post = openPost(text);
        post.findViewById(R.id.tv_bbs_name).performClick();
        // The home page is built by hand from the intent the name tap started.
        return Robolectric.buildActivity(HomePageActivity.class, nextStarted(HomePageActivity.class)).setup().get();
    }
}
