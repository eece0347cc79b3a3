package com.belvaza.basebusiness;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.permissions.utils.PermissionConstants;
import com.belvaza.ui.activity.BeiYouLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CAS sign-in of the M003 build: the splash opens the school's CAS page (outside, its address on the
 * remote server of the network settings), which signs the user in and calls the screen's JS bridge
 * Android.getLoginInfor(uuid, flag); the test makes that call as the page would.
 */
public class CasLoginTest extends LoginTestBase {

    /** Launches the splash of an M003 build and opens the CAS screen it goes to. */
    private BeiYouLoginActivity openCas() throws Exception {
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        String appCode = info.metaData.getString("APP_CODE");
        info.metaData.putString("APP_CODE", "M003");
        try {
            shadowOf(app).grantPermissions(PermissionConstants.SPLASH_PERMISSIONS);
            Robolectric.buildActivity(SplashActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            Intent cas = nextScreen(BeiYouLoginActivity.class);
            assertEquals("http://127.0.0.1:" + port + "/cas/", cas.getStringExtra("URL"));
            BeiYouLoginActivity screen = Robolectric.buildActivity(BeiYouLoginActivity.class, cas).setup().get();
            assertEquals(cas.getStringExtra("URL"), shadowOf(page(screen)).getLastLoadedUrl());
            return screen;
        } finally {
            info.metaData.putString("APP_CODE", appCode);
        }
    }

    private static WebView page(BeiYouLoginActivity cas) {
        return (WebView) ((ViewGroup) cas.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void pageCallsBridge(BeiYouLoginActivity cas, String uuid) throws Exception {
        Object bridge = shadowOf(page(cas)).getJavascriptInterface("Android");
        Method method = bridge.getClass().getMethod("getLoginInfor", String.class, String.class);
        method.setAccessible(true);
        method.invoke(bridge, uuid, "1");
    }

    @Test
    public void theCasPagesAnswerSignsTheUserIn() throws Exception {
        BeiYouLoginActivity cas = openCas();
        pageCallsBridge(cas, backend.data.cas.signIn("13800000000"));
        assertSignedIn("13800000000");
        assertTrue(cas.isFinishing());
    }

    @Test
    public void anUnknownCasSignInGoesBackToTheLoginScreen() throws Exception {
        BeiYouLoginActivity cas = openCas();
        preferences.setToken("old");
        pageCallsBridge(cas, "not-issued");
        nextScreen(LoginAndRegistActivity.class);
        assertEquals("", preferences.getToken());
        assertTrue(cas.isFinishing());
    }
}
