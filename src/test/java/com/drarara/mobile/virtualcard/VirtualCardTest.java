/*
 * Opens the virtual card screen from the home tab's scan button after seeding the fake backend
 * with a new user's card and card status. In these tests, status 1 leads straight to a pay code,
 * status 0 leads to the password screen that opens the card again, and no status leads to the
 * agreement dialog. The tests read pay codes by decoding the rendered QR and bar code images with
 * ZXing, and pay them through the fake card issuer, which changes the card's balance. They drive
 * the NFC service with raw commands, and follow pages opened through started intents whose data
 * contains page=webBrowser. closeCard tears the card screen down unless a test has already
 * destroyed it.
 */
package com.drarara.mobile.virtualcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvaza.ui.HomeTestBase;
import com.drarara.fjykt.R;
import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.view.BarCodeActivity;
import com.drarara.mobile.virtualcard.view.PwdActivity;
import com.drarara.mobile.virtualcard.view.QrCodeActivity;
import com.drarara.mobile.virtualcard.view.VirtualCardActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import backend.CampusData;
import cn.drarara.hce.service.CapecHostApduService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The virtual campus card opened from the home tab, with its states from the backend and the card issuer. */
public class VirtualCardTest extends HomeTestBase {

    /**
     * Set by openFromHome.
     */
    private ActivityController<VirtualCardActivity> card;

    @After
    public void closeCard() {
        // A screen a test has already destroyed is not driven through its lifecycle again.
        if (card != null && !card.get().isDestroyed()) {
            card.pause().stop().destroy();
        }
    }

    /** Signs a new user with a card in at the school (card status given, null = never opened), opens the card from home. */
    private VirtualCardActivity openFromHome(long school, Integer status) throws Exception {
        CampusData.User student = newUser(school);
        if (status != null) {
            // The status is keyed by the user's mobile number; with null no entry is written, so
            // the card counts as never opened.
            backend.data.virtualCards.status.put(student.mobile, status);
        }
        // Every card starts at 3.00, so paying 1.20 leaves 1.80 and paying 0.50 leaves 2.50.
        newCard(student, "3.00");
        signIn(student);
        openIndex().findViewById(R.id.iv_qrscan).performClick();
        Intent intent = nextStarted(VirtualCardActivity.class);
        assertNotNull(intent);
        card = Robolectric.buildActivity(VirtualCardActivity.class, intent).setup();
        return card.get();
    }

    private static View byId(Activity a, String name) {
        // The card screens' view ids carry the suffix _sdk_virtual_card and are looked up by name
        // at run time. For example, "imgQRcode" finds imgQRcode_sdk_virtual_card. An unknown name
        // gives id 0, and findViewById then returns null.
        return a.findViewById(a.getResources().getIdentifier(name + "_sdk_virtual_card", "id", a.getPackageName()));
    }

    private void waitForUnavailable(VirtualCardActivity a) throws Exception {
        // The screen counts as unavailable when the error content shows and the code content does
        // not.
        waitFor(() -> byId(a, "lineErrorContent").isShown());
        assertFalse(byId(a, "lineBarQrContent").isShown());
    }

