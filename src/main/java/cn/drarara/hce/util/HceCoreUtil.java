package cn.drarara.hce.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;
import com.belvaza.rest.entities.BaseLoginServiceRequest;
import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.util.http.HttpManger;

import java.util.HashMap;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.req.VirtualCardUserStatus;
import cn.drarara.hce.util.network.res.HceSupport;
import cn.drarara.hce.util.network.res.ResHceCapecToken;
import cn.drarara.hce.util.network.res.ResHceSupport;
import cn.drarara.hce.util.network.res.belvaza.ResS06001;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;
import cn.drarara.hce.util.se.Hex;
import cn.drarara.hce.util.task.belvaza.S06001Callback;
import cn.drarara.hce.util.task.belvaza.S06002Callback;
import cn.drarara.hce.util.task.belvaza.UpdateVCardInfoCallback;

/**
 * Virtual card calls of the HCE module. The card status (S06001), opening/pausing (S06002), the
 * card info sync (S06003) and the virtual card user record (S06004) are services of the app's own server, sent with the host app's
 * token. The payment code and the NFC card emulation are computed by the native HCE core
 * (libCapecHceCore, see CapecHceCoreUtil) from the card keys of the issuer's TSM interface
 * (Constant.URL_TSM_IFACE); when that core is absent they answer
 * {@link CommonDataResp#RETCODE_UNAVAILABLE} (no code, no HCE support).
 */
public class HceCoreUtil {

    static final String UNAVAILABLE_MESSAGE = "虚拟卡服务暂不可用";

    private static Boolean coreLoaded;

    private HceCoreUtil() {
    }

    /** True when the native HCE core loads on this device (CapecHceCoreUtil's class init loads it). */
    static synchronized boolean isCoreAvailable() {
        if (coreLoaded == null) {
            try {
                Class.forName(CapecHceCoreUtil.class.getName(), true, HceCoreUtil.class.getClassLoader());
                coreLoaded = Boolean.TRUE;
            } catch (Throwable e) {
                coreLoaded = Boolean.FALSE;
            }
        }
        return coreLoaded;
    }

