package com.belvaza.support;

import com.beldatix.app.support.ApplicationPreference;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppStartTest extends AppTestBase {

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
