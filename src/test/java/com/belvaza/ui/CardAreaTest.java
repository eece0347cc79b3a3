/*
 * Drives the home screen's card area against the test backend's campus data. It covers the balance
 * of a bound card and how it is fetched again after a tap or a local virtual-card update, the bind
 * prompt and bind screen for a user with no card, and the hidden area for a school with no card
 * service. It also covers the virtual card launch from the title button and the menu, subsidy
 * broadcasts that raise the user's score, and the recharge button a school can turn off. Each test
 * signs a user in, opens IndexActivity and waits on the main looper for the backend's answers.
 */
package com.belvaza.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.ecard.launcher.VirtualCardLauncher;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardAreaTest extends HomeTestBase {

    private static TextView balance(IndexActivity index) {
        return (TextView) index.findViewById(R.id.tv_ecard_balance);
    }

    @Test
    public void refusedBalanceRequestCanBeAskedAgain() throws Exception {
        CampusData.User student = newUser(1);
        CampusData.Card card = newCard(student, "12.00");
        signIn(student);
        // The card is cleared after sign-in, so the first balance request gets no card and the
        // screen is left showing "--".
        student.card = null;
        IndexActivity index = openIndex();
        // A fixed wait, because there is no change to wait for: the point is only that the refused
        // answer has arrived before the check.
        idleFor(1500);
        assertEquals("--", balance(index).getText().toString());
        // The card is restored before the tap, so the balance request the click sends can succeed.
        student.card = card;
        balance(index).performClick();
        waitFor(() -> "12.00".equals(balance(index).getText().toString()));
    }

    @Test
    public void unboundUserBindsTheCardFromThePrompt() throws Exception {
        CampusData.User student = newUser(1);
        // The card is created with null as its owner, so the student starts unbound, which is what
        // makes the bind prompt show.
        CampusData.Card card = newCard(null, "30.00");
        signIn(student);
        IndexActivity index = openIndex();
        assertTrue(visible(index.findViewById(R.id.view_home_bing_ecard)));
        assertFalse(visible(index.findViewById(R.id.view_home_ecard)));
        index.findViewById(R.id.btn_bind_ecard).performClick();
        Intent bindIntent = nextStarted(EcardBindActivity.class);
        EcardBindActivity bind = Robolectric.buildActivity(EcardBindActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_no)).setText(card.outId);
        ((EditText) bind.findViewById(R.id.et_bind_name)).setText(card.name);
        ((EditText) bind.findViewById(R.id.et_bind_password)).setText("000000");
        bind.findViewById(R.id.btn_bind_submit).performClick();
        waitFor(() -> "校园卡信息不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        ((EditText) bind.findViewById(R.id.et_bind_password)).setText(card.password);
        bind.findViewById(R.id.btn_bind_submit).performClick();
        // The bind screen finishing with RESULT_OK is its success signal. By then the backend has
        // attached the card to the student, which the next assert checks.
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(card, student.card);
        // Robolectric does not pass the bind screen's result back by itself, so the home screen is
        // handed it here. That is what makes it swap the prompt for the card area and show the
        // balance.
        shadowOf(index).receiveResult(bindIntent, Activity.RESULT_OK, null);
        waitFor(() -> visible(index.findViewById(R.id.view_home_ecard)) && "30.00".equals(balance(index).getText().toString()));
        assertFalse(visible(index.findViewById(R.id.view_home_bing_ecard)));
    }

    @Test
    public void schoolWithoutCardServiceShowsNoCardArea() throws Exception {
        signIn(newUser(2));
        IndexActivity index = openIndex();
        assertFalse(visible(index.findViewById(R.id.view_home_ecard)));
        assertFalse(visible(index.findViewById(R.id.view_home_bing_ecard)));
        // Without a card area the title bar is plain white, and both title buttons that lead to
        // the card are hidden.
        assertEquals(android.graphics.Color.WHITE,
                ((ColorDrawable) index.findViewById(R.id.layout_title).getBackground()).getColor());
        assertFalse(visible(index.findViewById(R.id.iv_qrscan)));
        assertFalse(visible(index.findViewById(R.id.iv_navigation)));
    }

    @Test
    public void virtualCardButtonOpensTheVirtualCard() throws Exception {
        CampusData.User student = newUser(1);
        CampusData.Card card = newCard(student, "1.00");
        signIn(student);
        IndexActivity index = openIndex();
        // The event count is taken before the tap, so the wait below only passes on an event
        // logged after it.
        int before = backend.data.events.size();
        index.findViewById(R.id.iv_qrscan).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(VirtualCardLauncher.VIRTUAL_CARD_ACTIVITY, open.getComponent().getClassName());
        // The user goes to the virtual card as JSON in the userjson extra, and its outid must be
        // the bound card's.
        assertEquals(card.outId, JSONObject.parseObject(open.getStringExtra("userjson")).getString("outid"));
        waitFor(() -> backend.data.events.size() > before);
    }

    @Test
    public void menuButtonShowsTheHomeMenu() throws Exception {
        signIn(newUser(1));
        IndexActivity index = openIndex();
        index.findViewById(R.id.iv_navigation).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertTrue(visible(menu.findViewById(R.id.tv_menu_scan)));
        menu.findViewById(R.id.tv_menu_virtual_card).performClick();
        // Picking the virtual card entry closes the menu before the card screen is started.
        assertFalse(menu.isShowing());
        assertEquals(VirtualCardLauncher.VIRTUAL_CARD_ACTIVITY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectedSubsidyEarnsPoints() throws Exception {
        CampusData.User student = newUser(1);
        newCard(student, "1.00");
        signIn(student);
        openIndex();
        // A malformed payload on another action is sent first, so the test only passes if that
        // broadcast does not stop the subsidy one from being handled.
        Intent bad = new Intent("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
        bad.putExtra("KEY_RES_DATA", "{not json");
        app.sendBroadcast(bad);
        Intent collected = new Intent("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
        collected.putExtra("KEY_RES_OUTID", student.card.outId);
        // The payload mixes statuses. The points that follow are counted by the app and the
        // backend, and the test pins only the result: a score of 4.
        collected.putExtra("KEY_RES_DATA", "{\"lkMoneys\":[{\"status\":0},{\"status\":1},{\"status\":0}]}");
        app.sendBroadcast(collected);
        waitFor(() -> student.score == 4);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void boundCardOfASchoolWithoutRechargeHasNoRechargeButton() throws Exception {
        // The backend is shared by every test in the class, so the school's recharge flag is put
        // back in finally even when an assert fails.
        backend.data.schoolRecharge.put(1L, false);
        try {
            CampusData.User student = newUser(1);
            newCard(student, "5.00");
            signIn(student);
            IndexActivity index = openIndex();
            // Waiting for the balance first makes sure the card area has been filled, so the
            // missing recharge button is not just the state before loading.
            waitFor(() -> "5.00".equals(balance(index).getText().toString()));
            assertFalse(visible(index.findViewById(R.id.btn_ecard_recharge)));
        } finally {
            backend.data.schoolRecharge.put(1L, true);
        }
    }

    @Test
    public void boundCardShowsItsBalanceFetchedAgainOnAVirtualCardUpdate() throws Exception {
        CampusData.User student = newUser(1);
        CampusData.Card card = newCard(student, "9.00");
        signIn(student);
        IndexActivity index = openIndex();
        waitFor(() -> "9.00".equals(balance(index).getText().toString()));
        assertTrue(visible(index.findViewById(R.id.view_home_ecard)));
        assertFalse(visible(index.findViewById(R.id.view_home_bing_ecard)));
        assertTrue(visible(index.findViewById(R.id.btn_ecard_recharge)));
        // The balance changes on the backend before the broadcast, so 7.50 can only appear if the
        // broadcast makes the screen fetch it again.
        card.balance = "7.50";
        Intent update = new Intent("virtualcarupdate.action");
        update.putExtra("virtualcar_is_update_snr", true);
        LocalBroadcastManager.getInstance(index).sendBroadcast(update);
        waitFor(() -> "7.50".equals(balance(index).getText().toString()));
    }
}
