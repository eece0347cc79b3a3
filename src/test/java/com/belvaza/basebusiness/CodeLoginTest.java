/*
 * Drives the login screen's phone-and-code flow against the test backend. sendCode types a phone,
 * taps send, waits for the success toast and reads the code the backend issued. typeCode fills the
 * six boxes one digit each. assertSignedIn waits for the home screen and matches the token's user,
 * the stored user info and the user bean to the phone. The cases cover the send countdown, send
 * failures, the voice code, a code checked against the typed phone, and registration through the
 * school picker.
 */
package com.belvaza.basebusiness;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS and voice codes, and phone + code login or registration. */
public class CodeLoginTest extends LoginTestBase {

    @Test
    public void sendingAnSmsCodeOpensTheBoxesAndCountsDown() throws Exception {
        LoginAndRegistActivity screen = openLogin();
        TextView send = screen.findViewById(R.id.tv_sendcode);
        assertNotNull(sendCode(screen, "13800000000"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_verificationcodeview).getVisibility());
        assertTrue(screen.findViewById(R.id.et1).hasFocus());
        assertFalse(send.isEnabled());
        // Ten seconds into a countdown that ends by the fifty-second mark, about 40 seconds
        // remain, shown as 40 or 39 depending on how the ticks round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(send.getText().toString().matches("重发验证码\\((39|40)S\\)"));
        // The voice option stays hidden during the first countdown.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_voicecode).getVisibility());
        // After 10 + 40 = 50 seconds in all, the countdown is over, the button is enabled again
        // and shows its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        // Clearing the toasts makes the wait below need a fresh success toast, since the first
        // send left one with the same text.
        ShadowToast.reset();
        send.performClick();
        waitForToast("发送短信验证码成功");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_voicecode).getVisibility());
        // The second send both reveals the voice option and records that it was shown.
        assertTrue(preferences.isVoiceShown());
    }

    @Test
    public void sendErrorsAreShown() throws Exception {
        LoginAndRegistActivity screen = openLogin();
        type(screen, R.id.etPhone, "13800000000");
        View send = screen.findViewById(R.id.tv_sendcode);
        backend.data.smsGatewayDown = true;
        // The finally block puts the gateway flag back even if the wait fails.
        try {
            send.performClick();
            waitForToast("验证码发送失败，请稍后再试");
        } finally {
            backend.data.smsGatewayDown = false;
        }
        // Nothing listens on port 1 of localhost, so the request fails at connection and the
        // network-error toast shows instead of the send-failure one.
        BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).setServerUrl("http://127.0.0.1:1/campus/");
        send.performClick();
        waitForToast("网络连接异常请重试");
        // Neither failure opens the code boxes.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.layout_verificationcodeview).getVisibility());
    }

    @Test
    public void voiceCodeIsSentToTheTypedPhone() throws Exception {
        // With the voice option marked as shown beforehand, it appears right after the first send.
        preferences.setVoiceShown(true);
        LoginAndRegistActivity screen = openLogin();
        String sms = sendCode(screen, "13800000000");
        View voice = screen.findViewById(R.id.tv_voicecode2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_voicecode).getVisibility());
        ShadowToast.reset();
        voice.performClick();
        waitForToast("发送语音验证码成功");
        // The voice send issues a new code for the phone, replacing the SMS one.
        assertNotEquals(sms, backend.data.smsCodeFor("13800000000"));
        assertFalse(screen.findViewById(R.id.tv_sendcode).isEnabled());

        // A seven-digit phone fails the format check before any request is made, so the toast is
        // already there without waiting.
        type(screen, R.id.etPhone, "1380000");
        voice.performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneAndCodeSignIn() throws Exception {
        LoginAndRegistActivity screen = openLogin();
        typeCode(screen, sendCode(screen, "13800000000"));
        assertSignedIn("13800000000");
        // Code login stores mode 3, while password login stores mode 1.
        assertEquals(3, preferences.getLoginMode());
    }

    @Test
    public void aCodeSentToAnotherPhoneIsRejected() throws Exception {
        LoginAndRegistActivity screen = openLogin();
        String code = sendCode(screen, "13800000000");
        // The code was issued to another phone, so the server rejects the pair: focus returns to
        // the last box, no screen opens and no user is created for the typed phone.
        type(screen, R.id.etPhone, "13900000003");
        typeCode(screen, code);
        waitForToast("手机号或验证码不正确");
        assertTrue(screen.findViewById(R.id.et6).hasFocus());
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(backend.data.usersByMobile.get("13900000003"));
    }

    @Test
    public void aNewPhoneRegistersAtTheSchoolPicked() throws Exception {
        LoginAndRegistActivity screen = openLogin();
        typeCode(screen, sendCode(screen, "13900000004"));
        // For an unknown phone the screen opens the school picker, with request code 920, before
        // it signs anyone in.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        pickSchool(screen, 920, "示例师范学院");
        assertSignedIn("13900000004");
        // The backend stores the picked school as id 2 on the new user.
        assertEquals(2L, backend.data.usersByMobile.get("13900000004").schoolId);
    }
}
