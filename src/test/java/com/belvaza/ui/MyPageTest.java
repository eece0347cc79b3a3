/*
 * Checks the "my" tab against the backend user's fields. openMyPage signs in, opens the main
 * screen, clicks TAB_MY and idles so the fragment is shown; text() then reads its text views.
 * Values loaded over the network are polled with waitFor before the plain fields are asserted. The
 * cases cover profile and score, hiding the card lines when there is no card, the daily sign-in
 * dialog and its mood upload, the same-day refusal, and the circle tab's nickname form, whose
 * result shows on this page and in a later sign-in.
 */
package com.belvaza.ui;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.CampusData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyPageTest extends HomeTestBase {

    private IndexActivity openMyPage(CampusData.User user) throws Exception {
        signIn(user);
        IndexActivity index = openIndex();
        ((ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MY).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return index;
    }

    /**
     * Casts the view to TextView and reads its text; an id missing from the screen throws.
     */
    private static String text(IndexActivity index, int id) {
        return ((TextView) index.findViewById(id)).getText().toString();
    }

    @Test
    public void profileAndScoreComeFromTheBackend() throws Exception {
        CampusData.User student = newUser(1);
        CampusData.Card card = newCard(student, "3.00");
        student.score = 42;
        student.likeCount = 7;
        student.nickname = "小李";
        IndexActivity index = openMyPage(student);
        // The score comes from the network, so it is awaited; once it shows, the like count, sign
        // label and other backend fields are checked. The user-number line must include the bound
        // card's outId.
        waitFor(() -> "42".equals(text(index, R.id.tv_my_score)));
        assertEquals("(7)", text(index, R.id.tv_my_like_count));
        assertEquals("签到", text(index, R.id.tv_my_sign));
        waitFor(() -> "数学学院".equals(text(index, R.id.tv_my_bracket)));
        assertEquals("小李", text(index, R.id.tv_my_nickname));
        assertEquals("示例大学", text(index, R.id.tv_my_custom_name));
        assertTrue(text(index, R.id.tv_my_usersn).contains(card.outId));
    }

    @Test
    public void profileWithoutCardHidesTheCardLines() throws Exception {
        IndexActivity index = openMyPage(newUser(1));
        // A user without a card should show score 0 and hide both the user-number and the bracket
        // lines.
        waitFor(() -> "0".equals(text(index, R.id.tv_my_score)) && !visible(index.findViewById(R.id.tv_my_usersn)));
        assertFalse(visible(index.findViewById(R.id.tv_my_bracket)));
    }

    @Test
    public void signInShowsTheCardAndUploadsTheMood() throws Exception {
        CampusData.User student = newUser(1);
        IndexActivity index = openMyPage(student);
        // Waits until the sign button is enabled and the score has loaded, so the click hits a
        // fully loaded page.
        waitFor(() -> index.findViewById(R.id.tv_my_sign).isEnabled() && "0".equals(text(index, R.id.tv_my_score)));
        index.findViewById(R.id.tv_my_sign).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        // The sign-in dialog shows 5 points. Checking the sad option and dismissing the dialog
        // uploads the mood, which the backend records as 3, and the score goes from 0 to 5.
        assertEquals("5", ((TextView) card.findViewById(R.id.tv_number_foodstamps)).getText().toString());
        ((RadioButton) card.findViewById(R.id.rb_mood_sad)).setChecked(true);
        card.dismiss();
        waitFor(() -> student.lastMood == 3);
        assertEquals(5, student.score);
    }

    @Test
    public void secondSignInTheSameDayIsRefused() throws Exception {
        CampusData.User student = newUser(1);
        // The last sign date is today in yyyy-MM-dd form, so the page should show the
        // already-signed label. The click should then neither add points nor open a dialog; the
        // 1500 ms idle gives any request time to land before this is checked.
        student.lastSignDate = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        student.score = 5;
        IndexActivity index = openMyPage(student);
        waitFor(() -> "已签".equals(text(index, R.id.tv_my_sign)));
        index.findViewById(R.id.tv_my_sign).performClick();
        idleFor(1500);
        assertEquals(5, student.score);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void nicknameFormOfTheCircleTabSetsWhatMyPageAndLaterLoginsShow() throws Exception {
        CampusData.User student = newUser(1);
        student.checkNickname = false;
        signIn(student);
        IndexActivity index = openIndex();
        ViewGroup tabs = (ViewGroup) index.findViewById(R.id.Activity_index_Buttom_Indicator);
        tabs.getChildAt(IndexActivity.TAB_BBS).performClick();
        // With checkNickname false, the circle tab click opens the nickname form at once, without
        // idling.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        EditText nickname = (EditText) form.findViewById(R.id.dialog_perfect_edit_nickName);
        nickname.setText("");
        form.findViewById(R.id.widgets_dialog_positive).performClick();
        // An empty nickname is rejected with a toast and the form stays open. A valid nickname
        // with one sex toggle then closes it.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        nickname.setText("小雨");
        form.findViewById(R.id.dialog_perfect_switch_sex).performClick();
        form.findViewById(R.id.widgets_dialog_positive).performClick();
        waitFor(() -> !form.isShowing());
        tabs.getChildAt(IndexActivity.TAB_MY).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        waitFor(() -> "小雨".equals(text(index, R.id.tv_my_nickname)));
        // A fresh sign-in reads the user back from the backend: the new nickname, the toggled sex
        // and checkNickname now true.
        LoginUserResult later = signIn(student);
        assertEquals("小雨", later.getNickname());
        assertEquals("女", later.getSex());
        assertTrue(later.isCheckNickname());
    }
}
