/*
 * Thin Java front end over the native CapecHceCore library, which is loaded once when the class is
 * first initialized. Each public method prepares its inputs and then hands off to one native
 * method. Text fields become bytes through hex decoding or a charset, and blank optional fields
 * become null. The clock value is computed as the current time minus a caller-supplied offset in
 * milliseconds. Device details come from DeviceInfoHelper as a JSON string. The code length is
 * fixed at 6 for both TOTP and APDU processing.
 */
package cn.drarara.hce.util;

import android.content.Context;

import cn.drarara.hce.util.se.Hex;

import org.json.JSONObject;

import java.io.Serializable;
import java.nio.charset.Charset;

public class CapecHceCoreUtil implements Serializable {

    private static final long serialVersionUID = -4045198716511832731L;

    static {
        // This runs in the static initializer, before any native method can be called; if the
        // library cannot be loaded, class initialization fails and every method here becomes
        // unusable.
        System.loadLibrary("CapecHceCore");
    }


    /**
     * The timeOffset parameter here already holds an absolute millisecond time rather than an
     * offset, because the public overload subtracts the offset before calling.
     */
    private static String doGenerateTOTP(byte[] seed,
                                         byte[] injectKey,
                                         long timeOffset,
                                         byte[] tip,
                                         float multipleStep,
                                         int codeLength) {
        return generateTOTP(seed, injectKey, timeOffset, tip, multipleStep, codeLength);
    }

    public static String doGenerateTOTP(byte[] seed,
                                        byte[] injectKey,
                                        byte[] tip,
                                        float multipleStep,
                                        long timeOffset) {
        // The offset is subtracted from the current epoch milliseconds to give the time the code
        // is generated for, e.g. now 100,000 with offset 3,000 gives 97,000; the code length is
        // always 6.
        return doGenerateTOTP(seed, injectKey, System.currentTimeMillis()-timeOffset, tip, multipleStep, 6);
    }

    public static byte[] doProcessCmdApdu(byte[] data,
                                          String key,
                                          String keyIndex,
                                          String hostRandom,
                                          byte hostLeft,
                                          int maxFailedCount,
                                          String od,
                                          String mk,
                                          String injectKey,
                                          String sessionKey,
                                          float multipleStep,
                                          long timeOffset) {
        byte[] resp = null;
        try {
            // The key is decoded without a blank check, unlike the optional fields. keyIndex is
            // encoded as GBK, hostRandom uses the platform default charset, and the remaining
            // optional fields are decoded from hex.
            resp = processCmdApdu(data
                    , Hex.decodeHexString(key)
                    , StringUtils.isBlank(keyIndex) ? null : keyIndex.getBytes(Charset.forName("gbk"))
                    , StringUtils.isBlank(hostRandom) ? null : hostRandom.getBytes()
                    , hostLeft
                    , maxFailedCount
                    , StringUtils.isBlank(od) ? null : Hex.decodeHexString(od)
                    , StringUtils.isBlank(mk) ? null : Hex.decodeHexString(mk)
                    , StringUtils.isBlank(injectKey) ? null : Hex.decodeHexString(injectKey)
                    , StringUtils.isBlank(sessionKey) ? null : Hex.decodeHexString(sessionKey)
                    , System.currentTimeMillis()-timeOffset
                    , multipleStep
                    , 6);
        } catch (Exception e) {
            // Any exception, whether from hex decoding or from the native call, is caught here so
            // that the caller always receives a response array.
            e.printStackTrace();
            // status word 6A82 on failure
            resp = new byte[]{0x6A, (byte) 0x82};
        }
        return resp;
    }

    //规则体包请求
    public static String doRequsetDataConvert(Context context, String appId) {
        // The device information is gathered fresh on each call, serialized as JSON text and
        // converted natively together with appId.
        DeviceInfoHelper infoHelper = new DeviceInfoHelper(context);
        JSONObject obj = infoHelper.getInfo();
        return requsetDataConvert(obj.toString(), appId);
    }

    public static String getSupwisdomToken(Context context,
                                           String account,
                                           String deviceSerial,
                                           String key,
                                           String keyIndex,
                                           String otp,
                                           String injectKey,
                                           long timeOffset) {
        // The string arguments are passed through unchanged, only otp is hex-decoded (blank gives
        // null), and multipleStep is fixed at 0.5.
        return getPaymentToken(account
                , deviceSerial
                , key
                , keyIndex
                , StringUtils.isBlank(otp) ? null : Hex.decodeHexString(otp)
                , injectKey
                , System.currentTimeMillis()-timeOffset
                , 0.5f);
    }


    public static byte[] getSupwisdomTokenApdu(Context context,
                                               String account,
                                               String deviceSerial,
                                               String key,
                                               String otp,
                                               String injectKey,
                                               long timeOffset) {
        DeviceInfoHelper infoHelper = new DeviceInfoHelper(context);
        JSONObject obj = infoHelper.getInfo();
        // The device JSON is passed as the data argument; otp handling, the time computation and
        // the fixed 0.5 step are the same as in getSupwisdomToken.
        return supwisdomProcessCmdApdu(account, deviceSerial, key
                , obj.toString()
                , StringUtils.isBlank(otp) ? null : Hex.decodeHexString(otp)
                , injectKey
                , System.currentTimeMillis()-timeOffset
                , 0.5f);
    }

    /**
     * The parameter names on these native declarations differ from the names the wrappers above
     * use for the same values, so match arguments by position.
     */
    private static native byte[] processCmdApdu(byte[] data
            , byte[] key
            , byte[] keyIndex
            , byte[] hostRandom
            , byte hostLeft
            , int maxFailedCount
            , byte[] od
            , byte[] mk
            , byte[] yUnionInjectKey
            , byte[] sessionKey
            , long milliSecond
            , float multipleStep
            , int codelength);

    private static native String getPaymentToken(String u
            , String deviceInfo
            , String deviceid
            , String id
            , byte[] otp
            , String injectKey
            , long milliSecond
            , float multipleStep);

    private static native byte[] supwisdomProcessCmdApdu(String u
            , String deviceid
            , String code
            , String data
            , byte[] otp
            , String energyInfo
            , long milliSecond
            , float multipleStep);


    private static native String requsetDataConvert(String deviceInfo
            , String appId);

    /**
     * This is private and reached only through the private doGenerateTOTP, so its timeOffset is an
     * absolute time.
     */
    private static native String generateTOTP(byte[] seed,
                                              byte[] injectKey,
                                              long timeOffset,
                                              byte[] tip,
                                              float multipleStep,
                                              int codeLength);
}
