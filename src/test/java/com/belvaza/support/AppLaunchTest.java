package com.belvaza.support;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.belvaza.basebusiness.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: the launcher intent the manifest declares opens its activity in the
 * application Android created. Also the README's start command: it prints what the screen shows.
 */
public class AppLaunchTest extends AppTestBase {

    @Test
    public void launcherIntentOpensTheSplashScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Activity splash = controller.get();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("screen: " + Screens.describe(splash));
        assertFalse(splash.isFinishing());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).peekNextStartedActivity();
        System.out.println("then opens: " + next.getComponent().getClassName());
    }
}
