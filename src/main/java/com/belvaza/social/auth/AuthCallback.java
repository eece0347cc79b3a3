package com.belvaza.social.auth;

/**
 * Answer of a third-party authorization; called on the main thread.
 */
public interface AuthCallback {

    void onAuthSuccess(AuthResult result);

    void onAuthFailed(String error);

    void onCancel();
}