    /** What a reader scans from the image. */
    private static String scan(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // All ARGB pixels are read into one array, row by row, for ZXing's luminance source.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The reader tries all the formats it knows and throws when it finds no code in the image.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Waits for the pay code; the bar code and the QR code carry the same code, made for the user's card. */
    private String waitForCode(VirtualCardActivity a) throws Exception {
        // Waiting for both the container and the QR drawable avoids scanning before the image is
        // set.
        waitFor(() -> byId(a, "lineBarQrContent").isShown() && ((ImageView) byId(a, "imgQRcode")).getDrawable() != null);
        assertFalse(byId(a, "lineErrorContent").isShown());
        String code = scan((ImageView) byId(a, "imgQRcode"));
        assertEquals(code, scan((ImageView) byId(a, "imgBarCode")));
        // The code must start with the card's asn and have at least 18 characters.
        assertTrue(code, code.startsWith(user.card.asn) && code.length() >= 18);
        return code;
    }

    /** The address of the next page the card screen opened through the app's web route. */
    private String nextPage() {
        Intent intent;
        // Every started intent is consumed, matching or not, so a later call sees only intents
        // started afterwards. The method returns null when none matches.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getDataString() != null && intent.getDataString().contains("page=webBrowser")) {
                // The page address is the url field of the JSON in the data query parameter.
                return JSON.parseObject(intent.getData().getQueryParameter("data")).getString("url");
            }
        }
        return null;
    }

    @Test
    public void firstUseNeedsTheAgreementThenShowsThePayCode() throws Exception {
        VirtualCardActivity a = openFromHome(1, null);
        // The agreement dialog is recognised by its checkbox, since earlier dialogs may exist.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CheckBox.class, null) != null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, TextView.class, "《虚拟卡用户协议》").performClick();
        assertTrue(nextPage().contains("127.0.0.1:" + port + "/vitualcardh5/h5/src/xieyi.html"));
        // The box starts checked, so this first tap clears it, and starting is refused with a
        // toast. No status is written to the backend.
        find(root, CheckBox.class, null).performClick();
        find(root, Button.class, "开始使用").performClick();
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.data.virtualCards.status.get(user.mobile));
        // Ticking the box again lets the start go through, and the backend then records status 1.
        find(root, CheckBox.class, null).performClick();
        find(root, Button.class, "开始使用").performClick();
        waitFor(() -> Integer.valueOf(1).equals(backend.data.virtualCards.status.get(user.mobile)));
        String code = waitForCode(a);
        // The name label reads as the card name, a spaced dash, then the out id.
        assertEquals(user.card.name + " - " + user.card.outId,
                ((TextView) byId(a, "tvStudentName")).getText().toString());
        // A tap on either code opens it full screen.
        for (Class<? extends BarCodeActivity> screen : Arrays.asList(BarCodeActivity.class, QrCodeActivity.class)) {
            // QrCodeActivity extends BarCodeActivity, so one loop covers both full screens. Each
            // screen's first content child is scanned and must carry the same code.
            byId(a, screen == QrCodeActivity.class ? "imgQRcode" : "imgBarCode").performClick();
            ActivityController<? extends BarCodeActivity> full = Robolectric.buildActivity(screen, nextStarted(screen)).setup();
            assertEquals(code, scan((ImageView) ((ViewGroup) full.get().findViewById(android.R.id.content)).getChildAt(0)));
            full.pause().stop().destroy();
        }
    }

    @Test
    public void scannedCodePaysOnceAndThePayResultOpens() throws Exception {
        VirtualCardActivity a = openFromHome(1, 1);
        String code = waitForCode(a);
        // The issuer's pay returns null on success and an error message otherwise. A code pays
        // only once, and 3.00 − 1.20 leaves 1.80.
        assertNull(backend.cardIssuer.pay(code, "1.20"));
        assertEquals("付款码已使用", backend.cardIssuer.pay(code, "1.20"));
        assertEquals("1.80", user.card.balance);
        // A one-element array lets the lambda store the page it found.
        String[] page = new String[1];
        waitFor(() -> (page[0] = nextPage()) != null);
        assertTrue(page[0], page[0].contains("/vitualcardh5/h5/src/payresult.html?reqjson=")
                && page[0].contains("\"amount\":\"1.20\"") && page[0].contains("\"balance\":\"1.80\""));
    }

    @Test
    public void cardPausedElsewhereGetsNoCode() throws Exception {
        VirtualCardActivity a = openFromHome(1, 1);
        waitForCode(a);
        // Pausing on the backend after the code is shown. Tapping the tip asks for a new code,
        // which the paused card does not get.
        backend.data.virtualCards.status.put(user.mobile, 0);
        byId(a, "tvQrcodeTip").performClick();
        waitForUnavailable(a);
    }

    @Test
    public void nfcPaysThroughTheCoreUntilTheMenuPausesTheCard() throws Exception {
        // With host card emulation reported, the NFC view starts the card service instead of
        // showing the unsupported tip.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        VirtualCardActivity a = openFromHome(1, 1);
        waitForCode(a);
        byId(a, "btnNfc").performClick();
        assertTrue(byId(a, "lineNfcContent").isShown());
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // Flags 0 and start id 1; the later start uses id 2.
        ServiceController<CapecHostApduService> nfc = Robolectric.buildService(CapecHostApduService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // A reader selects the card, then asks it to pay: the answer is the card's payment code.
        assertArrayEquals(new byte[] {(byte) 0x90, 0}, nfc.get().processCommandApdu(new byte[] {0, (byte) 0xA4, 4, 0}, null));
        byte[] answer = nfc.get().processCommandApdu(new byte[] {(byte) 0x80, 0x50, 0, 0}, null);
        // The answer ends with the two status bytes 90 00. The bytes before them are the code as
        // ASCII, and paying it with 0.50 leaves 3.00 − 0.50 = 2.50.
        assertArrayEquals(new byte[] {(byte) 0x90, 0}, Arrays.copyOfRange(answer, answer.length - 2, answer.length));
        assertNull(backend.cardIssuer.pay(new String(answer, 0, answer.length - 2, StandardCharsets.US_ASCII), "0.50"));
        assertEquals("2.50", user.card.balance);
        assertFalse(((TextView) byId(a, "tvNfcTip")).getText().toString().contains("不支持"));
        // The issuer's menu: records page, then pause.
        waitFor(() -> byId(a, "btnBarRight").isShown());
        byId(a, "btnBarRight").performClick();
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        // Item 0 opens the records page. Item 2 pauses the card after a confirm dialog, which
        // finishes the screen and writes status 0.
        assertEquals("交易记录", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        assertTrue(nextPage().contains("/vitualcardh5/h5/src/records.html?token="));
        byId(a, "btnBarRight").performClick();
        menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        menu.performItemClick(null, 2, 2);
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();
        waitFor(a::isFinishing);
        assertEquals(Integer.valueOf(0), backend.data.virtualCards.status.get(user.mobile));
        // The paused card leaves the NFC service without card data: every command gets 6F00.
        nfc.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertArrayEquals(new byte[] {0x6F, 0}, nfc.get().processCommandApdu(new byte[] {(byte) 0x80, 0x50, 0, 0}, null));
        nfc.destroy();
    }

    @Test
    public void cardPausedElsewhereLeavesTheNfcServiceWithoutCardDataOnTheNextCheck() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true);
        VirtualCardActivity a = openFromHome(1, 1);
        waitForCode(a);
        byId(a, "btnNfc").performClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        ServiceController<CapecHostApduService> nfc = Robolectric.buildService(CapecHostApduService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertArrayEquals(new byte[] {(byte) 0x90, 0}, nfc.get().processCommandApdu(new byte[] {0, (byte) 0xA4, 4, 0}, null));
        // Paused on another phone: the issuer refuses the keys when the NFC view checks again.
        backend.data.virtualCards.status.put(user.mobile, 0);
        byId(a, "btnQrcode").performClick();
        byId(a, "btnNfc").performClick();
        waitFor(() -> ((TextView) byId(a, "tvNfcTip")).getText().toString().startsWith("检测到您的手机可能不支持NFC功能"));
        nfc.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertArrayEquals(new byte[] {0x6F, 0}, nfc.get().processCommandApdu(new byte[] {(byte) 0x80, 0x50, 0, 0}, null));
        nfc.destroy();
    }

    @Test
    public void openedCardSkipsTheAgreementAndNfcIsUnsupported() throws Exception {
        VirtualCardActivity a = openFromHome(1, 1);
        waitForCode(a);
        // A card already opened shows no agreement checkbox, in a dialog or on the screen itself.
        assertEquals(null, find(ShadowDialog.getLatestDialog() == null ? a.getWindow().getDecorView()
                : ShadowDialog.getLatestDialog().getWindow().getDecorView(), CheckBox.class, null));
        // The HCE feature is not set in this test, so the NFC view shows the unsupported tip. A
        // tap on the tip opens the NFC help page.
        byId(a, "btnNfc").performClick();
        assertTrue(byId(a, "lineNfcContent").isShown());
        waitFor(() -> ((TextView) byId(a, "tvNfcTip")).getText().toString().startsWith("检测到您的手机可能不支持NFC功能"));
        byId(a, "tvNfcTip").performClick();
        assertTrue(nextPage().contains("/vitualcardh5/h5/src/nfc4hce.html"));
        // The QR button brings the code back.
        byId(a, "btnQrcode").performClick();
        waitForCode(a);
        // Back leaves the card.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pausedCardIsOpenedAgainAndTheCardInfoSynced() throws Exception {
        // Status 0 makes the card screen start the password screen, whose button opens the card
        // and sets status 1.
        VirtualCardActivity a = openFromHome(1, 0);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pwdIntent = nextStarted(PwdActivity.class);
        assertNotNull(pwdIntent);
        ActivityController<PwdActivity> pwd = Robolectric.buildActivity(PwdActivity.class, pwdIntent).setup();
        find(pwd.get().getWindow().getDecorView(), Button.class, "开通虚拟卡").performClick();
        waitFor(() -> pwd.get().isFinishing());
        assertEquals(Integer.valueOf(1), backend.data.virtualCards.status.get(user.mobile));
        // The name changes on the backend before the result arrives. The new label proves the card
        // info is fetched again after the card is reopened.
        user.card.name = "王五";
        shadowOf(a).receiveResult(pwdIntent, shadowOf(pwd.get()).getResultCode(), shadowOf(pwd.get()).getResultIntent());
        waitFor(() -> ("王五 - " + user.card.outId).equals(((TextView) byId(a, "tvStudentName")).getText().toString()));
        waitForCode(a);
        pwd.destroy();
    }

    @Test
    public void schoolWithoutTheVirtualCardReportsTheServerProblem() throws Exception {
        // The backend offers no virtual card at school 2. The screen shows the server-problem
        // toast with code 06001, writes no status, and stores no open flag in its preferences.
        VirtualCardActivity a = openFromHome(2, null);
        waitFor(() -> "获取服务器信息遇到问题，请稍后再试！[06001]".equals(ShadowToast.getTextOfLatestToast()));
        waitForUnavailable(a);
        assertEquals(null, backend.data.virtualCards.status.get(user.mobile));
        assertFalse(a.getSharedPreferences("sdk_virtual_card", 0).contains(Constant.KEY_IS_OPEN + user.mobile));
    }
}
