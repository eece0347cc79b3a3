/*
 * Tests a user's home page. Before each test, a signed-in user me and an author with twelve posts,
 * 第1条 to 第12条, are seeded in the shared post store. Each test then opens a page through the
 * helpers of HomeTestBase. posts joins the texts of the adapter's items, each followed by "|", so
 * that order can be checked with startsWith and endsWith. friendButton asserts that the header's
 * friend button is visible with a given label and returns it for clicking. The cases cover opening
 * from a circle's admin list with paging, an unknown user, adding, chatting with and deleting a
 * friend, uploading an avatar, picture posts, the read-only page, and the title fade with
 * pull-down reload.
 */
package com.belvaza.bbs.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.interest.activity.InterestDetailDataActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.HomeTestBase;
import com.belvaza.ui.activity.LandPageActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.drarara.fjykt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.CampusData;
import backend.InterestServices;
import backend.PostStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's home page (HomePageActivity): opened from a circle's admin list, it shows the user's
 * profile and posts; a stranger can be added as a friend, a friend chatted with or deleted.
 */
public class UserHomePageTest extends HomeTestBase {

    /**
     * The user signed in by openPage; opening a page for me shows one's own page.
     */
    CampusData.User me;
    /**
     * Owner of the seeded posts, and the circle admin and friend candidate in the tests.
     */
    CampusData.User author;
    PostStore pages;

    @Before
    public void seed() {
        pages = PostStore.of(backend.data);
        me = newUser(1);
        author = newUser(1);
        // Added from 1 to 12; the page lists them with 第12条 first, so the newest comes first.
        for (int i = 1; i <= 12; i++) {
            pages.add(author, 0, "第" + i + "条");
        }
    }

    /**
     * Texts in the adapter's order, each ended by "|"; an empty page gives "".
     */
    static String posts(HomePageActivity page) {
        StringBuilder sb = new StringBuilder();
        for (BbsInfoResult bbs : adapter(page).getItems()) {
            sb.append(bbs.getContent()).append('|');
        }
        return sb.toString();
    }

    /**
     * Fails the test if the button is hidden or its label differs; the labels used are 加好友 for a
     * stranger and 发消息 for a friend.
     */
    public static View friendButton(HomePageActivity page, String text) {
        TextView button = (TextView) header(page).findViewById(R.id.btn_friend);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(text, button.getText().toString());
        return button;
    }

    /**
     * Signs in as me before opening, so every page opened here is seen by me.
     */
    HomePageActivity openPage(CampusData.User user) throws Exception {
        signIn(me);
        return openHomePage(user);
    }

    @Test
    public void opensFromCircleAdminListWithProfileAndPostsPaged() throws Exception {
        InterestServices.Circle circle = InterestServices.of(backend.data).addCircle("吉他", 3, author);
        signIn(me);
        InterestHomeActivity home = open(InterestHomeActivity.class, circleFromFeed(circle.id));
        waitFor(() -> ((TextView) home.findViewById(R.id.interest_home_header)).getText().toString().startsWith("吉他"));
        // Tapping the header opens the circle's detail page, where the admins are listed.
        home.findViewById(R.id.interest_home_header).performClick();
        InterestDetailDataActivity detail = open(InterestDetailDataActivity.class, shadowOf(home).getNextStartedActivity());
        View root = detail.getWindow().getDecorView();
        // The admin's row reads "管理员：" followed by the nickname; it appears once the detail page
        // has loaded.
        waitFor(() -> find(root, "管理员：" + author.nickname) != null);
        click(root, "管理员：" + author.nickname);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());

