package com.belvaza.interest;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.support.Screens;
import com.belvaza.ui.HomeTestBase;
import com.drarara.fjykt.R;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.CampusData;
import backend.InterestServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The circle screens' tests: a circle's home is reached as a user reaches it, from the circle tab's
 * interest feed.
 */
public abstract class CircleTestBase extends HomeTestBase {

    /** What the interest feed of the main screen shows, row after row. */
    static List<String> feed(Activity index) {
        ListView list = index.findViewById(R.id.listview_interest);
        List<String> texts = new ArrayList<String>();
        int end = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
        for (int i = list == null ? 0 : list.getHeaderViewsCount(); i < end; i++) {
            texts.addAll(Screens.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /** Taps what shows the text in a row of the list (the row or the part of it that answers taps). */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View found = find(list.getAdapter().getView(i, null, list), text);
            while (found != null && !found.hasOnClickListeners() && found.getParent() instanceof View) {
                found = (View) found.getParent();
            }
            if (found != null) {
                found.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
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

    /**
     * A tap on the view opens the circle's picture chooser: its only item, then the named photos
     * in the photo picker; the picker's answer reaches the screen. The picker's answer.
     */
    Intent pickThrough(Activity screen, View trigger, String... names) {
        trigger.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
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
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, result);
        return result;
    }

    static String posts(InterestHomeActivity home) {
        android.widget.ListAdapter a = ((android.widget.ListView) home.findViewById(R.id.interest_home_list)).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item instanceof com.belvaza.rest.entities.bbs.BbsInfoResult) {
                sb.append(((com.belvaza.rest.entities.bbs.BbsInfoResult) item).getContent()).append('|');
            }
        }
        return sb.toString();
    }

    /** Opens the menu of the first post: its items. */
    static List<String> menu(InterestHomeActivity home) {
        android.widget.ListView list = home.findViewById(R.id.interest_home_list);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.iv_bbs_more).performClick();
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            items.add(String.valueOf(menu.getListView().getAdapter().getItem(i)));
        }
        return items;
    }

    /** Opens the menu of the first post and picks the item. */
    static void pick(InterestHomeActivity home, String item) {
        int index = menu(home).indexOf(item);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    static void clickButton(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** The viewer signs in, opens the main screen and taps the circle in the interest feed. */
    InterestHomeActivity openHome(CampusData.User viewer, InterestServices.Circle circle) throws Exception {
        signIn(viewer);
        return open(InterestHomeActivity.class, circleFromFeed(circle.id));
    }
}
