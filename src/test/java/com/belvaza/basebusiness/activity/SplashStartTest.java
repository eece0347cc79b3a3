/*
 * Launches SplashActivity through SplashTestBase and follows each branch of its start: the
 * permission gate, offline start, key exchange, update check, and dispatch to the home, land or
 * login screen. The gate runs as a PermissionActivity built by hand from the intent the splash
 * starts, and the system dialog's answer is injected through onRequestPermissionsResult. Network
 * state, stored token, session and backend version fields are set before launch to steer the
 * branch, and changed backend fields are restored in finally blocks. Branches that end in
 * System.exit are checked through the stored listener or the posted runnable instead of being run.
 */
package com.belvaza.basebusiness.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.Settings;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.permissions.activity.PermissionActivity;
import com.belvaza.permissions.utils.PermissionCallback;
import com.belvaza.permissions.utils.PermissionConstants;
import com.belvaza.permissions.utils.PermissionsUtil;
import com.belvaza.rest.entities.DefaultPayResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoReq;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.ui.widget.CommonDialog;
import com.drarara.fjykt.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash from the launcher intent: permission gate, offline start, key exchange, update check
 * and dispatch (token login, land page), and the network config dialog of test builds.
 */
public class SplashStartTest extends SplashTestBase {

    /** The system's permission dialog pauses the screen; then it answers with all denied. */
    private static void denyAll(ActivityController<PermissionActivity> gate) {
        // Pausing and resuming mimics the system dialog covering and then uncovering the gate.
        gate.pause().resume();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the system's dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(gate.get()).getLastRequestedPermission();
        // One DENIED entry per requested permission, so the result arrays line up however many
        // permissions were asked for.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        gate.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
    }

