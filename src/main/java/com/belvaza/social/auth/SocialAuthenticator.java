package com.belvaza.social.auth;

import android.app.Activity;
import android.content.Intent;

/**
 * Sign-in with one platform, started from an activity. The platform SDK answers through the
 * activity's result (SocialResultDispatcher hands it back here), then the callback is told.
 */
public class SocialAuthenticator {

    /** The authorization waiting for its answer, at most one at a time. */
    private static SocialAuthenticator pending;

    private final Activity activity;
    private final String platform;
    private AuthCallback callback;

    SocialAuthenticator(Activity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Asks the platform for the user's authorization; the answer comes to the callback on the main
     * thread.
     */
    public void authorize(AuthCallback callback) {
        this.callback = callback;
        pending = this;
        StandInAuthorizer.authorize(this);
    }

    /**
     * An activity result of the activity that started the authorization.
     *
     * @return whether it belonged to this authorization
     */
    public static boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialAuthenticator current = pending;
        if (current == null || current.activity != activity) {
            return false;
        }
        return StandInAuthorizer.onActivityResult(current, requestCode, resultCode, data);
    }

    void deliverSuccess(AuthResult result) {
        AuthCallback target = finish();
        if (target != null) {
            target.onAuthSuccess(result);
        }
    }

    void deliverFailure(String error) {
        AuthCallback target = finish();
        if (target != null) {
            target.onAuthFailed(error);
        }
    }

    void deliverCancel() {
        AuthCallback target = finish();
        if (target != null) {
            target.onCancel();
        }
    }

    /** Each authorization is answered once. */
    private AuthCallback finish() {
        AuthCallback target = callback;
        callback = null;
        if (pending == this) {
            pending = null;
        }
        return target;
    }
}
