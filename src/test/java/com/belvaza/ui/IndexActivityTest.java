/*
 * Drives the main screen under Robolectric against the in-process backend. Each test signs a user
 * in with HomeTestBase.signIn, opens IndexActivity, and then acts through bottom-indicator clicks,
 * key events, broadcasts or intents. Because requests answer asynchronously, it then waits on the
 * main looper, started-intent queues or backend fields. The cases cover the tab-to-fragment
 * mapping, the start-up hand-over of a pending web URL, receiver registration and its removal,
 * deep-link extras, the two-press back exit, permission gating of the location service, message
 * badges, and pages that depend on the school. Screens left open are closed by HomeTestBase's
 * @After, which first idles so late answers land.
 */
package com.belvaza.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.permissions.activity.PermissionActivity;
import com.belvaza.permissions.utils.PermissionCallback;
import com.belvaza.permissions.utils.PermissionsUtil;
import com.belvaza.service.ChatService;
import com.belvaza.service.LotionService;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.fragment.FragmentBbs;
import com.belvaza.ui.fragment.FragmentHomeNew;
import com.belvaza.ui.fragment.FragmentMessageMenu;
import com.belvaza.ui.fragment.FragmentMy;
import com.belvaza.ui.fragment.FragmentMyNew2;
import com.belvaza.ui.fragment.FragmentMessageNoBbs;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.belvaza.webview.fragment.WebViewFragment;
import com.drarara.fjykt.R;
import com.tencent.TIMManager;

import org.junit.Test;

