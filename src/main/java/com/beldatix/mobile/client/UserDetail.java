package com.beldatix.mobile.client;

/**
 * Details of the signed-in user, stored as JSON by ApplicationPreference.
 */
public interface UserDetail {
}
