/*
 * Drives the login screen through its third-party sign-in buttons against LoginTestBase's backend
 * and checks where each answer leads. A unionid already stored on a user signs in at once. An
 * unknown one is greeted and asked for a phone, which is bound with an SMS code and followed by a
 * school pick. A phone held by another unionid can be taken over through a confirm dialog, and a
 * cancelled or failed authorization only shows a toast. Each test seeds backend.data before
 * opening the screen, because the sign-in request reads it.
 */
package com.belvaza.basebusiness;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.social.auth.StandInAuthorizer;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through QQ, Sina, WeChat or Xiaomi (the platform SDK's stand-in answers). */
public class ThirdPartyLoginTest extends LoginTestBase {

    @Test
    public void aKnownAccountSignsInDirectly() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        // The seeded user gets the unionid that this button's authorization yields, so the server
        // finds an existing account and no phone prompt follows.
        backend.data.usersByMobile.get("13800000000").unionid = "xiaomi-user";
        LoginAndRegistActivity screen = openLogin();
        screen.findViewById(R.id.landPage_thirdLogin_XM).performClick();
        assertSignedIn("13800000000");
        assertEquals(2, preferences.getLoginMode());
    }

    /** After the platform's answer the server asks for a phone: the screen greets and offers the code. */
    private LoginAndRegistActivity signInAndBePromptedForAPhone(int icon, String nickname) throws Exception {
        LoginAndRegistActivity screen = openLogin();
        screen.findViewById(icon).performClick();
        TextView greeting = screen.findViewById(R.id.tv_username);
        // The greeting appears only after the authorization and the server round trip finish off
        // the click, so the test polls instead of asserting right after the click.
        waitFor(() -> greeting.getVisibility() == View.VISIBLE);
        assertEquals("Hi，" + nickname + "，欢迎来到示例校园，请关联手机号", greeting.getText().toString());
        // While binding, both the third-party row and the password form are hidden, which leaves
        // the phone code form as the only way on.
        assertEquals(View.GONE, screen.findViewById(R.id.landPage_thirdLogin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_pwd_login).getVisibility());
        return screen;
    }

    @Test
    public void aNewAccountBindsANewPhoneAndPicksASchool() throws Exception {
        LoginAndRegistActivity screen = signInAndBePromptedForAPhone(R.id.landPage_thirdLogin_QQ, "qq用户");
        // sendCode returns the code the backend issued for the number and typeCode enters it;
        // afterwards the account under 13900000005 carries the qq unionid and the picked school.
        typeCode(screen, sendCode(screen, "13900000005"));
        // The school picker is another activity, so the test waits until its start is recorded
        // before picking.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        pickSchool(screen, 950, "示例大学");
        assertSignedIn("13900000005");
        assertEquals("qq-user", backend.data.usersByMobile.get("13900000005").unionid);
        // The pick ends up on the backend user as schoolId 1.
        assertEquals(1L, backend.data.usersByMobile.get("13900000005").schoolId);
    }

    @Test
    public void aPhoneBoundToAnotherAccountCanBeForcedOver() throws Exception {
        // Giving the seeded phone a different unionid makes the bind clash, which is what brings
        // up the force dialog.
        backend.data.usersByMobile.get("13800000000").unionid = "weixin-other";
        LoginAndRegistActivity screen = signInAndBePromptedForAPhone(R.id.landPage_thirdLogin_Sina, "sina用户");
        typeCode(screen, sendCode(screen, "13800000000"));
        // The dialog arrives asynchronously, and its buttons are only looked up once it shows and
        // the positive button exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.widgets_dialog_positive) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已关联其他帐号，是否强制关联？",
                ((TextView) dialog.findViewById(R.id.widgets_dialog_message)).getText().toString());
        TextView force = dialog.findViewById(R.id.widgets_dialog_positive);
        assertEquals("强制关联", force.getText().toString());
        // Forcing replaces the old binding: the phone's unionid becomes the sina one, as the last
        // assertion checks.
        force.performClick();
        assertSignedIn("13800000000");
        assertEquals("sina-user", backend.data.usersByMobile.get("13800000000").unionid);
    }

    @Test
    public void cancelledOrFailedAuthorizationIsShown() throws Exception {
        LoginAndRegistActivity screen = openLogin();
        // The next authorization ends as cancelled; a new answer is set before the second click to
        // get a failure instead.
        StandInAuthorizer.setNextAnswer(StandInAuthorizer.ANSWER_CANCEL);
        screen.findViewById(R.id.landPage_thirdLogin_WX).performClick();
        waitForToast("取消授权登录");
        StandInAuthorizer.setNextAnswer(StandInAuthorizer.ANSWER_FAIL);
        screen.findViewById(R.id.landPage_thirdLogin_QQ).performClick();
        waitForToast("授权失败");
        // Neither outcome starts another screen and the third-party row stays visible, so the user
        // can try again.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.landPage_thirdLogin).getVisibility());
    }
}