        HomePageActivity page = open(HomePageActivity.class, started);
        // The first load holds 10 of the 12 posts.
        waitFor(() -> adapter(page).getItems().size() == 10);
        assertEquals(author.nickname, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(posts(page).startsWith("第12条|第11条|"));
        // More posts remain after the first load, so the adapter reports more to load.
        assertTrue(adapter(page).isHasMore());

        // scrolling to the end loads the page after the last post shown
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.listview_interest_home);
        // Each poll scrolls further until the second load adds the remaining 2 posts: 10 + 2 = 12.
        waitFor(() -> {
            list.scrollListBy(500);
            return adapter(page).getItems().size() == 12;
        });
        assertTrue(posts(page).endsWith("第2条|第1条|"));
        // With all 12 posts shown, there is no more to load.
        assertTrue(!adapter(page).isHasMore());
    }

    @Test
    public void unknownUserShowsTheServerMessage() throws Exception {
        signIn(me);
        // Id 999999 belongs to no seeded user, so the server answers with its 用户不存在 message.
        HomePageActivity page = open(HomePageActivity.class,
                new Intent(app, HomePageActivity.class).putExtra("user_id", 999999L));
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar hides even after the failure, and the list stays empty.
        waitFor(() -> page.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(0, adapter(page).getItems().size());
    }

    @Test
    public void addFriendThenChatThenDelete() throws Exception {
        HomePageActivity page = openPage(author);
        // The more icon is hidden while the author is not a friend.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.iv_detail).getVisibility());
        friendButton(page, "加好友").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog's only text field takes the remark sent with the friend request.
        find(ask.getWindow().getDecorView(), EditText.class, null).setText("我是同学");
        click(ask.getWindow().getDecorView(), "确定");
        waitFor(() -> page.getString(R.string.add_friend_added).equals(ShadowToast.getTextOfLatestToast()));
        // The adapter's friend state is 1 after adding; after deleting it becomes 2.
        assertEquals(1, adapter(page).getFriendState());
        // the typed remark names the new friend
        List<com.tencent.TIMUserProfile> friends = new ArrayList<com.tencent.TIMUserProfile>();
        // Reads the friend list from the IM stub; onError is empty, so on failure the list stays
        // empty and the wait below keeps polling.
        com.tencent.TIMFriendshipManager.getInstance().getFriendList(new com.tencent.TIMValueCallBack<List<com.tencent.TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<com.tencent.TIMUserProfile> list) {
                friends.addAll(list);
            }
        });
        waitFor(() -> !friends.isEmpty());
        String remark = null;
        for (com.tencent.TIMUserProfile friend : friends) {
            // Picks the nickname of the friend whose identifier equals the author's id as text; it
            // stays null if no friend matches.
            remark = String.valueOf(author.id).equals(friend.getIdentifier()) ? friend.getNickName() : remark;
        }
        assertEquals("我是同学", remark);

        friendButton(page, "发消息").performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(WXChatActivity.class.getName(), chat.getComponent().getClassName());

        // a friend's page offers the more menu after a pull-down reload
        drag(page.findViewById(R.id.listview_interest_home), 10, 290);
        // Only after a pull-down reload does a friend's page show the more icon.
        waitFor(() -> page.findViewById(R.id.iv_detail).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.iv_detail).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除好友");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the friend being deleted.
        assertNotNull(find(confirm.getWindow().getDecorView(), "你确定要删除 " + author.nickname + "？"));
        click(confirm.getWindow().getDecorView(), "确定");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, adapter(page).getFriendState());
        // After deletion the button offers adding the author again.
        friendButton(page, "加好友");
    }

    /** The avatar uploaded is kept as the preview file, which the login screen shows for the phone. */
    @Test
    public void ownAvatarIsPickedCroppedUploadedAndPreviewedAtLogin() throws Exception {
        // External storage is reported as mounted, so the page can write its picture files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pages.add(me, 0, "我的帖子");
        HomePageActivity page = openPage(me);
        // One's own page hides the friend button.
        assertEquals(View.GONE, header(page).findViewById(R.id.btn_friend).getVisibility());
        header(page).findViewById(R.id.iv_avatar).performClick();
        android.support.v7.app.AlertDialog choice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The choice dialog's first item starts the photo selector for a result.
        choice.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        // The selector returns picturePath as a JSON array of objects with a path key.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("picturePath", "[{\"path\":\"" + photo.getPath() + "\"}]"));
        // Given a picked photo, the page next starts a crop for a result.
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // the crop app writes its output where the page asked
        java.io.File out = new java.io.File(((android.net.Uri) crop.intent.getParcelableExtra("output")).getPath());
        // Stands in for the crop app by writing an 8×8 PNG to the output path the page asked for.
        try (java.io.FileOutputStream picture = new java.io.FileOutputStream(out)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        }
        // The crop result carries no data; the page reads the file it named as output.
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Upload completes when the backend user has a customPic, then when the stored user info
        // holds the same path.
        waitFor(() -> me.customPic != null);
        waitFor(() -> me.customPic.equals(preferences.getUserInfo().getCustomPicPath()));
        boolean told = false;
        // Looks through every broadcast sent for one with the IMAGE_UPDATE_PIC action.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "IMAGE_UPDATE_PIC".equals(sent.getAction());
        }
        assertTrue(told);

        java.io.File kept = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "headpic");
        // Exactly one file is kept in the headpic folder under the public Pictures directory.
        waitFor(() -> kept.list() != null && kept.list().length == 1);
        open(LandPageActivity.class, new Intent(app, LandPageActivity.class)).findViewById(R.id.btn_land_login).performClick();
        LoginAndRegistActivity login = open(LoginAndRegistActivity.class, nextStarted(LoginAndRegistActivity.class));
        ((EditText) login.findViewById(R.id.etPhone)).setText(me.mobile);
        ImageView avatar = login.findViewById(R.id.my_pic);
        // Glide shows the picture cross-faded from the placeholder or at once
        waitFor(() -> avatar.getDrawable() instanceof GlideDrawable || avatar.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) avatar.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void picturePostShowsAndOpensFullScreenAndTheReadOnlyPageOffersNoFriendButton() throws Exception {
        // add returns the post's JSON object, so an image path can be appended to its imagePath
        // array.
        pages.add(author, 0, "带图").getJSONArray("imagePath").add("/upload/" + author.id + "/a.jpg");
        HomePageActivity page = openPage(author);
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.listview_interest_home);
        View row = adapter(page).getView(1, null, list);
        // The second call passes the first row back as the recycled view, so the click is tested
        // on a reused row.
        row = adapter(page).getView(1, row, list);
        row.findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(com.belvaza.ui.image.PhotoActivity.class.getName(), preview.getComponent().getClassName());

        // user_flag true opens the page in read-only mode.
        HomePageActivity readOnly = open(HomePageActivity.class, new Intent(app, HomePageActivity.class)
                .putExtra("user_id", author.id).putExtra("user_flag", true));
        waitFor(() -> adapter(readOnly).getItems().size() > 0);
        // A read-only page shows no friend button, even for someone else's page.
        assertEquals(View.GONE, header(readOnly).findViewById(R.id.btn_friend).getVisibility());
    }

    @Test
    public void titleFadesWithTheScrollAndPullDownReloadsAfterScrollingBackUp() throws Exception {
        HomePageActivity page = openPage(author);
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.listview_interest_home);
        TextView title = (TextView) page.findViewById(R.id.tv_title);
        // Scrolls down until the title is fully opaque (alpha 255), then back up until it is fully
        // transparent (alpha 0).
        waitFor(() -> {
            list.scrollListBy(200);
            return android.graphics.Color.alpha(title.getCurrentTextColor()) == 255;
        });
        waitFor(() -> {
            list.scrollListBy(-200);
            return android.graphics.Color.alpha(title.getCurrentTextColor()) == 0;
        });
        // A post added after the page has loaded appears only after the pull-down reload, and it
        // comes first.
        pages.add(author, 0, "刚刚发的");
        drag(list, 10, 290);
        waitFor(() -> posts(page).startsWith("刚刚发的|"));
    }
}
