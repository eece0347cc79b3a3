package com.belvaza.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.mobile.app.AppBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.bbs.adapter.BbsAdapter;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.AppTestBase;
import com.belvaza.support.Screens;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.fjykt.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.CampusData;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs a backend user in as the splash does after a token login (token saved, LoginUserResult
 * registered as a bean and saved as user info), then opens the main screen.
 */
public abstract class HomeTestBase extends AppTestBase {

    protected CampusData.User user;
    protected ActivityController<IndexActivity> controller;
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** A fresh user of the school (so tests do not share sign-in, card or score state). */
    protected CampusData.User newUser(long schoolId) {
        return backend.data.addUser("139" + String.format("%08d", (long) (Math.random() * 1e8)), "123456", schoolId);
    }

    /** Opens the screen as Android opens it from the intent; it is closed after the test. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Lets answers still on their way reach the screens opened, then closes them and the main screen. */
    @After
    public void closeScreens() throws Exception {
        if (!opened.isEmpty()) {
            idleFor(500);
        }
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        closeIndex();
    }

    /** Closes the main screen opened (closeHome), if it is still open. */
    protected void closeIndex() throws Exception {
        if (controller != null && !controller.get().isDestroyed()) {
            closeHome(controller);
        }
    }

    /** A new card of the school system, bound to the user when given. */
    protected CampusData.Card newCard(CampusData.User owner, String balance) {
        CampusData.Card card = new CampusData.Card();
        card.outId = String.valueOf(20240000 + backend.data.cards.size());
        card.name = "李四";
        card.password = "666666";
        card.balance = balance;
        card.asn = "2000" + card.outId;
        card.department = "数学学院";
        backend.data.cards.put(card.outId, card);
        if (owner != null) {
            owner.card = card;
        }
        return card;
    }

    protected LoginUserResult signIn(CampusData.User user) {
        this.user = user;
        String token = backend.data.issueToken(user);
        LoginReqData request = new LoginReqData();
        request.setType("3");
        request.setToken(token);
        LoginUserResult result = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class)
                .request(request.getRequestMethod(), null, request.toJsonString(), new LoginResponseData());
        preferences.setToken(result.getToken());
        ((AppBeanFactory) BeanFactoryHelper.getFactory()).registerBean(LoginUserResult.class, result);
        preferences.setUserInfo(result);
        return result;
    }

    protected IndexActivity openIndex(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        return controller.get();
    }

    protected IndexActivity openIndex() throws Exception {
        return openIndex(new Intent(app, IndexActivity.class));
    }

    /** The fragment the main screen shows in its content area. */
    protected static Fragment shownFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.Activity_index_main_content && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String text) {
        return Screens.visibleTexts(activity).contains(text);
    }

    protected static boolean visible(View view) {
        return view != null && view.isShown();
    }

    /**
     * The circle's home as the circle tab's interest feed opens it: the main screen (opened when
     * not yet), its circle tab, a tap on the circle in the feed; the intent the tap starts.
     */
    protected Intent circleFromFeed(long circleId) throws Exception {
        IndexActivity index = controller == null ? openIndex() : controller.get();
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_BBS).performClick();
        waitFor(() -> feedCell(index, circleId) != null);
        feedCell(index, circleId).performClick();
        return nextStarted(InterestHomeActivity.class);
    }

    /** The circle's cell in the interest feed (the first, my circles before hot ones); null when not shown. */
    protected static View feedCell(Activity index, long circleId) {
        ListView list = index.findViewById(R.id.listview_interest);
        int[] cells = {R.id.layout_interest_cell1, R.id.layout_interest_cell2, R.id.layout_interest_cell3};
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            for (int k = 0; row instanceof List && k < ((List<?>) row).size(); k++) {
                if (((InterestInfo) ((List<?>) row).get(k)).getId() == circleId) {
                    return list.getAdapter().getView(i, null, list).findViewById(cells[k]);
                }
            }
        }
        return null;
    }

    /** The user's home page, opened on the user's id, its first posts loaded. */
    protected HomePageActivity openHomePage(CampusData.User owner) throws Exception {
        HomePageActivity page = open(HomePageActivity.class, new Intent(app, HomePageActivity.class).putExtra("user_id", owner.id));
        waitFor(() -> adapter(page).getItems().size() > 0);
        return page;
    }

    public static BbsAdapter adapter(HomePageActivity page) {
        return (BbsAdapter) ((HeaderViewListAdapter) ((ListView) page.findViewById(R.id.listview_interest_home)).getAdapter()).getWrappedAdapter();
    }

    /** The home page's header row (profile and friend button), as the list draws it. */
    public static View header(HomePageActivity page) {
        return adapter(page).getView(0, null, (ListView) page.findViewById(R.id.listview_interest_home));
    }

    /**
     * The view of the type under root that shows the text (any, text null), it and its parents up
     * to root visible; null when none.
     */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static View find(View root, String text) {
        return find(root, TextView.class, text);
    }

    protected static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view with text " + text, view);
        view.performClick();
    }

    /** A drag on the view from y to y + distance, then release. */
    protected static void drag(View view, float y, float distance) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 50, y + distance * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 50, y + distance, 0));
    }

    /** The next screen started with an intent for the class, skipping others; null when none. */
    protected Intent nextStarted(Class<?> screen) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
