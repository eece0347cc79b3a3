package com.belvaza.support;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class AppStartTest extends AppTestBase {

    @Test
    public void onCreateRegistersTheAppsBeans() {
        assertSame(app, BeanFactoryHelper.getFactory().getBean(SystemApplication.class));
        assertSame(app, SystemApplication.getAppContext());
        assertNotNull(BeanFactoryHelper.getFactory().getBean(AdmireDataStore.class));
        assertNotNull(BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class));
        assertNotNull(app.getDatabase());
    }

    @Test
    public void preferencesSurviveANewRead() {
        preferences.setLoginName("13800000001");
        preferences.setToken("t-1");
        ApplicationPreference again = new ApplicationPreference();
        again.setContext(app);
        assertEquals("13800000001", again.getLoginName());
        assertEquals("t-1", again.getToken());
    }

    @Test
    public void serverUrlFollowsTheRemoteSettings() {
        assertEquals("http://127.0.0.1:" + port + "/campus/", app.getServerUrl());
        preferences.setRemotePort(80);
        preferences.setRemoteHttps(true);
        assertEquals("https://127.0.0.1/campus/", app.getServerUrl());
        preferences.setRemoteAvailable(false);
        assertEquals(ApplicationPreference.campusBaseUrl, app.getServerUrl());
    }
}