    private void goOffline() {
        // A null active network is how the app sees that it has no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Takes a runnable of the given class out of the main looper's queue, unrun. */
    private static Runnable takePosted(Class<?> type) throws Exception {
        // Message.next and MessageQueue.mMessages are private framework fields; reflection opens
        // them to walk the queue's linked list from its head.
        Field next = Message.class.getDeclaredField("next");
        next.setAccessible(true);
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        head.setAccessible(true);
        Message message = (Message) head.get(Looper.getMainLooper().getQueue());
        // Stops at the first message whose callback is of the class; messages without a callback
        // are skipped, since isInstance(null) is false.
        while (message != null && !type.isInstance(message.getCallback())) {
            message = (Message) next.get(message);
        }
        assertNotNull(type.getSimpleName() + " posted", message);
        Runnable runnable = message.getCallback();
        // Removing it through its handler keeps the looper from also running it, so the caller
        // decides whether it runs.
        message.getTarget().removeCallbacks(runnable);
        return runnable;
    }

    private String issuedToken() {
        // A token issued for the seeded user 13800000000, so token logins resolve to that user.
        return backend.data.issueToken(backend.data.usersByMobile.get("13800000000"));
    }

    @Test
    public void permissionGateAsksForTheSplashPermissionsThenGoesOnWhenGranted() throws Exception {
        launch(launcher());
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The ask intent carries the splash permission list and a key under which the splash's
        // callback is stored.
        assertArrayEquals(PermissionConstants.SPLASH_PERMISSIONS, ask.getStringArrayExtra("permission"));
        ActivityController<PermissionActivity> gate = Robolectric.buildActivity(PermissionActivity.class, ask).setup();
        gate.pause().resume();
        shadowOf(app).clearNextStartedActivities(); // the system's dialog
        ShadowActivity.PermissionsRequest asked = shadowOf(gate.get()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The two GRANTED entries match the two permissions this request is expected to carry.
        gate.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(gate.get().isFinishing());
        // The splash goes on only when it resumes after the gate has finished.
        controller.pause().resume();
        assertEquals(LandPageActivity.class.getName(), nextScreen());
    }

    @Test
    public void deniedSplashPermissionsOfferTheSettingsAndDenialGoesToTheExitListener() {
        SplashActivity splash = launch(launcher());
        Intent ask = shadowOf(app).getNextStartedActivity();
        ActivityController<PermissionActivity> gate = Robolectric.buildActivity(PermissionActivity.class, ask).setup();
        denyAll(gate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("开启「存储空间」和「电话」权限"));
        // Cancel hands the denial to this listener, which finishes the splash and calls
        // System.exit(0) (not run here: it would end the test JVM).
        PermissionCallback callback = PermissionsUtil.fetchCallback(ask.getStringExtra("key"));
        assertSame(splash, ((PermissionResultListener) callback).activity);
        // The positive button opens the app's details settings and finishes the gate.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(gate.get().isFinishing());
    }

    @Test
    public void offlineWithASavedUserToastsAndGoesHome() throws Exception {
        goOffline();
        LoginUserResult user = new LoginUserResult();
        user.setMobile("13800000000");
        user.setNickname("用户0000");
        // A saved user is what lets an offline launch go home instead of ending, as the next test
        // shows.
        preferences.setUserInfo(user);
        launchGranted();
        Intent home = nextIntent();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("亲，您的网络开小差了", ShadowToast.getTextOfLatestToast());
        // The home opens as the stored user; its My page shows that user.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class, home).setup();
        try {
            ((ViewGroup) index.get().findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MY).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("用户0000", ((TextView) index.get().findViewById(R.id.tv_my_nickname)).getText().toString());
        } finally {
            // closeHome runs even when an assertion fails, so the home activity never leaks into
            // later tests.
            closeHome(index);
        }
    }

    @Test
    public void offlineWithoutASavedUserEndsTheApp() throws Exception {
        goOffline();
        SplashActivity splash = launchGranted();
        // The app posts the loading on the main thread; it is run on a worker here so that its
        // answer stays in the queue: a NetworkErrorRunnable that finishes the splash and calls
        // System.exit(0) (not run: it would end the test JVM).
        Thread loading = new Thread(takePosted(LoadSplashDataRunnable.class));
        loading.start();
        // join makes sure the loading has posted its answer before the queue is searched for it.
        loading.join();
        NetworkErrorRunnable answer = (NetworkErrorRunnable) takePosted(NetworkErrorRunnable.class);
        assertSame(splash, answer.splashActivity);
        // showError is false for this offline case.
        assertFalse(answer.showError);
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void keyExchangeSavesTheSessionThenWithoutATokenOpensTheLandPage() throws Exception {
        launchGranted();
        assertEquals(LandPageActivity.class.getName(), nextScreen());
        // After launch the stored session is one the backend agreed to in the key exchange.
        assertTrue(backend.hasSession(preferences.getSession()));
        // Later requests go out under the stored session and key (SessionKeyEncrypt).
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        GetSplashScreenPhotoReq req = new GetSplashScreenPhotoReq();
        // A request under the agreed session gets a response, while an unknown session gets null.
        assertNotNull(accessor.request(req.getRequestMethod(), null, req.toJsonString(), new DefaultPayResponseData()));
        preferences.setSession("not-agreed");
        assertNull(accessor.request(req.getRequestMethod(), null, req.toJsonString(), new DefaultPayResponseData()));
    }

    @Test
    public void failedKeyExchangeOpensTheNetworkConfigDialogWhichSavesTheSettings() throws Exception {
        // Binding port 0 and closing the socket yields a free port with nothing listening, so the
        // key exchange cannot connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        preferences.setRemotePort(closed.getLocalPort());
        // The accessor still holds the old server URL, so it is pointed at the one built from the
        // new port.
        BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).setServerUrl(app.getServerUrl());
        // The config dialog only appears in builds whose isTest string is "true", so the test
        // asserts that first.
        assertEquals("true", app.getString(R.string.isTest));
        SplashActivity splash = launchGranted();
        waitFor(() -> splash.configDialog != null && splash.configDialog.isShowing());
        assertEquals("交换公钥失败", ShadowToast.getTextOfLatestToast());
        // The splash stays open behind the dialog instead of ending.
        assertFalse(splash.isFinishing());

        CheckBox remote = (CheckBox) splash.configDialog.findViewById(R.id.isRemoteService);
        EditText ip = (EditText) splash.configDialog.findViewById(R.id.config_netWork_ip);
        EditText portText = (EditText) splash.configDialog.findViewById(R.id.config_netWork_port);
        assertTrue(remote.isChecked());
        // An empty IP is refused with a toast and the dialog stays open.
        ip.setText("");
        splash.configDialog.findViewById(R.id.widgets_dialog_positive).performClick();
        assertEquals("设置不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.configDialog.isShowing());

        ip.setText("127.0.0.2");
        portText.setText("8090");
        splash.configDialog.findViewById(R.id.widgets_dialog_positive).performClick();
        assertEquals("请重启客户端~", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.configDialog.isShowing());
        assertTrue(preferences.isRemoteAvailable());
        assertEquals("127.0.0.2", preferences.getRemoteIp());
        assertEquals(8090, preferences.getRemotePort());
        assertEquals("campus", preferences.getRemoteService());
        assertEquals(-1, preferences.getRemoteIpPosition());
    }

    @Test
    public void aPortTooLongForANumberIsRefusedAndTheDialogStays() throws Exception {
        SplashActivity splash = launchGranted();
        splash.showNetworkConfigDialog();
        ((EditText) splash.configDialog.findViewById(R.id.config_netWork_port)).setText("80808080808");
        splash.configDialog.findViewById(R.id.widgets_dialog_positive).performClick();
        assertTrue(splash.configDialog.isShowing());
        assertEquals(port, preferences.getRemotePort());
    }

    @Test
    public void savedTokenLogsInAndGoesHome() throws Exception {
        String token = issuedToken();
        preferences.setToken(token);
        // The login name matches the user the token was issued for.
        preferences.setLoginName("13800000000");
        launchGranted();
        assertEquals(IndexActivity.class.getName(), nextScreen());
        // After the token login, the user is available as a bean and is saved in preferences.
        LoginUserResult user = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
        assertEquals("13800000000", user.getMobile());
        assertEquals("13800000000", preferences.getUserInfo().getMobile());
        // The token kept after login still resolves on the backend to the same seeded user.
        assertSame(backend.data.usersByMobile.get("13800000000"), backend.data.userOfToken(preferences.getToken()));
    }

    /** The update dialog the splash shows once the backend has a newer release. */
    private CommonDialog updateDialog(String versionName) throws Exception {
        // The dialog arrives after the version check returns, so the test polls for a showing
        // CommonDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 " + versionName, ((TextView) dialog.findViewById(R.id.widgets_dialog_title)).getText().toString());
        return dialog;
    }

    @Test
    public void aNewerReleaseIsOfferedAndLaterLeavesTheSettingsDotOnTheMyPage() throws Exception {
        // The backend offers release 2.0 with code 2 while its minimum code stays 1, so the update
        // is optional and its negative button reads as later.
        backend.data.appVersionCode = 2;
        backend.data.appVersionName = "2.0";
        try {
            preferences.setToken(issuedToken());
            launchGranted();
            CommonDialog dialog = updateDialog("2.0");
            assertEquals("以后再说", ((TextView) dialog.findViewById(R.id.widgets_dialog_negative)).getText().toString());
            dialog.findViewById(R.id.widgets_dialog_negative).performClick();
            Intent home = nextIntent();
            assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
            ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class, home).setup();
            try {
                ((ViewGroup) index.get().findViewById(R.id.Activity_index_Buttom_Indicator)).getChildAt(IndexActivity.TAB_MY).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(View.VISIBLE, index.get().findViewById(R.id.view_my_setting_dot).getVisibility());
            } finally {
                closeHome(index);
            }
        } finally {
            // Restores the backend's version fields so later tests see no newer release.
            backend.data.appVersionCode = 1;
            backend.data.appVersionName = "1.0";
        }
    }

    @Test
    public void withoutANewerReleaseTheLaunchGoesOnWithoutAsking() throws Exception {
        launchGranted();
        assertEquals(LandPageActivity.class.getName(), nextScreen());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    @Test
    public void aRefusedForcedUpdateEndsTheLaunch() throws Exception {
        backend.data.appVersionCode = 3;
        backend.data.appVersionName = "3.0";
        // A minimum code of 2 makes the update forced, so the negative button exits instead of
        // deferring.
        backend.data.appMinVersionCode = 2;
        try {
            SplashActivity splash = launchGranted();
            CommonDialog dialog = updateDialog("3.0");
            assertEquals("退出", ((TextView) dialog.findViewById(R.id.widgets_dialog_negative)).getText().toString());
            dialog.findViewById(R.id.widgets_dialog_negative).performClick();
            assertTrue(splash.isFinishing());
            // Four seconds of looper time show that no delayed start follows the exit.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
            assertNull(shadowOf(app).peekNextStartedActivity());
        } finally {
            backend.data.appVersionCode = 1;
            backend.data.appVersionName = "1.0";
            backend.data.appMinVersionCode = 1;
        }
    }

    @Test
    public void tokenTheBackendDidNotIssueIsClearedAndTheLoginScreenOpens() throws Exception {
        // A token the backend never issued fails the login; the splash clears it to "" and opens
        // the login screen.
        preferences.setToken("not-issued");
        launchGranted();
        assertEquals(LoginAndRegistActivity.class.getName(), nextScreen());
        assertEquals("", preferences.getToken());
    }
}
