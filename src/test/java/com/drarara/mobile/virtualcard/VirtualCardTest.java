package com.drarara.mobile.virtualcard;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvaza.ui.HomeTestBase;
import com.drarara.fjykt.R;
import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.view.PwdActivity;
import com.drarara.mobile.virtualcard.view.VirtualCardActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The virtual campus card opened from the home tab, with its states from the backend. */
public class VirtualCardTest extends HomeTestBase {

    private ActivityController<VirtualCardActivity> card;

    @After
    public void closeCard() {
        if (card != null && !card.get().isDestroyed()) {
            card.pause().stop().destroy();
        }
    }

    /** Signs a new user with a card in at the school, taps the home tab's card button, opens the screen. */
    private VirtualCardActivity openFromHome(long school) throws Exception {
        CampusData.User student = newUser(school);
        newCard(student, "3.00");
        signIn(student);
        openIndex().findViewById(R.id.iv_qrscan).performClick();
        Intent intent = nextStarted(VirtualCardActivity.class);
        assertNotNull(intent);
        card = Robolectric.buildActivity(VirtualCardActivity.class, intent).setup();
        return card.get();
    }

    private static View byId(VirtualCardActivity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name + "_sdk_virtual_card", "id", a.getPackageName()));
    }

    private void waitForUnavailable(VirtualCardActivity a) throws Exception {
        waitFor(() -> byId(a, "lineErrorContent").isShown());
        assertFalse(byId(a, "lineBarQrContent").isShown());
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstUseNeedsTheAgreementThenOpensTheCard() throws Exception {
        VirtualCardActivity a = openFromHome(1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CheckBox.class, null) != null);
        Dialog agreement = ShadowDialog.getLatestDialog();
        View root = agreement.getWindow().getDecorView();
        find(root, CheckBox.class, null).performClick();
        find(root, Button.class, "开始使用").performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.data.virtualCards.status.get(user.mobile));
        find(root, CheckBox.class, null).performClick();
        find(root, Button.class, "开始使用").performClick();
        waitFor(() -> Integer.valueOf(1).equals(backend.data.virtualCards.status.get(user.mobile)));
        // No payment code can be made without the HCE core: the screen says the service is unavailable.
        waitForUnavailable(a);
        assertEquals(user.card.name + " - " + user.card.outId,
                ((TextView) byId(a, "tvStudentName")).getText().toString());
    }

    @Test
    public void openedCardSkipsTheAgreementAndNfcIsUnsupported() throws Exception {
        CampusData.User student = newUser(1);
        backend.data.virtualCards.status.put(student.mobile, 1);
        newCard(student, "3.00");
        signIn(student);
        openIndex().findViewById(R.id.iv_qrscan).performClick();
        card = Robolectric.buildActivity(VirtualCardActivity.class, nextStarted(VirtualCardActivity.class)).setup();
        VirtualCardActivity a = card.get();
        waitForUnavailable(a);
        assertEquals(null, find(ShadowDialog.getLatestDialog() == null ? a.getWindow().getDecorView()
                : ShadowDialog.getLatestDialog().getWindow().getDecorView(), CheckBox.class, null));
        byId(a, "btnNfc").performClick();
        assertTrue(byId(a, "lineNfcContent").isShown());
        waitFor(() -> ((TextView) byId(a, "tvNfcTip")).getText().toString().startsWith("检测到您的手机可能不支持NFC功能"));
        // The QR button refreshes the code: still unavailable.
        byId(a, "btnQrcode").performClick();
        waitForUnavailable(a);
        // Back leaves the card.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pausedCardIsOpenedAgainAndTheCardInfoSynced() throws Exception {
        CampusData.User student = newUser(1);
        backend.data.virtualCards.status.put(student.mobile, 0);
        newCard(student, "3.00");
        signIn(student);
        openIndex().findViewById(R.id.iv_qrscan).performClick();
        card = Robolectric.buildActivity(VirtualCardActivity.class, nextStarted(VirtualCardActivity.class)).setup();
        VirtualCardActivity a = card.get();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pwdIntent = nextStarted(PwdActivity.class);
        assertNotNull(pwdIntent);
        ActivityController<PwdActivity> pwd = Robolectric.buildActivity(PwdActivity.class, pwdIntent).setup();
        find(pwd.get().getWindow().getDecorView(), Button.class, "开通虚拟卡").performClick();
        waitFor(() -> pwd.get().isFinishing());
        assertEquals(Integer.valueOf(1), backend.data.virtualCards.status.get(student.mobile));
        student.card.name = "王五";
        shadowOf(a).receiveResult(pwdIntent, shadowOf(pwd.get()).getResultCode(), shadowOf(pwd.get()).getResultIntent());
        waitFor(() -> ("王五 - " + student.card.outId).equals(((TextView) byId(a, "tvStudentName")).getText().toString()));
        waitForUnavailable(a);
        pwd.destroy();
    }

    @Test
    public void schoolWithoutTheVirtualCardReportsTheServerProblem() throws Exception {
        VirtualCardActivity a = openFromHome(2);
        waitFor(() -> "获取服务器信息遇到问题，请稍后再试！[06001]".equals(ShadowToast.getTextOfLatestToast()));
        waitForUnavailable(a);
        assertEquals(null, backend.data.virtualCards.status.get(user.mobile));
        assertFalse(a.getSharedPreferences("sdk_virtual_card", 0).contains(Constant.KEY_IS_OPEN + user.mobile));
    }
}
