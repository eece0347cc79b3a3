package com.belvaza.social;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belvaza.social.auth.SocialAuthenticator;

/**
 * Entry of the social platforms into the app: set up once with the application, and every
 * activity result is handed here so a sign-in waiting for its platform's answer receives it.
 */
public class SocialResultDispatcher {

    /** The application the platforms are set up for. */
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    /**
     * @return whether the result belonged to a pending sign-in
     */
    public static boolean dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return SocialAuthenticator.handleActivityResult(activity, requestCode, resultCode, data);
    }
}
