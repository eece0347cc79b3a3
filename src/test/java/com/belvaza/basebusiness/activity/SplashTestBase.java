/*
 * Base for splash tests: it starts SplashActivity under Robolectric, optionally with the splash
 * permissions granted first, and reads the intents the splash then starts. Subclasses launch with
 * one of the launch methods and then use nextIntent or nextScreen to check where the splash sent
 * the user. runUntil is a bounded polling loop that drives the main looper while background work
 * finishes.
 */
package com.belvaza.basebusiness.activity;

import android.content.Intent;
import android.os.Looper;

import com.belvaza.permissions.utils.PermissionConstants;
import com.belvaza.support.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Opens the splash from the launcher intent and follows where it goes. */
public abstract class SplashTestBase extends AppTestBase {

    /**
     * Holds the controller of the latest launch, so subclasses can drive further lifecycle steps
     * on the same activity; each launch replaces it.
     */
    protected ActivityController<SplashActivity> controller;

    protected SplashActivity launch(Intent intent) {
        // setup() runs the activity through create, start, resume and visible before returning, so
        // the first screen logic has already run.
        controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return controller.get();
    }

    protected Intent launcher() {
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    protected SplashActivity launchGranted(Intent intent) {
        // Permissions are granted before launch, so the splash already finds them granted when it
        // is created.
        shadowOf(app).grantPermissions(PermissionConstants.SPLASH_PERMISSIONS);
        return launch(intent);
    }

    protected SplashActivity launchGranted() {
        return launchGranted(launcher());
    }

    protected Intent nextIntent() throws Exception {
        // The peek does not remove the intent from the queue, so the wait can poll it repeatedly;
        // the following get removes it, so each call yields the next started activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    protected String nextScreen() throws Exception {
        // An implicit intent has no component, so this throws NullPointerException for such a
        // start.
        return nextIntent().getComponent().getClassName();
    }

    /** Runs the main looper's due tasks, its clock standing, until the condition holds (10 s max). */
    protected static void runUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses the wall clock, so 10000 ms of real time pass whatever the looper's
        // clock does.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // Runs only the tasks due now; with the clock standing, delayed tasks stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            // The short real sleep lets background threads finish work that later posts back to
            // the main looper.
            Thread.sleep(20);
        }
    }
}
