package com.belvaza.utils;

import android.util.Base64;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.Encrypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption after the key exchange: AES/ECB/PKCS5Padding with the session key the server sent
 * (stored Base64 in ApplicationPreference.getKey()), carried as Base64 text without line breaks;
 * the session travels with each request.
 */
public class SessionKeyEncrypt implements Encrypt {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static ApplicationPreference preference() {
        return BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
    }

    private static SecretKeySpec key() {
        return new SecretKeySpec(Base64.decode(preference().getKey(), Base64.DEFAULT), "AES");
    }

    @Override
    public String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key());
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key());
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
    }

    @Override
    public String getSession() {
        return preference().getSession();
    }
}
