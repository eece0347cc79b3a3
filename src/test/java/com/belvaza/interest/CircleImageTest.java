package com.belvaza.interest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.ui.HomeTestBase;
import com.drarara.fjykt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
public class CircleImageTest extends HomeTestBase {

    InterestServices.Circle circle;
    CampusData.User admin;
    CampusData.User member;
    final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void seed() {
        admin = newUser(1);
        member = newUser(1);
        circle = InterestServices.of(backend.data).addCircle("摄影", 1, admin);
        circle.members.put(member.id, member.nickname);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    InterestHomeActivity openHome(CampusData.User who) throws Exception {
        signIn(who);
        InterestHomeActivity home = open(InterestHomeActivity.class, InterestHomeActivity.newIntent(app, circle.id, circle.name));
        waitFor(() -> info(home) != null);
        return home;
    }

    static InterestDetail info(InterestHomeActivity home) throws Exception {
        java.lang.reflect.Field f = InterestHomeActivity.class.getDeclaredField("interestInfo");
        f.setAccessible(true);
        return (InterestDetail) f.get(home);
    }

    static File photo(String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        return file;
    }

    /** Taps the image, picks its only chooser item, and picks the named photos in the picker. */
    Intent pickThrough(InterestHomeActivity home, int imageId, String... names) {
        home.findViewById(imageId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1, pick.intent.getIntExtra("BUNDLE_KEY_MAXSIZES", 0));
        PhotoSelectorActivity picker = open(PhotoSelectorActivity.class, pick.intent);
        GridView grid = (GridView) picker.findViewById(R.id.photo_selector_grid);
        for (String name : names) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((File) grid.getAdapter().getItem(i)).getName().equals(name)) {
                    grid.performItemClick(null, i, i);
                }
            }
        }
        picker.findViewById(R.id.photo_selector_done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void adminChangesHeader() throws Exception {
        File file = photo("head.jpg");
        InterestHomeActivity home = openHome(admin);
        Intent picked = pickThrough(home, R.id.interest_home_head_image, "head.jpg");
        assertEquals("[{\"path\":\"" + file.getAbsolutePath() + "\"}]", picked.getStringExtra("picturePath"));

        UploadServices uploads = UploadServices.of(backend.data);
        waitFor(() -> info(home).getHeadImage() != null);
        assertEquals(Arrays.asList("head.jpg"), uploads.headers.get(circle.id));
        assertEquals(circle.headImage, info(home).getHeadImage());
        assertTrue(circle.headImage.endsWith("/head.jpg"));
        Intent sent = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("action_interest_modify_header".equals(i.getAction())) {
                sent = i;
            }
        }
        assertEquals(circle.id, sent.getLongExtra("arg_interest_id", 0));
        assertEquals(circle.headImage, sent.getStringExtra("arg_interest_data"));
    }

    @Test
    public void adminChangesCover() throws Exception {
        photo("cover.png");
        InterestHomeActivity home = openHome(admin);
        pickThrough(home, R.id.interest_home_cover, "cover.png");
        waitFor(() -> info(home).getCoverImage() != null);
        assertEquals(Arrays.asList("cover.png"), UploadServices.of(backend.data).covers.get(circle.id));
        assertEquals(circle.coverImage, info(home).getCoverImage());
        assertNull(circle.headImage);
    }

    @Test
    public void memberGetsNoChooserAndPickerKeepsItsLimits() throws Exception {
        photo("a.jpg");
        photo("b.jpg");
        InterestHomeActivity home = openHome(member);
        home.findViewById(R.id.interest_home_head_image).performClick();
        home.findViewById(R.id.interest_home_cover).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        Intent intent = new Intent(home, PhotoSelectorActivity.class);
        intent.putExtra("BUNDLE_KEY_MAXSIZES", 1);
        PhotoSelectorActivity picker = open(PhotoSelectorActivity.class, intent);
        picker.findViewById(R.id.photo_selector_done).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) picker.findViewById(R.id.photo_selector_grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(1/1)", ((TextView) picker.findViewById(R.id.photo_selector_done)).getText().toString());
        grid.performItemClick(null, 0, 0);
        assertEquals("完成(0/1)", ((TextView) picker.findViewById(R.id.photo_selector_done)).getText().toString());
        assertTrue(!picker.isFinishing());
    }
}
