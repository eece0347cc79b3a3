package com.belvaza.basebusiness;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.ui.activity.BeiYouLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CAS sign-in: the school's CAS page (outside) signs the user in and calls the screen's JS bridge
 * Android.getLoginInfor(uuid, flag); the test makes that call as the page would.
 */
public class CasLoginTest extends LoginTestBase {

    private BeiYouLoginActivity openCas() {
        Intent intent = new Intent(app, BeiYouLoginActivity.class).putExtra("URL", "http://127.0.0.1:" + port + "/cas/");
        return Robolectric.buildActivity(BeiYouLoginActivity.class, intent).setup().get();
    }

    private static void pageCallsBridge(BeiYouLoginActivity cas, String uuid) throws Exception {
        WebView page = (WebView) ((ViewGroup) cas.findViewById(android.R.id.content)).getChildAt(0);
        Object bridge = shadowOf(page).getJavascriptInterface("Android");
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
        preferences.setToken("old");
        BeiYouLoginActivity cas = openCas();
        pageCallsBridge(cas, "not-issued");
        nextScreen(LoginAndRegistActivity.class);
        assertEquals("", preferences.getToken());
        assertTrue(cas.isFinishing());
    }
}
