package com.belvaza.utils;

import android.util.Base64;

import com.beldatix.remote.Encrypt;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encryption during the key exchange: the request goes out as plain JSON (it carries the public
 * key); the answer is Base64 text of RSA blocks (PKCS#1 padding, 128 bytes each for a 1024-bit
 * key), decrypted with the private key and joined as UTF-8. No session yet.
 */
public class ChangeKeyEncrypt implements Encrypt {

    private static final int BLOCK_SIZE = 128;
    private final String publicKey;
    private final String privateKey;

    public ChangeKeyEncrypt(String publicKey, String privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }


    @Override
    public String encrypt(String plain) {
        return plain;
    }

    @Override
    public String decrypt(String text) throws Exception {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        PrivateKey key = KeyFactory.getInstance(KeyPairUtils.KEY_ALGORITHM)
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += BLOCK_SIZE) {
            int length = Math.min(BLOCK_SIZE, data.length - offset);
            out.write(cipher.doFinal(data, offset, length));
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    @Override
    public String getSession() {
        return null;
    }
}
