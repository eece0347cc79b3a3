package com.belvaza.support;

import android.os.Looper;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.util.PreferUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on loopback and points the app's remote-server settings at it, as
 * the network configuration dialog does; the accessor then takes the URL the app builds from them.
 * The virtual card module's setting of its card issuer's server points there too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static Backend backend;
    protected static int port;
    protected SystemApplication app;
    protected ApplicationPreference preferences;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend();
        port = backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() {
        if (System.getenv("SHOW_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        app = (SystemApplication) RuntimeEnvironment.getApplication();
        // The bean factory is static: a new process has no signed-in user, so none is kept from the last test.
        BeanFactoryHelper.getFactory().register(LoginUserResult.class, null);
        preferences = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
        preferences.setRemoteAvailable(true);
        preferences.setRemoteHttps(false);
        preferences.setRemoteIp("127.0.0.1");
        preferences.setRemotePort(port);
        preferences.setRemoteService("campus");
        BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class).setServerUrl(app.getServerUrl());
        new PreferUtil(app).saveString(Constant.KEY_H5_SERVER, "http://127.0.0.1:" + port);
    }

    /** Runs the main looper (its clock 50 ms a step) until the condition holds (background requests answer through it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while (answers on their way come in meanwhile). */
    protected static void idleFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Lets the main screen's start requests answer, then closes it as Android does, so its
     * receivers (kept in a static list) go and no answer reaches a closed screen.
     */
    protected static void closeHome(ActivityController<IndexActivity> index) throws Exception {
        idleFor(400);
        index.pause().stop().destroy();
    }
}
