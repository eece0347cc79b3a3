package com.belvaza.social.share;

/**
 * Result of one share: exactly one of the three methods is called.
 */
public interface ShareResultCallback {

    void onSuccess();

    void onCancel();

    void onFailure(String message);
}
