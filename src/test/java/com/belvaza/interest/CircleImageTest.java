/*
 * Checks that a circle admin can replace the circle's head image and cover through the tap,
 * chooser, photo picker and upload flow. It also checks that a plain member gets no chooser and
 * that the picker enforces its selection limit. seed creates one circle with an admin and one
 * member. openHome waits for the header to show the circle before anything is tapped. Photos are
 * written into the camera folder with photo() before the picker opens, and the picker's grid then
 * lists those files.
 */
package com.belvaza.interest;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.drarara.fjykt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import backend.CampusData;
import backend.InterestServices;
import backend.UploadServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A circle admin changes the circle's header and cover: a tap on the image, the chooser, the
 * photo picker, then the upload; the picker's limits; a member gets no chooser.
 */
public class CircleImageTest extends CircleTestBase {

    InterestServices.Circle circle;
    CampusData.User admin;
    CampusData.User member;

    @Before
    public void seed() {
        admin = newUser(1);
        // Built the same way as the admin, but never passed to addCircle. It is only put into the
        // circle's members map below.
        member = newUser(1);
        circle = InterestServices.of(backend.data).addCircle("摄影", 1, admin);
        circle.members.put(member.id, member.nickname);
    }

    /** The circle's home once its header shows the circle. */
    InterestHomeActivity openHome(CampusData.User who) throws Exception {
        InterestHomeActivity home = openHome(who, circle);
        TextView header = home.findViewById(R.id.interest_home_header);
        // The header text starts with the circle name once the circle has loaded, so later taps
        // act on a filled screen.
        waitFor(() -> header.getText().toString().startsWith(circle.name));
        return home;
    }

    /** The last header change the screen told the app's other screens of, or null. */
    Intent headerChange() {
        // Walks every broadcast sent so far and keeps the last one with the header-change action,
        // so a later change replaces an earlier one.
        Intent sent = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("action_interest_modify_header".equals(i.getAction())) {
                sent = i;
            }
        }
        return sent;
    }

    @Test
    public void adminChangesHeader() throws Exception {
        File file = photo("head.jpg");
        InterestHomeActivity home = openHome(admin);
        Intent picked = pickThrough(home, home.findViewById(R.id.interest_home_head_image), "head.jpg");
        // The picker answers with a JSON array of path objects, one per picked photo, holding each
        // file's absolute path.
        assertEquals("[{\"path\":\"" + file.getAbsolutePath() + "\"}]", picked.getStringExtra("picturePath"));

        // Waits for the header-change broadcast before checking the backend, which by then has
        // recorded the upload under the circle's id.
        waitFor(() -> headerChange() != null);
        assertEquals(Arrays.asList("head.jpg"), UploadServices.of(backend.data).headers.get(circle.id));
        assertTrue(circle.headImage.endsWith("/head.jpg"));
        Intent sent = headerChange();
        // The broadcast carries the circle id and the same head image URL that the backend stored
        // on the circle.
        assertEquals(circle.id, sent.getLongExtra("arg_interest_id", 0));
        assertEquals(circle.headImage, sent.getStringExtra("arg_interest_data"));
    }

    @Test
    public void adminChangesCover() throws Exception {
        photo("cover.png");
        InterestHomeActivity home = openHome(admin);
        pickThrough(home, home.findViewById(R.id.interest_home_cover), "cover.png");
        waitFor(() -> circle.coverImage != null);
        assertEquals(Arrays.asList("cover.png"), UploadServices.of(backend.data).covers.get(circle.id));
        assertTrue(circle.coverImage.endsWith("/cover.png"));
        // Changing the cover must leave the head image unset.
        assertNull(circle.headImage);
    }

    @Test
    public void memberGetsNoChooserAndPickerKeepsItsLimits() throws Exception {
        photo("a.jpg");
        photo("b.jpg");
        InterestHomeActivity home = openHome(member);
        home.findViewById(R.id.interest_home_head_image).performClick();
        home.findViewById(R.id.interest_home_cover).performClick();
        // Neither tap opens a dialog for a member.
        assertNull(ShadowDialog.getLatestDialog());

        Intent intent = new Intent(home, PhotoSelectorActivity.class);
        // Opens the picker directly with a limit of one, so its rules are tested without the
        // chooser.
        intent.putExtra("BUNDLE_KEY_MAXSIZES", 1);
        PhotoSelectorActivity picker = open(PhotoSelectorActivity.class, intent);
        picker.findViewById(R.id.photo_selector_done).performClick();
        // Pressing done with nothing selected is refused with a toast, and the picker stays open.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) picker.findViewById(R.id.photo_selector_grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // The second pick would exceed the limit of 1. It is refused with a toast naming the
        // limit, and the count stays at 1/1.
        grid.performItemClick(null, 1, 1);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(1/1)", ((TextView) picker.findViewById(R.id.photo_selector_done)).getText().toString());
        // Tapping the already-picked photo again deselects it, which drops the count to 0/1.
        grid.performItemClick(null, 0, 0);
        assertEquals("完成(0/1)", ((TextView) picker.findViewById(R.id.photo_selector_done)).getText().toString());
        assertTrue(!picker.isFinishing());
    }
}
