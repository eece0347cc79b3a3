/*
 * Stand-in for the native HCE core libCapecHceCore (outside code that doesn't run on the JVM): a
 * Robolectric shadow of CapecHceCoreUtil's library load and native methods, registered in
 * src/test/resources/robolectric.properties. Its answers are computed from its input:
 * - generateTOTP: a time-based one-time code (HMAC-SHA1 of the time step, RFC 6238 style) from
 *   the card's seed (and inject key) and the time; a step is a minute times multipleStep;
 * - getPaymentToken: the payment token from the card data and that code: account + code + four
 *   check digits (HMAC-SHA256 with the card key of account, key index and code), which the card
 *   issuer's server checks;
 * - processCmdApdu: a reader's APDU: SELECT (INS A4) -> 9000; purchase (INS 50) -> the payment
 *   token of the card (od = account, mk = seed) for this time + 9000; a short command -> 6700;
 *   another instruction -> 6D00.
 */
package cn.drarara.hce.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import cn.drarara.hce.util.se.Hex;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@Implements(CapecHceCoreUtil.class)
public class ShadowCapecHceCoreUtil {

    private static final long STEP_MILLIS = 60000L;

    @Implementation
    protected static void __staticInitializer__() {
        // System.loadLibrary("CapecHceCore"): the library's methods are the ones below
    }

    @Implementation
    protected static String generateTOTP(byte[] seed, byte[] injectKey, long timeOffset, byte[] tip,
            float multipleStep, int codeLength) {
        long counter = Math.floorDiv(timeOffset, Math.max(1L, (long) (STEP_MILLIS * multipleStep)));
        ByteBuffer message = ByteBuffer.allocate(8 + (tip == null ? 0 : tip.length)).putLong(counter);
        if (tip != null) {
            message.put(tip);
        }
        byte[] key = injectKey == null ? seed : ByteBuffer.allocate(seed.length + injectKey.length).put(seed)
                .put(injectKey).array();
        byte[] hash = hmac("HmacSHA1", key, message.array());
        int offset = hash[hash.length - 1] & 0x0f;
        long binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffffL;
        return digits(binary, codeLength);
    }

    @Implementation
    protected static String getPaymentToken(String account, String deviceSerial, String key, String keyIndex,
            byte[] otp, String injectKey, long milliSecond, float multipleStep) {
        if (otp == null || key == null) {
            return null;
        }
        StringBuilder code = new StringBuilder();
        for (byte b : otp) {
            code.append(String.format("%02x", b & 0xff));
        }
        return token(account, Hex.decodeHexString(key), keyIndex, code.toString());
    }

    @Implementation
    protected static byte[] processCmdApdu(byte[] data, byte[] key, byte[] keyIndex, byte[] hostRandom,
            byte hostLeft, int maxFailedCount, byte[] od, byte[] mk, byte[] injectKey, byte[] sessionKey,
            long milliSecond, float multipleStep, int codelength) {
        if (data == null || data.length < 4) {
            return new byte[] {0x67, 0x00};
        }
        if (data[1] == (byte) 0xA4) {
            return new byte[] {(byte) 0x90, 0x00};
        }
        if (data[1] != 0x50) {
            return new byte[] {0x6D, 0x00};
        }
        String otp = generateTOTP(mk, injectKey, milliSecond, null, multipleStep, codelength);
        byte[] token = token(new String(od, StandardCharsets.US_ASCII), key,
                keyIndex == null ? "" : new String(keyIndex, StandardCharsets.US_ASCII), otp)
                .getBytes(StandardCharsets.US_ASCII);
        byte[] answer = new byte[token.length + 2];
        System.arraycopy(token, 0, answer, 0, token.length);
        answer[token.length] = (byte) 0x90;
        return answer;
    }

    private static String token(String account, byte[] key, String keyIndex, String otp) {
        byte[] mac = hmac("HmacSHA256", key, (account + "|" + keyIndex + "|" + otp).getBytes(StandardCharsets.UTF_8));
        return account + otp + digits(ByteBuffer.wrap(mac).getInt() & 0x7fffffffL, 4);
    }

    private static String digits(long value, int length) {
        long modulo = 1;
        for (int i = 0; i < length; i++) {
            modulo *= 10;
        }
        return String.format("%0" + length + "d", value % modulo);
    }

    private static byte[] hmac(String algorithm, byte[] key, byte[] message) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(message);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
