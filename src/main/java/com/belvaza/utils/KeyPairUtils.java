/*
 * Generates an RSA key pair and returns it as a two-entry map. Callers then pass that same map to
 * getPublicKey and getPrivateKey, which look the key up under a private name and turn its encoded
 * bytes into single-line Base64 text. The map is the only state, so the getters work only on a map
 * made by generateKeyPair.
 */
package com.belvaza.utils;

import android.util.Base64;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the RSA key pair (1024 bit) of the key exchange and hands the keys out as Base64 text
 * (X.509 public key, PKCS#8 private key, no line breaks).
 */
public final class KeyPairUtils {

    public static final String KEY_ALGORITHM = "RSA";
    public static final int KEY_SIZE = 1024;
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    private KeyPairUtils() {
    }

    public static Map<String, Object> generateKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        generator.initialize(KEY_SIZE);
        KeyPair pair = generator.generateKeyPair();
        // Capacity 2 fits the two entries; the values are the Key objects themselves, encoded only
        // when a getter asks for them.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, pair.getPublic());
        keyMap.put(PRIVATE_KEY, pair.getPrivate());
        return keyMap;
    }

    public static String getPublicKey(Map<String, Object> keyMap) {
        // A map without this entry yields null here, and encode then fails on key.getEncoded().
        return encode((Key) keyMap.get(PUBLIC_KEY));
    }

    public static String getPrivateKey(Map<String, Object> keyMap) {
        return encode((Key) keyMap.get(PRIVATE_KEY));
    }

    private static String encode(Key key) {
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }
}
