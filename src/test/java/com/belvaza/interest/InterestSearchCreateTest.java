/*
 * Tests the circle search screen and the flow that creates a circle, against the in-memory
 * backend. The search tests type a keyword and send Enter through the real input field, then count
 * result rows from the list adapter after taking away its header and footer views. The create test
 * goes index, search, type picker, create form, success screen, and checks each validation toast
 * on the way. It also checks that the earlier screens finish, that the feed lists the new circle,
 * and what the stored circle holds. A separate test checks that the search screen registers its
 * receiver for the create-success action only while it is alive.
 */
package com.belvaza.interest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaza.common.lib.pullrefresh.AutoLoadMoreGridView;
import com.belvaza.interest.activity.InterestCreateActivity;
import com.belvaza.interest.activity.InterestCreateSuccesActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.activity.InterestSearchActivity;
import com.belvaza.interest.activity.InterestSelectTypeActivity;
import com.belvaza.interest.dialog.InterestBindTipDialog;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.widget.SearchView;
import com.drarara.fjykt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.CampusData;
import backend.InterestServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching circles by name (Enter, load-more, a row opens the circle), and creating one: the bind
 * gate, the type grid, the name and header, the success screen that closes the create screens and
 * the feed that shows the new circle.
 */
public class InterestSearchCreateTest extends CircleTestBase {

    InterestServices circles;

    @Before
    public void seed() {
        // Built from backend.data before each test, so every test starts with no circles of its
        // own.
        circles = InterestServices.of(backend.data);
    }

