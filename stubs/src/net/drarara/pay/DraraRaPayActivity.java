/*
 * Stand-in for the Drarara pay SDK's pay screen: the pay service is outside the app, so the
 * screen takes no payment. It answers at once with RESULT_OK and an NCPPayResp saying the order
 * was not paid (under DrararaPay.NCPPayIntentExtraResult and under "data"), and checkUsable
 * reports every gateway as unusable.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import net.drarara.pay.common.NCPPayResultStatus;

public class DraraRaPayActivity extends Activity {

    public static final String EXTRA_PARAM = "payParam";

    public static void open(Activity activity, String json, int requestCode) {
        Intent intent = new Intent(activity, DraraRaPayActivity.class);
        intent.putExtra(EXTRA_PARAM, json);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Whether the gateway's pay app can be used here: never, the pay apps are outside. */
    public static Object checkUsable(Activity activity, String gatewayType) {
        JSONObject result = new JSONObject();
        result.put("gateway_type", gatewayType);
        result.put("usable", false);
        result.put("message", "支付方式不可用");
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject resp = new JSONObject();
        resp.put("errCode", NCPPayResultStatus.FAIL.errCode());
        resp.put("errStr", "支付未完成");
        Intent data = new Intent();
        data.putExtra(DrararaPay.NCPPayIntentExtraResult, resp.toJSONString());
        data.putExtra("data", resp.toJSONString());
        setResult(RESULT_OK, data);
        finish();
    }
}
