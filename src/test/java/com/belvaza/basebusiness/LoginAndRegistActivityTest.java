/*
 * Drives the login screen's password mode and its surrounding controls against the test backend.
 * Each case calls openLogin, often after seeding the preferences (mode 1 for password, 3 for code,
 * the last login name) or backend users. It then taps views and checks toasts, visibility, focus
 * and the next started activity. A password login runs its checks in order: account, phone format,
 * password, then the server's answer. That answer can sign the user in, switch a phone with no
 * password to code login, or offer registration for an unknown phone.
 */
package com.belvaza.basebusiness;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.webview.activity.WXWebViewActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, the login-mode switch, the avatar preview, the agreement link and closing. */
public class LoginAndRegistActivityTest extends LoginTestBase {

    @Test
    public void passwordLoginChecksItsFieldsAndTheServersAnswer() throws Exception {
        preferences.setLoginMode(1);
        LoginAndRegistActivity screen = openLogin();
        View login = screen.findViewById(R.id.bt_login);
        // Each tap fails at the first unmet check; filling that field moves the failure on to the
        // next check.
        login.performClick();
        assertEquals("请输入登录帐号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etPhone, "1380000");
        login.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etPhone, "13800000000");
        login.performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.etPwd, "654321");
        login.performClick();
        waitForToast("用户名或密码错误");
        // A wrong password starts no screen.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void aPhoneWithoutPasswordSwitchesToCodeLogin() throws Exception {
        // The user exists at school 1 but has no password, so the server's answer moves the screen
        // to code login.
        backend.data.addUser("13900000001", null, 1L);
        preferences.setLoginMode(1);
        LoginAndRegistActivity screen = openLogin();
        type(screen, R.id.etPhone, "13900000001");
        type(screen, R.id.etPwd, "123456");
        screen.findViewById(R.id.bt_login).performClick();
        // The server answers asynchronously, so the test waits until the password block is hidden.
        waitFor(() -> screen.findViewById(R.id.ll_pwd_login).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_send_validationcode).getVisibility());
        assertTrue(screen.findViewById(R.id.tv_sendcode).isEnabled());
        // The third-party login row is hidden in code mode.
        assertEquals(View.GONE, screen.findViewById(R.id.landPage_thirdLogin).getVisibility());
    }

    @Test
    public void anUnknownPhoneIsAskedToRegisterByCode() throws Exception {
        preferences.setLoginMode(1);
        LoginAndRegistActivity screen = openLogin();
        type(screen, R.id.etPhone, "13900000002");
        type(screen, R.id.etPwd, "123456");
        screen.findViewById(R.id.bt_login).performClick();
        // The progress spinner shown during the request is also a dialog, so it is skipped;
        // otherwise the wait would end before the registration question appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机号还没注册示例校园，是否立即注册？",
                ((TextView) dialog.findViewById(R.id.widgets_dialog_message)).getText().toString());
        // Accepting the question closes the dialog and switches the screen to code mode, ready to
        // send.
        dialog.findViewById(R.id.widgets_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_pwd_login).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_send_validationcode).getVisibility());
        assertTrue(screen.findViewById(R.id.tv_sendcode).isEnabled());
    }

    @Test
    public void loginModeDialogSwitchesBetweenPasswordAndCode() {
        LoginAndRegistActivity screen = openLogin();
        // With no mode stored, the screen opens in code mode.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_pwd_login).getVisibility());
        chooseOtherMode(screen, "使用帐号密码登录");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_pwd_login).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_send_validationcode).getVisibility());
        chooseOtherMode(screen, "使用手机验证码登录");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_pwd_login).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_send_validationcode).getVisibility());
    }

    /**
     * Opens the mode dialog from the title's right button, checks that it offers the mode not
     * currently shown, picks it and expects the dialog to close.
     */
    private static void chooseOtherMode(LoginAndRegistActivity screen, String offered) {
        screen.findViewById(R.id.widgets_title_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView mode = dialog.findViewById(R.id.tv_login_mode);
        assertEquals(offered, mode.getText().toString());
        mode.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void initialModeAndLastPhoneComeFromThePreferences() {
        preferences.setLoginName("13800000000");
        preferences.setLoginMode(1);
        LoginAndRegistActivity screen = openLogin();
        // The stored phone is shown split 3-4-4 with spaces, so "13800000000" becomes "138 0000
        // 0000".
        assertEquals("138 0000 0000", ((EditText) screen.findViewById(R.id.etPhone)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_pwd_login).getVisibility());
        // Focus moves to the first empty field only after a short delay, so the looper is idled
        // 300 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.findViewById(R.id.etPwd).hasFocus());

        // The same stored phone with mode 3 opens code mode with send enabled, and focus lands on
        // the phone field instead of the password.
        preferences.setLoginMode(3);
        screen = openLogin();
        assertEquals("138 0000 0000", ((EditText) screen.findViewById(R.id.etPhone)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_pwd_login).getVisibility());
        assertTrue(screen.findViewById(R.id.tv_sendcode).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.findViewById(R.id.etPhone).hasFocus());
    }

    /** The avatar kept at a login shows when its phone is typed again. */
    @Test
    public void passwordLoginSignsInAndOpensHomeKeepingTheAvatar() throws Exception {
        // With external storage mounted, the app can keep the avatar in the public pictures
        // directory after login.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An 8x8 PNG in the app's files directory serves as the user's custom picture on the
        // backend.
        File picture = new File(app.getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.data.addUser("13900000010", "123456", 1L).customPic = picture.getAbsolutePath();
        preferences.setLoginMode(1);
        LoginAndRegistActivity login = openLogin();
        type(login, R.id.etPhone, "13900000010");
        assertEquals("139 0000 0010", ((EditText) login.findViewById(R.id.etPhone)).getText().toString());
        type(login, R.id.etPwd, "123456");
        login.findViewById(R.id.bt_login).performClick();
        assertSignedIn("13900000010");
        assertEquals("13900000010", preferences.getLoginName());
        assertEquals(1, preferences.getLoginMode());
        assertTrue(login.isFinishing());
        // After login the avatar is copied into the "headpic" folder under pictures; the wait ends
        // once exactly one file is there.
        File kept = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "headpic");
        waitFor(() -> kept.list() != null && kept.list().length == 1);

        LoginAndRegistActivity screen = openLogin();
        ImageView avatar = screen.findViewById(R.id.my_pic);
        // A phone with no kept avatar shows the default picture.
        type(screen, R.id.etPhone, "13900000009");
        assertEquals(R.drawable.icon_default_mypicture, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // Typing the phone whose avatar was kept makes the screen load that picture.
        type(screen, R.id.etPhone, "13900000010");
        // Glide shows the picture it loaded, cross-faded from the placeholder or (when it skips the
        // fade) at once.
        waitFor(() -> avatar.getDrawable() instanceof GlideDrawable || avatar.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) avatar.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void agreementLinkOpensTheWebPageAndCloseFinishes() {
        LoginAndRegistActivity screen = openLogin();
        // The agreement link opens the web screen with its title and page address as extras.
        screen.findViewById(R.id.tv_xieyi).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WXWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("示例校园用户协议", web.getStringExtra(WXWebViewActivity.EXTRA_TITLE));
        assertEquals("http://m.campus.example/h5/html/agreement.html", web.getStringExtra(WXWebViewActivity.EXTRA_URL));
        // The close button in the title bar finishes the login screen.
        screen.findViewById(R.id.widgets_title_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
