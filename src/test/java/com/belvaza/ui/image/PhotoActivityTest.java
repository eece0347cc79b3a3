/*
 * Opens another user's home page, taps the avatar in the header row, and follows the started
 * intent into PhotoActivity. There it checks the page counter, that the loaded picture replaces
 * the spinner, and that back finishes the viewer. A second test checks Glide's bitmap pool size
 * against the heap limit.
 */
package com.belvaza.ui.image;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.adapter.BbsAdapter;
import com.belvaza.ui.HomeTestBase;
import com.bumptech.glide.Glide;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.CampusData;
import backend.PostStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture viewer as a user's home page opens it: a tap on another user's avatar. */
public class PhotoActivityTest extends HomeTestBase {

    @Test
    public void avatarOpensInTheViewerAndBackClosesIt() throws Exception {
        CampusData.User author = newUser(1);
        author.customPic = "http://127.0.0.1:" + port + "/campus/upload/avatar.jpg";
        PostStore.of(backend.data).add(author, 0, "帖子");
        signIn(newUser(1));
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(app, HomePageActivity.class).putExtra("user_id", author.id)).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listview_interest_home);
        BbsAdapter posts = (BbsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> posts.getUserInfo() != null);
        // Row 0 of the wrapped adapter is the profile header; it is rendered only after the user
        // info arrives, so the avatar has a URL to open.
        posts.getView(0, null, list).findViewById(R.id.iv_avatar).performClick();

        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.textView1)).getText().toString());
        // the picture is fetched from the avatar's URL and replaces the spinner
        waitFor(() -> viewer.fragments.get(0).photoView.getDrawable() != null);
        assertEquals(View.GONE, viewer.findViewById(R.id.loading).getVisibility());

        viewer.onBackPressed();
        waitFor(viewer::isFinishing);
    }

    @Test
    public void glideCachesTakeASixteenthOfTheHeap() {
        // Integer division runs before the multiply; with a 268435456-byte heap, total is
        // 16777216, total / 6 is 2796202, and the expected pool size is 11184808.
        int total = (int) (Runtime.getRuntime().maxMemory() / 16);
        assertTrue(total > 0);
        assertEquals(total / 6 * 4, Glide.get(app).getBitmapPool().getMaxSize());
    }
}
