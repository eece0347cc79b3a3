package com.belvaza.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcManager;
import android.widget.TextView;

import com.beldatix.schema.sdk.SchemeParameter;
import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.basebusiness.activity.SplashTestBase;
import com.belvaza.support.Screens;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.NoSupportNfcActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.widget.CommonDialog;
import com.drarara.fjykt.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scheme routes with a transfer: a scheme launch of the splash signs the user in and hands the
 * route to SchemeHelper's client, which runs the route's transfer and opens its screen with the
 * extras, or stops on a refusal. Further routes go to the same client from a resumed screen.
 */
public class SchemeRouteTest extends SplashTestBase {

    private CampusData.User seeded;

    @Before
    public void newClient() throws Exception {
        Field client = SchemeHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null); // the client keeps the application of the test that made it
        seeded = backend.data.usersByMobile.get("13800000000");
    }

    /** Signs in as the user by a scheme launch of the splash; the screen the route opened, or null. */
    private Intent launchRoute(CampusData.User user, String host, String param) throws Exception {
        preferences.setToken(backend.data.issueToken(user));
        preferences.setLoginName(user.mobile);
        Intent intent = launcher();
        intent.putExtra(SplashActivity.ARG_FROM, SplashActivity.SCHEME_KEY);
        intent.putExtra(SplashActivity.ARG_SCHEME_DATA, new SchemeParameter(host, param));
        SplashActivity splash = launchGranted(intent);
        waitFor(splash::isFinishing);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The route handed to the client from a resumed screen; the screen it opened, or null. */
    private Intent handle(String host, String param) {
        Robolectric.buildActivity(Activity.class).setup();
        SchemeHelper.getClient().handle(new SchemeParameter(host, param));
        return shadowOf(app).getNextStartedActivity();
    }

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
        assertEquals(3, next.getIntExtra("arg_tab_index", -1));

        next = handle("friendCircleHome", "{\"type\":\"school\"}");
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("arg_tab_index", -1));
        assertEquals(2, next.getIntExtra("arg_bbs_subtab_index", -1));
        assertFalse(handle("friendCircleHome", "").hasExtra("arg_bbs_subtab_index"));

        next = handle("bindingSchoolCard", "");
        assertEquals(1, next.getIntExtra("arg_tab_index", -1));
        assertTrue(next.getBooleanExtra("arg_msg_bindStudent", false));
    }

    @Test
    public void friendPostDetailOpensThePostById() {
        Intent next = handle("friendPostDetail", "{\"id\":42}");
        assertEquals("com.belvaza.ui.activity.bbs.BbsNoteDetailActivity", next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("bbsId", -1));
    }

    @Test
    public void bindEcardIsRefusedWithoutCardServiceOrWhenBoundElseOpensTheBindScreen() throws Exception {
        assertNull(launchRoute(newUser("13900000001", 2L, false, false), "bindEcard", ""));
        assertEquals("你所在的学校未开通一卡通服务", ShadowToast.getTextOfLatestToast());

        assertNull(launchRoute(newUser("13900000002", 1L, true, false), "bindEcard", ""));
        assertEquals("亲，你已经绑定过校园卡了~", ShadowToast.getTextOfLatestToast());

        Intent next = launchRoute(seeded, "bindEcard", "");
        assertEquals(EcardBindActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bindMobileAndBindStudentAreRefusedWhenAlreadyBound() throws Exception {
        assertNull(launchRoute(seeded, "bindMobile", ""));
        assertEquals("亲，你已经绑定过手机号了~", ShadowToast.getTextOfLatestToast());
        Intent next = handle("bindStudent", "");
        assertEquals(StudentBindActivity.class.getName(), next.getComponent().getClassName());

        assertNull(launchRoute(newUser("13900000003", 1L, false, true), "bindStudent", ""));
        assertEquals("亲，你已经绑定过学生了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargeMoneyNeedsARechargeChannelAndABoundCard() throws Exception {
        assertNull(launchRoute(newUser("13900000004", 2L, false, false), "chargeMoney", ""));
        assertEquals("本校尚未开通此功能，敬请期待~", ShadowToast.getTextOfLatestToast());

        Intent next = launchRoute(newUser("13900000005", 1L, true, false), "chargeMoney", "");
        assertEquals("com.belvaza.ui.activity.ecard.EcardChargePayJineActivity", next.getComponent().getClassName());

        // Card not bound: the bind dialog, whose "立即绑定" opens the bind screen for the top-up.
        assertNull(launchRoute(seeded, "chargeMoney", ""));
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先绑定校园卡再使用此功能。",
                ((TextView) dialog.findViewById(R.id.widgets_dialog_message)).getText().toString());
        dialog.findViewById(R.id.widgets_dialog_positive).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(EcardBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("data_targer_charge_money", next.getStringExtra("arg_target_pager"));
    }

    @Test
    public void fzinfolkOpensTheNoNfcNoticeOrTheCardReaderWithTheSchool() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(false);
        Intent next = launchRoute(seeded, "fzinfolk", "");
        assertEquals(NoSupportNfcActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        NoSupportNfcActivity notice = Robolectric.buildActivity(NoSupportNfcActivity.class, next).setup().get();
        assertTrue(Screens.visibleTexts(notice).contains(app.getString(R.string.ecard_no_nfc_message)));

        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app).setSystemService(Context.NFC_SERVICE, new NfcManager(app)); // made at start, without NFC
        next = handle("fzinfolk", "");
        assertEquals("cn.drarara.nfc.ecard.fzinfolk.FZinfoLKActivity", next.getComponent().getClassName());
        assertEquals("示例大学", next.getStringExtra("KEY_PARAM_SCHOOLNAME"));
        assertEquals("1", next.getStringExtra("KEY_PARAM_CUSTOMERCODE"));
        assertEquals("13800000000", next.getStringExtra("KEY_PARAM_MOBILE"));
        assertEquals(String.valueOf(seeded.id), next.getStringExtra("KEY_PARAM_USERID"));
    }
}