    /**
     * The card's keys from the issuer's TSM interface (blocking): account, seed, key, keyIndex,
     * od, and timeOffset (this clock less the server's). Null when refused (paused card, changed
     * card: 110001) or unreached; the result code and message are then in resp.
     */
    private static JSONObject cardKeys(CommonDataResp resp, String customerCode, String dpcode, String mobile,
            long asn, String token) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("command", "getCapecKey");
        parameters.put("customerCode", customerCode);
        parameters.put("dpcode", dpcode);
        parameters.put("mobile", mobile);
        parameters.put("asn", String.valueOf(asn));
        parameters.put("sessionId", token);
        String body = HttpManger.postForm(Constant.URL_TSM_IFACE, parameters);
        JSONObject answer = null;
        try {
            answer = body == null ? null : JSON.parseObject(body);
        } catch (Exception e) {
            answer = null;
        }
        if (answer == null) {
            resp.setResultCode(CommonDataResp.RETCODE_NETERROR);
            resp.setResultMessage("连接服务器超时！");
            return null;
        }
        resp.setResultCode(answer.getIntValue("resultCode"));
        resp.setResultMessage(answer.getString("resultMessage"));
        if (resp.getResultCode() != CommonDataResp.RESULT_SUCCESS) {
            return null;
        }
        answer.put("timeOffset", System.currentTimeMillis() - answer.getLongValue("serverTime"));
        return answer;
    }

    private static JSONObject cardData(String customerCode, String customerName, String dpcode, String mobile,
            Long asn, String ecardCustomerId) {
        JSONObject data = new JSONObject();
        data.put("customerCode", customerCode);
        data.put("customerName", customerName);
        data.put("dpcode", dpcode);
        data.put("mobile", mobile);
        data.put("asn", asn);
        data.put("ecardCustomerId", ecardCustomerId);
        return data;
    }

    /** Answer handed over on the main thread: the server's JSON, or null when it was not reached. */
    private interface Answer {
        void onAnswer(JSONObject answer);
    }

    private static void send(Context context, String service, String token, JSONObject data, final Answer answer) {
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        if (accessor == null) {
            answer.onAnswer(null);
            return;
        }
        JSONObject json = new JSONObject();
        json.put("service", service);
        json.put("token", token);
        json.put("data", data);
        accessor.request(BaseLoginServiceRequest.SERVICE_METHOD, null, json.toJSONString(), new TaskCallback() {
            @Override
            public void setContext(Context context) {
            }

            @Override
            public void complete(String body) {
                JSONObject parsed = null;
                try {
                    parsed = TextUtils.isEmpty(body) ? null : JSON.parseObject(body);
                } catch (Exception e) {
                    parsed = null;
                }
                answer.onAnswer(parsed);
            }

            @Override
            public void error(RemoteAccessorException ex) {
                answer.onAnswer(null);
            }
        });
    }

    /** Fills the result code and message from the answer; returns its "data" (null if none). */
    private static JSONObject fill(CommonDataResp resp, JSONObject answer) {
        if (answer == null) {
            resp.setResultCode(CommonDataResp.RETCODE_NETERROR);
            resp.setResultMessage("连接服务器超时！");
            return null;
        }
        int code;
        try {
            code = Integer.parseInt(answer.getString("code_"));
        } catch (NumberFormatException e) {
            code = CommonDataResp.RETCODE_NETERROR;
        }
        resp.setResultCode(code);
        resp.setResultMessage(answer.getString("message_"));
        return answer.getJSONObject("data");
    }

    /** S06001: the user's virtual card status; -200 when the user never opened it. */
    public static void asynS06001(Activity context, String customerCode, String customerName, String dpcode,
            String mobile, Long asn, String token, String ecardCustomerId, final S06001Callback callback) {
        send(context, "S06001", token, cardData(customerCode, customerName, dpcode, mobile, asn, ecardCustomerId),
                new Answer() {
                    @Override
                    public void onAnswer(JSONObject answer) {
                        ResS06001 res = new ResS06001();
                        JSONObject data = fill(res, answer);
                        if (data != null) {
                            res.setVirtualcardstatus(data.getIntValue("virtualcardstatus"));
                        }
                        callback.onPostExecute(res);
                    }
                });
    }

    /** S06002: opens (status 1) or pauses (status 0) the virtual card. */
    public static void asynS06002(Activity context, String customerCode, String customerName, String dpcode,
            String mobile, Long asn, String token, String ecardCustomerId, int status, String xm, String outid,
            final S06002Callback callback) {
        JSONObject data = cardData(customerCode, customerName, dpcode, mobile, asn, ecardCustomerId);
        data.put("status", status);
        data.put("xm", xm);
        data.put("outid", outid);
        send(context, "S06002", token, data, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                ResS06002 res = new ResS06002();
                JSONObject result = fill(res, answer);
                if (result != null) {
                    res.setAsn(result.getLong("asn"));
                }
                callback.onPostExecute(res);
            }
        });
    }

    /** S06003: the card's current serial, number and holder name from the server. */
    public static void asynUpdateVCardInfo(Activity context, String customerCode, String customerName, String dpcode,
            String mobile, String token, String ecardCustomerId, final UpdateVCardInfoCallback callback) {
        send(context, "S06003", token, cardData(customerCode, customerName, dpcode, mobile, null, ecardCustomerId),
                new Answer() {
                    @Override
                    public void onAnswer(JSONObject answer) {
                        ResUpdateVCardInfo res = new ResUpdateVCardInfo();
                        JSONObject data = fill(res, answer);
                        if (data != null) {
                            res.setAsn(data.getLong("asn"));
                            res.setOutid(data.getString("outid"));
                            res.setUserName(data.getString("userName"));
                        }
                        callback.onPostExecute(res);
                    }
                });
    }

    /**
     * The dynamic payment code (blocking): the native HCE core makes a one-time code from the
     * card's seed and the time, then the payment token from the card data and that code.
     */
    public static ResHceCapecToken getToken(Context context, String customerCode, String customerName,
            String dpcode, String mobile, long asn, String token, String customerId) {
        ResHceCapecToken res = new ResHceCapecToken();
        if (!isCoreAvailable()) {
            res.setResultCode(CommonDataResp.RETCODE_UNAVAILABLE);
            res.setResultMessage(UNAVAILABLE_MESSAGE);
            return res;
        }
        JSONObject card = cardKeys(res, customerCode, dpcode, mobile, asn, token);
        if (card != null) {
            long timeOffset = card.getLongValue("timeOffset");
            String otp = CapecHceCoreUtil.doGenerateTOTP(Hex.decodeHexString(card.getString("seed")), null, null, 1f,
                    timeOffset);
            res.setKey(CapecHceCoreUtil.getSupwisdomToken(context, card.getString("account"),
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                    card.getString("key"), card.getString("keyIndex"), otp, null, timeOffset));
        }
        return res;
    }

    /**
     * Card emulation works when the phone has NFC host card emulation, the HCE core loads and the
     * issuer hands out the card's keys; the NFC payment service then gets them, or empty card info
     * when none come (paused or changed card, issuer unreached), so it drops any it had before.
     */
    public static ResHceSupport checkSupport4Hce(Context context, String customerCode, String customerName,
            String dpcode, String mobile, long asn, String token) {
        ResHceSupport res = new ResHceSupport();
        boolean feature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
        JSONObject card = feature && isCoreAvailable() ? cardKeys(res, customerCode, dpcode, mobile, asn, token) : null;
        if (feature && isCoreAvailable()) {
            Intent intent = new Intent(context, CapecHostApduService.class);
            intent.putExtra(CapecHostApduService.EXTRA_CARD_INFO, card != null ? card.toJSONString() : "");
            context.startService(intent);
        }
        res.setSupport(card != null ? HceSupport.SUPPORT.getSupport() : HceSupport.UNSUPPORT.getSupport());
        return res;
    }

    /** Asks the user to make the card service the default NFC payment service, if it is not yet. */
    public static void setDefaultPaymentCategory(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            return;
        }
        CardEmulation emulation = CardEmulation.getInstance(adapter);
        ComponentName service = new ComponentName(activity, CapecHostApduService.class);
        if (!emulation.isDefaultServiceForCategory(service, CardEmulation.CATEGORY_PAYMENT)) {
            Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
            intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
            intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, service);
            activity.startActivity(intent);
        }
    }

    /** Records the virtual card user as opened or closed (blocking; S06004). */
    public static CommonDataResp virtualCardUser(Context context, String customerCode, String dpcode, String mobile,
            long asn, String token, String customerName, String xm, String outid, VirtualCardUserStatus status) {
        CommonDataResp resp = new CommonDataResp();
        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        JSONObject data = cardData(customerCode, customerName, dpcode, mobile, asn, null);
        data.put("xm", xm);
        data.put("outid", outid);
        data.put("status", status.getStatus());
        JSONObject json = new JSONObject();
        json.put("service", "S06004");
        json.put("token", token);
        json.put("data", data);
        final JSONObject[] answer = new JSONObject[1];
        if (accessor != null) {
            accessor.request(BaseLoginServiceRequest.SERVICE_METHOD, null, json.toJSONString(),
                    new com.beldatix.mobile.client.ResponseData<Object>() {
                        @Override
                        public void parse(String body) {
                            answer[0] = JSON.parseObject(body);
                        }

                        @Override
                        public boolean isSuccess() {
                            return true;
                        }

                        @Override
                        public String getMessage() {
                            return null;
                        }

                        @Override
                        public Object getResult() {
                            return null;
                        }
                    });
        }
        fill(resp, answer[0]);
        return resp;
    }
}
