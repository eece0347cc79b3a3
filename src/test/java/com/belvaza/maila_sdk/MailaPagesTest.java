package com.belvaza.maila_sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belvaza.maila_sdk.R;
import com.belvaza.maila_sdk.activity.MaiLaHomeActivity;
import com.belvaza.maila_sdk.activity.MaiLaWebViewActivity;
import com.beldatix.schema.sdk.SchemeParameter;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.support.AppTestBase;
import com.talrevex.maila.sdk.GuidePageView;
import com.talrevex.maila.sdk.WebPageView;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Maila shopping pages: the home the route "Maila" opens and the web page of an SDK link.
 */
public class MailaPagesTest extends AppTestBase {

    @Test
    public void routeMailaOpensTheShopHome() throws Exception {
        Field client = SchemeHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null); // the client keeps the application of the test that made it
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(SchemeHelper.getClient().handle(new SchemeParameter("Maila", "")));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        MaiLaHomeActivity home = Robolectric.buildActivity(MaiLaHomeActivity.class, intent).setup().get();
        assertTrue(home.findViewById(R.id.pageView) instanceof GuidePageView);
    }
}