    /**
     * Sets the keyword and sends an Enter key-down to the search field's EditText; each search in
     * these tests starts this way.
     */
    static void enter(InterestSearchActivity search, String keyword) {
        EditText input = ((SearchView) search.findViewById(R.id.searchView1)).getEditText();
        input.setText(keyword);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsMatchesThenLoadsMoreOrTellsNone() throws Exception {
        signIn(newUser(1));
        // 21 matches is one more than the 20 rows of the first page, so load-more brings exactly
        // one row.
        for (int i = 0; i < 21; i++) {
            circles.addCircle("读书会" + i, 1, null);
        }
        InterestSearchActivity search = open(InterestSearchActivity.class, new Intent(app, InterestSearchActivity.class));
        // The keyword has spaces around it, and the tip shows it without them.
        enter(search, "  读书会 ");
        waitFor(() -> search.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        assertEquals("“读书会”相关的兴趣圈", text(search, R.id.tv_tip));
        android.widget.ListView list = search.findViewById(R.id.listView);
        // The adapter count includes the header and footer views, so both are taken away to count
        // the result rows.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        ((com.beldatix.common.view.XListView) list).getFooterView().performClick();
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21);
        // The first row is 读书会0, the first circle added, and it opens that circle's home.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        InterestHomeActivity home = open(InterestHomeActivity.class, nextStarted(InterestHomeActivity.class));
        waitFor(() -> text(home, R.id.interest_home_header).startsWith("读书会0\n"));

        enter(search, "围棋");
        waitFor(() -> search.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        // A keyword with no match shows the empty layout, with the keyword quoted in its message.
        assertEquals("没有找到“围棋”相关的兴趣圈", text(search, R.id.tv_empty));
    }

    @Test
    public void closedSearchNoLongerListensForCreatedCircles() throws Exception {
        signIn(newUser(1));
        ActivityController<InterestSearchActivity> screen =
                Robolectric.buildActivity(InterestSearchActivity.class, new Intent(app, InterestSearchActivity.class)).setup();
        assertTrue(listensForCreatedCircles());
        screen.get().findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen.get().isFinishing());
        // Robolectric does not run the rest of the lifecycle on finish(), so the controller drives
        // it to destroy; the receiver must be gone after that.
        screen.pause().stop().destroy();
        assertFalse(listensForCreatedCircles());
    }

    /**
     * Scans every registered receiver and reports true if any filter carries the create-success
     * action.
     */
    private boolean listensForCreatedCircles() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(InterestCreateSuccesActivity.ACTION_CREATE_SUCCESS)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void creatingNeedsABoundCardAndMobile() throws Exception {
        // The user's school offers the card service, but no card is bound, so the bind tip dialog
        // shows and no screen starts.
        backend.data.schoolCardService.put(1L, true);
        signIn(newUser(1));
        InterestSearchActivity search = open(InterestSearchActivity.class, new Intent(app, InterestSearchActivity.class));
        search.findViewById(R.id.btn_create).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InterestBindTipDialog && dialog.isShowing());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void createACircleOfAType() throws Exception {
        backend.data.schoolCardService.put(1L, true);
        CampusData.User student = newUser(1);
        // A bound card plus the school's card service let the create button open the type picker.
        newCard(student, "10.00");
        signIn(student);
        android.app.Activity index = openIndex();
        ((android.view.ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_BBS).performClick();
        InterestSearchActivity search = open(InterestSearchActivity.class, new Intent(app, InterestSearchActivity.class));
        search.findViewById(R.id.btn_create).performClick();
        InterestSelectTypeActivity select = open(InterestSelectTypeActivity.class, shadowOf(search).getNextStartedActivity());
        AutoLoadMoreGridView grid = select.findViewById(R.id.gv_interest_type);
        waitFor(() -> grid.getGridView().getAdapter().getCount() == 3);
        // Next is disabled until a type is picked, but performClick ignores the enabled state, so
        // its listener still runs and shows the prompt.
        assertFalse(select.findViewById(R.id.btn_next).isEnabled());
        select.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择兴趣圈类型", ShadowToast.getTextOfLatestToast());
        // Position 1 is the second type, and the created circle later carries type 2.
        grid.getGridView().performItemClick(null, 1, 1);
        assertTrue(select.findViewById(R.id.btn_next).isEnabled());
        select.findViewById(R.id.btn_next).performClick();
        Intent createIntent = shadowOf(select).getNextStartedActivity();
        InterestCreateActivity create = open(InterestCreateActivity.class, createIntent);

        clickButton(create, "创建");
        assertEquals("请输入兴趣圈名称", ShadowToast.getTextOfLatestToast());
        // A circle with the same name is added behind the form's back, so the backend reports the
        // name as taken.
        circles.addCircle("摄影", 1, null);
        // The name field is the first child of the first view under the content root.
        EditText name = (EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) create.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        name.setText("摄影");
        clickButton(create, "创建");
        waitFor(() -> "该兴趣圈名称已存在".equals(ShadowToast.getTextOfLatestToast()));

        name.setText("航模");
        // Adds an image the picker can return, and pickThrough chooses it as the circle's header.
        photo("logo.jpg");
        pickThrough(create, find(create.getWindow().getDecorView(), "选择头像"), "logo.jpg");
        clickButton(create, "创建");
        // the main screen's permission request may start first: other screens are skipped
        Intent[] success = new Intent[1];
        waitFor(() -> (success[0] = nextStarted(InterestCreateSuccesActivity.class)) != null);
        InterestCreateSuccesActivity done = open(InterestCreateSuccesActivity.class, success[0]);
        assertTrue(shows(done, "兴趣圈创建成功：航模"));
        // The success screen also has to finish the search and type screens that led to the form.
        waitFor(() -> search.isFinishing() && select.isFinishing());
        InterestServices.Circle created = null;
        // Looks up the new circle by name; with no match, created stays null and the next
        // assertion fails.
        for (InterestServices.Circle c : circles.circles.values()) {
            if (c.name.equals("航模")) {
                created = c;
            }
        }
        assertEquals(2L, created.type);
        // The creator becomes the only admin.
        assertEquals(java.util.Arrays.asList(student.id), created.admins);
        assertTrue(created.headImage.endsWith("/logo.jpg"));
        // Only a header image was chosen, so the cover stays null.
        assertEquals(null, created.coverImage);
        // The creator's feed shows the new circle among theirs.
        waitFor(() -> feed(index).indexOf("航模") == 1 && feed(index).indexOf("我的兴趣圈") == 0);
    }
}
