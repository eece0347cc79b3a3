package com.belvaza.scheme;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.belvaza.basebusiness.activity.SplashActivity;
import com.belvaza.permissions.utils.PermissionConstants;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Follows the app's belvaza:// links as Android does: the link resolves to the splash. */
public final class SchemeLinks {

    private SchemeLinks() {
    }

    /** The scheme client of this test's application, built as the application builds it at its start. */
    public static void newClient() throws Exception {
        Field client = SchemeHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null); // the client keeps the application of the test that made it
        SchemeHelper.getClient();
    }

    /** Opens the screen the started link resolves to, which must be the splash, its permissions granted. */
    public static SplashActivity openSplash(Application app, Intent link) {
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);
        shadowOf(app).grantPermissions(PermissionConstants.SPLASH_PERMISSIONS);
        return Robolectric.buildActivity(SplashActivity.class, new Intent(link).setClassName(app, target.activityInfo.name))
                .setup().get();
    }
}
