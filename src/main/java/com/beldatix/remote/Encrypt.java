package com.beldatix.remote;

/**
 * Encrypts request bodies and decrypts answers; the session names the key on the server.
 */
public interface Encrypt {

    String encrypt(String plain) throws Exception;

    String decrypt(String cipher) throws Exception;

    String getSession();
}
