/*
 * An activity the WeChat SDK opens to deliver a payment result. onCreate builds the API object
 * with the app id from resources and hands it the launching intent, and the SDK calls back onReq
 * or onResp. onResp forwards pay responses to the pay library as a broadcast, then closes the
 * activity.
 */
package com.drarara.mobile.ncp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.drarara.mobile.ncp.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.drarara.pay.paymethod.WXPay;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	public static final String logTag = "xq_drarara_pay";
	private final String simpleName = getClass().getSimpleName();
	
    private IWXAPI wxApi;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(logTag, simpleName + ",微信支付回调activity---->onCreate");
		String weixin_appId = this.getResources().getString(R.string.weixin_appid);
		Log.d(logTag, simpleName + ",微信appId---->" + weixin_appId);
		wxApi = WXAPIFactory.createWXAPI(this, weixin_appId);
	    wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
        Log.d(logTag, simpleName + ",onReq ");
	}

	@Override
	public void onResp(BaseResp resp) {
        // Only responses of type 5 are forwarded; any other type is logged and the activity stays
        // open.
        Log.d(logTag, simpleName + ",weixin onPayFinish, errCode = " + resp.errCode);

        // 5: WeChat pay response
        if (resp.getType() == 5) {
	        Log.d(logTag, simpleName + ",收到微信支付结果回调");
            Intent intent = new Intent();
        	// The error code travels as a string under WXPay's extra name. The full response
        	// travels as a bundle under the literal key below, for receivers registered on
        	// WXPay.ReceiverActionName.
        	intent.putExtra(WXPay.ReceiverExtraName, resp.errCode + "");
        	Bundle extraBundle = new Bundle();
        	resp.toBundle(extraBundle);
            intent.putExtra("new.drarara.action.wxpay.broadcast.Extra.data", extraBundle);
            intent.setAction(WXPay.ReceiverActionName);
	        sendBroadcast(intent);
            finish();
        }
	}
	
}