import backend.ImServices;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexActivityTest extends HomeTestBase {

    /**
     * Reports whether any receiver registered on the shadow application has a filter listing the
     * action. Tests check this both while the screen is open and after it is destroyed, to see
     * that the receiver is registered and later removed.
     */
    private static boolean registered(String action) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the fixed 13800000000 user rather than newUser, and sets its shareAuthor flag before
     * signing in so the flag can later surface in the admire store's saved JSON.
     */
    @Test
    public void startSetsUpTabsReceiversImAndTheSplashHandOver() throws Exception {
        backend.data.usersByMobile.get("13800000000").shareAuthor = true;
        signIn(backend.data.usersByMobile.get("13800000000"));
        // The static URL is set before the screen opens; the test expects start-up to launch
        // WXWebViewActivity with it and then null the field, so the hand-over happens only once.
        IndexActivity.pendingWebUrl = "http://127.0.0.1/notice/7";
        IndexActivity index = openIndex();

        ViewGroup tabs = (ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator);
        assertEquals(5, tabs.getChildCount());
        assertTrue(shownFragment(index) instanceof FragmentHomeNew);
        Intent web = nextStarted(WXWebViewActivity.class);
        assertEquals("http://127.0.0.1/notice/7", web.getStringExtra(WXWebViewActivity.EXTRA_URL));
        assertNull(IndexActivity.pendingWebUrl);
        assertTrue(registered(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(registered("belvaza.security.relogin"));

        // IM login, the advertisement fetch and the admire store write all complete
        // asynchronously, so they are polled with waitFor rather than asserted right away.
        waitFor(() -> String.valueOf(user.id).equals(TIMManager.getInstance().getLoginUser()));
        waitFor(() -> preferences.getAdvertisement() != null && preferences.getAdvertisement().contains("circle"));
        waitFor(() -> app.getSharedPreferences("app.admire.store", Context.MODE_PRIVATE)
                .getString("admire_share_author", "").contains("\"shareAuthor\":true"));
    }

    @Test
    public void reloginBroadcastSignsOutToTheLoginScreen() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        // The broadcast is queued, so the main looper is idled to deliver it before checking that
        // the login screen was started and the main screen is finishing.
        app.sendBroadcast(new Intent("belvaza.security.relogin"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(nextStarted(com.belvaza.basebusiness.activity.LoginAndRegistActivity.class));
        assertTrue(index.isFinishing());
        // Destroys the main screen here instead of leaving it to @After, so that the receiver's
        // removal can be asserted within the test.
        closeIndex();
        assertFalse(registered("belvaza.security.relogin"));
    }

    @Test
    public void tabsSwitchPages() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        ViewGroup tabs = (ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator);
        // Indexed by tab position, so pages[tab] is the fragment that tab should show; for
        // example, tab 3 expects WebViewFragment.
        Class<?>[] pages = {FragmentHomeNew.class, FragmentBbs.class, FragmentMessageMenu.class,
                WebViewFragment.class, FragmentMy.class};
        // Ends on tab 0, so that tab is reached by switching back from another page and not only
        // through the home page shown at start.
        for (int tab : new int[] {1, 2, 3, 4, 0}) {
            tabs.getChildAt(tab).performClick();
            // Idling lets the fragment transaction started by the click commit before
            // shownFragment is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue("tab " + tab, pages[tab].isInstance(shownFragment(index)));
        }
    }

    @Test
    public void schoolWithoutCircleGetsThePlainPagesAndNoChat() throws Exception {
        // Registers school 4 with its circle flag off; the user created on it should get
        // FragmentMessageNoBbs, FragmentMyNew2 without the circle row, and no IM login.
        backend.data.schools.put(4L, "示例中学");
        backend.data.schoolCircle.put(4L, false);
        backend.CampusData.User student = newUser(4);
        student.ecardMessages = 2;
        student.schoolNotices = 1;
        student.appNotices = 5;
        signIn(student);
        IndexActivity index = openIndex();
        ViewGroup tabs = (ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator);
        tabs.getChildAt(IndexActivity.TAB_MESSAGE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shownFragment(index) instanceof FragmentMessageNoBbs);
        // card messages, school notices, chats, app notices
        android.widget.ListView categories = (android.widget.ListView) index.findViewById(R.id.lv_message_category);
        // The categories are, in order: card messages, school notices, chats and app notices.
        // "2|1||5|" therefore means counts 2 and 1 shown, the chat count hidden, and 5 shown.
        waitFor(() -> "2|1||5|".equals(categoryCounts(categories)));
        tabs.getChildAt(IndexActivity.TAB_MY).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shownFragment(index) instanceof FragmentMyNew2);
        assertFalse(visible(index.findViewById(R.id.layout_my_circle)));
        assertNotEquals(String.valueOf(user.id), TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void deepLinkSelectsTabAndSubTab() throws Exception {
        backend.CampusData.User student = newUser(1);
        JSONObject comment = new JSONObject();
        comment.put("name", "王五");
        comment.put("content", "写得真好");
        JSONObject notice = new JSONObject();
        notice.put("id", "n1");
        notice.put("type", 1);
        notice.put("comment", comment);
        // A type-1 notice carrying a comment is queued for the user, so the notice sub-tab has
        // that comment's text to show once the deep link selects it.
        student.notices.add(notice);
        signIn(student);
        Intent link = new Intent(app, IndexActivity.class);
        link.putExtra(IndexActivity.EXTRA_TAB_INDEX, IndexActivity.TAB_MESSAGE);
        link.putExtra(IndexActivity.EXTRA_MSG_SUBTAB_INDEX, FragmentMessageMenu.TAB_NOTICE);
        IndexActivity index = openIndex(link);
        waitFor(() -> shownFragment(index) instanceof FragmentMessageMenu
                && index.findViewById(R.id.tv_message_tab_notice).isSelected() && shows(index, "写得真好"));

        Intent bind = new Intent(app, IndexActivity.class);
        bind.putExtra(IndexActivity.EXTRA_TAB_INDEX, IndexActivity.TAB_BBS);
        bind.putExtra(IndexActivity.EXTRA_MSG_BIND_STUDENT, true);
        // newIntent hands the second intent to the already running screen; the bind-student extra
        // is then expected to start StudentBindActivity.
        controller.newIntent(bind);
        waitFor(() -> nextStarted(StudentBindActivity.class) != null);
    }

    @Test
    public void backKeyPromptsThenExits() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        // The first back press must be consumed, show EXIT_PROMPT as a toast and leave the screen
        // open; the second press finishes it.
        assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(IndexActivity.EXIT_PROMPT, ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(index.isFinishing());
    }

    /** Back twice at once: the screen is gone before its home data answers, which is then dropped. */
    @Test
    public void homeDataAnsweringAfterTheScreenClosedIsDropped() throws Exception {
        signIn(newUser(1));
        // Built step by step instead of through openIndex, so the test holds the controller and
        // can destroy the screen itself while its start-up requests are still pending.
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent(app, IndexActivity.class)).create().start().resume();
        IndexActivity index = controller.get();
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Destroyed right after the double back press; the later idle then delivers the home-data
        // answers to a dead screen. The test passes only if that delivery throws nothing.
        controller.pause().stop().destroy();
        // the answers of the start requests reach the main looper only now
        idleFor(1000);
    }

    @Test
    public void backKeyOnFindTabGoesBackInTheWebHistoryFirst() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_FIND).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.webkit.WebView web = find(index.getWindow().getDecorView(), android.webkit.WebView.class, null);
        // The find tab's web view is expected to load the find URL on first show; find walks the
        // decor view for the first visible WebView.
        assertEquals("http://127.0.0.1/find/1", shadowOf(web).getLastLoadedUrl());
        web.loadUrl("http://127.0.0.1/find/1/page2");
        // With history reported as available, back must call goBack once and show no exit toast.
        // Once history is reported as empty, the same key falls through to EXIT_PROMPT.
        shadowOf(web).setCanGoBack(true);
        assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        shadowOf(web).setCanGoBack(false);
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(IndexActivity.EXIT_PROMPT, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Renders the first four rows fresh through the adapter and joins each count's text, or ""
     * when the count is hidden, with a '|' after every row. Shown "2", shown "1", hidden, shown
     * "5" gives "2|1||5|". The adapter must have at least four rows.
     */
    private static String categoryCounts(android.widget.ListView list) {
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            TextView count = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_category_count);
            counts.append(count.getVisibility() == android.view.View.VISIBLE ? count.getText() : "").append('|');
        }
        return counts.toString();
    }

    @Test
    public void grantedStartupPermissionsStartTheLocationService() throws Exception {
        // Both location permissions are granted before start-up, so no permission screen should
        // intervene and LotionService should be started; peek leaves the service intent in the
        // queue.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        signIn(newUser(1));
        openIndex();
        waitFor(() -> {
            Intent service = shadowOf(app).peekNextStartedService();
            return service != null && LotionService.class.getName().equals(service.getComponent().getClassName());
        });
    }

    @Test
    public void missingStartupPermissionsAreAskedForFirst() throws Exception {
        signIn(newUser(1));
        openIndex();
        // A one-element array lets the lambda hand back the captured intent, since a lambda can
        // only assign through an effectively final local.
        Intent[] ask = new Intent[1];
        waitFor(() -> (ask[0] = nextStarted(PermissionActivity.class)) != null);
        // While the permission screen is pending, no service may have started yet. Granting the
        // permissions and then running PermissionActivity on the captured intent lets the start-up
        // flow go on to start the service.
        assertNull(shadowOf(app).peekNextStartedService());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(PermissionActivity.class, ask[0]).setup();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
    }

    @Test
    public void deniedLocationWithAnotherPermissionFinishesWithoutTheSettingsDialog() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        // Drains the permission screen requested by the main screen itself, so the next
        // nextStarted returns the one launched by the requestPermissions call below.
        waitFor(() -> nextStarted(PermissionActivity.class) != null); // the main screen's own request
        PermissionsUtil.requestPermissions(index, new PermissionCallback() {
            @Override
            public void permissionGranted(String[] permission) {
            }

            @Override
            public void permissionDenied(String[] permission) {
            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA});
        ActivityController<PermissionActivity> gate = Robolectric.buildActivity(PermissionActivity.class, nextStarted(PermissionActivity.class)).setup();
        // the system's permission dialog pauses the screen, then answers with both denied
        gate.pause().resume();
        ShadowActivity.PermissionsRequest asked = shadowOf(gate.get()).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);
        // Both permissions come back denied. The test expects the gate to finish without showing
        // any alert dialog.
        gate.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(gate.get().isFinishing());
    }

    @Test
    public void unreadCountsShowAsBadgesOnTheMessageTab() throws Exception {
        backend.CampusData.User student = newUser(1);
        student.bindStudent = true;
        student.ecardMessages = 2;
        student.schoolNotices = 1;
        // One chat from another new user waits on the IM backend before the student signs in; it
        // should only be counted once the chat service stores it.
        ImServices.sendChat(newUser(1), student, "在吗");
        signIn(student);
        IndexActivity index = openIndex();
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MESSAGE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView chats = (TextView) index.findViewById(R.id.tv_message_chat_count);
        // the school's counts (XXSY001)
        waitFor(() -> visible(chats) && "3".equals(chats.getText().toString()));

        // the chat page starts the chat service, which stores the waiting message: one more unread
        Intent[] service = new Intent[1];
        // getNextStartedService consumes queued service intents until it finds the one for
        // ChatService. startCommand then runs that service so it stores the waiting chat, and the
        // badge rises to 4.
        waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null
                && ChatService.class.getName().equals(service[0].getComponent().getClassName()));
        org.robolectric.android.controller.ServiceController<ChatService> chatService =
                Robolectric.buildService(ChatService.class, service[0]).create().startCommand(0, 1);
        waitFor(() -> "4".equals(chats.getText().toString()));
        // The notice badge stays hidden, and the service is destroyed so it does not outlive the
        // test.
        assertFalse(visible(index.findViewById(R.id.tv_message_notice_count)));
        chatService.destroy();
    }

    @Test
    public void userWhoMustBindIsTakenToTheBindScreenAfterStart() throws Exception {
        backend.CampusData.User student = newUser(1);
        // A perfertType of 2 is expected to send the user to EcardBindActivity after the main
        // screen starts.
        student.perfertType = 2;
        signIn(student);
        openIndex();
        waitFor(() -> nextStarted(EcardBindActivity.class) != null);
    }
}
