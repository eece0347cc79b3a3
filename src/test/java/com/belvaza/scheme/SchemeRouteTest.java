/*
 * Checks scheme routes end to end. A link is handed to a real web page's WebView client, the
 * intent this starts must resolve to the splash, and the splash's sign-in and route handling run
 * until it finishes or shows a dialog. launchRoute returns whatever screen started next, so null
 * means the route refused or closed, in the refusal cases with a toast the test then reads. Users
 * built with a chosen school, card and student binding reach each refusal branch, and the seeded
 * user covers most of the paths that open a screen. The routes whose client shows a dialog use
 * openLink directly, so the splash stays open while the dialog is checked and answered.
 */
package com.belvaza.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.interest.activity.InterestApplyListActivity;
import com.belvaza.interest.activity.InterestHomeActivity;
import com.belvaza.maila_sdk.activity.MaiLaHomeActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.basebusiness.activity.SplashTestBase;
import com.belvaza.support.Screens;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.NoSupportNfcActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.CommonDialog;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.drarara.fjykt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scheme routes: a page link belvaza://…?page=<route>&data=<json> resolves to the splash, which
 * signs the user in and hands the route to SchemeHelper's client; the client runs the route's
 * transfer (or hands the route's data on) and opens its screen with the extras, or stops on a
 * refusal.
 */
public class SchemeRouteTest extends SplashTestBase {

    /**
     * The seeded user has a mobile but no bound card and no student binding, and the bindEcard,
     * bindStudent, bindMobile and chargeMoney checks depend on that.
     */
    private CampusData.User seeded;

    @Before
    public void newClient() throws Exception {
        // SchemeHelper's client is a static that keeps the application of the test that made it,
        // so each test rebuilds it for its own application.
        SchemeLinks.newClient();
        seeded = backend.data.usersByMobile.get("13800000000");
    }

    /**
     * Taps the link in a web page (the page's WebView hands it to its client) and opens the screen
     * Android resolves the started intent to, signed in as the user (a token saved by an earlier
     * sign-in).
     */
    private SplashActivity openLink(CampusData.User user, String host, String param) {
        // Saving a token and login name as an earlier sign-in would lets the splash sign the user
        // in without a form.
        preferences.setToken(backend.data.issueToken(user));
        preferences.setLoginName(user.mobile);
        // The web screen is started from a plain activity, and its started intent is then built
        // into a real activity.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WXWebViewActivity.start(home, "", "http://127.0.0.1/page");
        WXWebViewActivity page = Robolectric.buildActivity(WXWebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webViewExpert);
        // data is added only when param is not empty, so routes can also be tested with no data at
        // all.
        String link = "belvaza://17wanxiao.com?page=" + host + (param.isEmpty() ? "" : "&data=" + param);
        // With checkActivities on, starting an intent that no declared activity resolves throws,
        // so the link has to match the manifest. It is switched off again for the rest of the
        // test.
        shadowOf(app).checkActivities(true);
        // true means the page's client took the link over and did not load it in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        shadowOf(app).checkActivities(false);
        return SchemeLinks.openSplash(app, shadowOf(app).getNextStartedActivity());
    }

    /** The screen the route opened from the link, or null. */
    private Intent launchRoute(CampusData.User user, String host, String param) throws Exception {
        // Waits for the splash to finish, then returns the next started screen, or null if the
        // route started none.
        SplashActivity splash = openLink(user, host, param);
        waitFor(splash::isFinishing);
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent launchRoute(String host, String param) throws Exception {
        return launchRoute(seeded, host, param);
    }

    /**
     * Builds a user at the given school, optionally holding the backend's card 20230001 and marked
     * as a bound student.
     */
    private CampusData.User newUser(String mobile, long schoolId, boolean withCard, boolean student) {
        CampusData.User user = backend.data.addUser(mobile, "123456", schoolId);
        user.card = withCard ? backend.data.cards.get("20230001") : null;
        user.bindStudent = student;
        return user;
    }

    @Test
    public void indexRoutesOpenTheIndexOnTheirTab() throws Exception {
        Intent next = launchRoute(seeded, "ActivityView", "");
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // ActivityView opens the index on tab 3, and the splash must have signed in the linked
        // user.
        assertEquals(3, next.getIntExtra("arg_tab_index", -1));
        assertEquals(seeded.mobile, BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getMobile());

        next = launchRoute("friendCircleHome", "{\"type\":\"school\"}");
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // A data type of school also selects bbs subtab 2; with no data, no subtab extra is set.
        assertEquals(1, next.getIntExtra("arg_tab_index", -1));
        assertEquals(2, next.getIntExtra("arg_bbs_subtab_index", -1));
        assertFalse(launchRoute("friendCircleHome", "").hasExtra("arg_bbs_subtab_index"));

        next = launchRoute("bindingSchoolCard", "");
        assertEquals(1, next.getIntExtra("arg_tab_index", -1));
        // bindingSchoolCard opens the index on tab 1 and flags the student binding.
        assertTrue(next.getBooleanExtra("arg_msg_bindStudent", false));
    }

    @Test
    public void friendPostDetailOpensThePostById() throws Exception {
        Intent next = launchRoute("friendPostDetail", "{\"id\":42}");
        assertEquals("com.belvaza.ui.activity.bbs.BbsNoteDetailActivity", next.getComponent().getClassName());
        // The id from the route's data arrives as the long extra bbsId.
        assertEquals(42L, next.getLongExtra("bbsId", -1));
    }

    @Test
    public void bindEcardIsRefusedWithoutCardServiceOrWhenBoundElseOpensTheBindScreen() throws Exception {
        // School 2 has no card service, so the route is refused before the card is checked.
        assertNull(launchRoute(newUser("13900000001", 2L, false, false), "bindEcard", ""));
        assertEquals("你所在的学校未开通一卡通服务", ShadowToast.getTextOfLatestToast());

        // A user who already holds a card is refused with its own toast.
        assertNull(launchRoute(newUser("13900000002", 1L, true, false), "bindEcard", ""));
        assertEquals("亲，你已经绑定过校园卡了~", ShadowToast.getTextOfLatestToast());

        Intent next = launchRoute(seeded, "bindEcard", "");
        assertEquals(EcardBindActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bindMobileAndBindStudentAreRefusedWhenAlreadyBound() throws Exception {
        assertNull(launchRoute(seeded, "bindMobile", ""));
        assertEquals("亲，你已经绑定过手机号了~", ShadowToast.getTextOfLatestToast());
        Intent next = launchRoute("bindStudent", "");
        assertEquals(StudentBindActivity.class.getName(), next.getComponent().getClassName());

        assertNull(launchRoute(newUser("13900000003", 1L, false, true), "bindStudent", ""));
        assertEquals("亲，你已经绑定过学生了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargeMoneyNeedsARechargeChannelAndABoundCard() throws Exception {
        // School 2 has no top-up channel, so the route stops at the first check.
        assertNull(launchRoute(newUser("13900000004", 2L, false, false), "chargeMoney", ""));
        assertEquals("本校尚未开通此功能，敬请期待~", ShadowToast.getTextOfLatestToast());

        // At school 1, with a card bound, the route opens the top-up screen directly.
        Intent next = launchRoute(newUser("13900000005", 1L, true, false), "chargeMoney", "");
        assertEquals("com.belvaza.ui.activity.ecard.EcardChargePayJineActivity", next.getComponent().getClassName());

        // Card not bound: the bind dialog waits on the splash; "立即绑定" opens the bind screen for
        // the top-up and closes the splash.
        SplashActivity splash = openLink(seeded, "chargeMoney", "");
        // The seeded user has no card, so a bind prompt shows on the splash, and the splash stays
        // open until it is answered.
        CommonDialog dialog = waitForDialog("请先绑定校园卡再使用此功能。");
        assertFalse(splash.isFinishing());
        dialog.findViewById(R.id.widgets_dialog_positive).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(EcardBindActivity.class.getName(), next.getComponent().getClassName());
        // The bind screen is told to continue to the top-up once the card is bound.
        assertEquals("data_targer_charge_money", next.getStringExtra("arg_target_pager"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void chatGroupRoomOfAGroupNotJoinedSaysSoOnTheSplashUntilAnswered() throws Exception {
        SplashActivity splash = openLink(seeded, "chatGroupRoom", "{\"groupID\":\"g1\"}");
        CommonDialog dialog = waitForDialog("你还没有加入该群组，无法进入群聊");
        // Five seconds of idle main-looper time show that the dialog does not close by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
        // The negative button closes the splash and starts no screen.
        dialog.findViewById(R.id.widgets_dialog_negative).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Waits for a CommonDialog to be showing, then checks its message text.
     */
    private static CommonDialog waitForDialog(String message) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.widgets_dialog_message)).getText().toString());
        return dialog;
    }

    @Test
    public void interestRoutesOpenTheirCircle() throws Exception {
        Intent next = launchRoute("interestCircleDetail", "{\"id\":7}");
        assertEquals(InterestHomeActivity.class.getName(), next.getComponent().getClassName());
        // Both interest routes pass the circle id from the data as the long extra interest_id, to
        // different screens.
        assertEquals(7L, next.getLongExtra("interest_id", 0));
        next = launchRoute("interestCircleAudit", "{\"id\":7}");
        assertEquals(InterestApplyListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("interest_id", 0));
    }

    @Test
    public void settingViewAndPersonalHomeOpenTheWebScreenAndTheHomePage() throws Exception {
        Intent next = launchRoute("settingView", "{\"url\":\"http://127.0.0.1/setting\"}");
        assertEquals(WXWebViewActivity.class.getName(), next.getComponent().getClassName());
        // settingView hands its url to the web screen unchanged.
        assertEquals("http://127.0.0.1/setting", next.getStringExtra("url"));
        // The user id goes into the JSON as a bare number and comes out as a long extra.
        next = launchRoute("personalHome", "{\"user_id\":" + seeded.id + "}");
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(seeded.id, next.getLongExtra("user_id", -1));
    }

    @Test
    public void fzinfolkOpensTheNoNfcNoticeOrTheCardReaderWithTheSchool() throws Exception {
        // Without NFC hardware the route opens the notice screen and starts nothing after it.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        Intent next = launchRoute(seeded, "fzinfolk", "");
        assertEquals(NoSupportNfcActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        NoSupportNfcActivity notice = Robolectric.buildActivity(NoSupportNfcActivity.class, next).setup().get();
        // The notice has to show its message among the visible texts.
        assertTrue(Screens.visibleTexts(notice).contains(app.getString(R.string.ecard_no_nfc_message)));

        ShadowNfcAdapter.setNfcHardwareExists(true);
        // NFC is switched on at every level the route may check: the adapter's hardware flag, the
        // package manager feature, and the system service.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app).setSystemService(Context.NFC_SERVICE, new NfcManager(app)); // made at start, without NFC
        next = launchRoute("fzinfolk", "");
        assertEquals("cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity", next.getComponent().getClassName());
        // School name, customer code, mobile and user id are all passed as string extras.
        assertEquals("示例大学", next.getStringExtra("KEY_PARAM_SCHOOLNAME"));
        assertEquals("1", next.getStringExtra("KEY_PARAM_CUSTOMERCODE"));
        assertEquals("13800000000", next.getStringExtra("KEY_PARAM_MOBILE"));
        assertEquals(String.valueOf(seeded.id), next.getStringExtra("KEY_PARAM_USERID"));
    }

    @Test
    public void mailaOpensTheShopHome() throws Exception {
        assertEquals(MaiLaHomeActivity.class.getName(), launchRoute("Maila", "").getComponent().getClassName());
    }

    @Test
    public void chatGroupRoomWithoutAGroupClosesTheSplash() throws Exception {
        // The data has no groupID, so the splash closes and no screen starts.
        assertNull(launchRoute("chatGroupRoom", "{\"id\":7}"));
    }
}
