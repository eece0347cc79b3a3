/*
 * A transparent activity that drives payment for one order. onCreate reads the order id and JSON
 * from its intent and posts an amount request handled by OrderAmountCallback. launchPay hands pay
 * parameters to DrararaPay under request code 0x1e15. onActivityResult parses that result: on
 * success it posts an order query answered by OrderQueryCallback; on failure it toasts and
 * finishes. The progress dialog is shared state, and each show replaces any dialog already on
 * screen.
 */
package com.belvaza.inke.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.drarara.fjykt.R;
import com.belvaza.inke.model.GetOrderAmountProcessParamateData;
import com.belvaza.inke.model.GetOrderQueryProcessParamateData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.utils.LogUtils;

import net.drarara.pay.DrararaPay;
import net.drarara.pay.common.NCPPayResp;
import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 功能：该页面全透明，用来调用支付。
 * 
 */
public class InKePayTransparentActivity extends BaseActivity {

	private ProgressDialog progressDialog;
	private InKePayTransparentActivity activity;
	/**
	 * A result with this code and RESULT_OK only closes the activity; payment results use 0x1e15
	 * instead.
	 */
	private static final int REQUEST_CODE_CLOSE = 0x1e16;
	private String orderId;
	private String orderJson;
	
	
    /**
     * The extra keys written here must match the ones onCreate reads, or orderId and orderJson
     * arrive as null.
     */
    public static void start(Context context, String orderId, String orderJson) {
        
    	Intent intent = new Intent(context,
        		InKePayTransparentActivity.class);
    	intent.putExtra("orderID",orderId);
    	intent.putExtra("orderJson", orderJson);
    	context.startActivity(intent);
    	
    }
    
    private void requestOrderAmount(){
    	
    	// The user sees a cancelable loading dialog while the amount request is in flight.
    	showProgress("加载中");
    	
    	GetOrderAmountProcessParamateData apd = new GetOrderAmountProcessParamateData();
    	apd.setOrderId(orderId);
    	apd.setCallString(orderJson);
		getRemoteAccessor().sendRequest("service_iface40/servicenew.action",
				null, apd.toJsonString(),
				new OrderAmountCallback(this));
		
    }
	/**
	 * 跳转到第三方支付页面 支付
	 * 
	 * @param payParam
	 */
	void launchPay(String payParam) {

		
		// Passes the activity field, which onCreate assigns. Calling this before onCreate would
		// pass null.
		DrararaPay.sendPay(activity, payParam, 0x1e15);
		
		
	}

	private void queryOrder(String orderNo) {
		
		GetOrderQueryProcessParamateData apd = new GetOrderQueryProcessParamateData();
		apd.setOrder_no(orderNo);
		getRemoteAccessor().sendRequest("service_iface40/servicenew.action",
				null, apd.toJsonString(),
				new OrderQueryCallback(this, orderNo));
		
	}
	
	public void dismissProgress() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showProgress(String msg) {
		showProgressCancelable(msg, true);
	}

	public void showProgressCancelable(String msg, boolean isCancel) {
		dismissProgress();
		// The dialog is created cancelable, then the next lines forbid outside-touch dismissal and
		// apply the caller's isCancel choice.
		progressDialog = ProgressDialog.show(InKePayTransparentActivity.this,
				null, msg, true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(isCancel);
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.log("&&&&&&&&&&&&&&&&&++++收到paimain支付结果++++&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
		
		// Without result data there is nothing to parse, so the activity closes.
		if(data == null){
			finish();
			return;
		}
	
		if (requestCode==0x1e15 && resultCode == RESULT_OK && data.getExtras().containsKey(DrararaPay.NCPPayIntentExtraResult)) {

			data.getStringExtra(DrararaPay.NCPPayIntentExtraResult);
			LogUtils.log(data.getStringExtra(DrararaPay.NCPPayIntentExtraResult));

			try {
				NCPPayResp resp = JSONObject.parseObject(
						data.getStringExtra(DrararaPay.NCPPayIntentExtraResult),
						NCPPayResp.class);
			
			// On a success code the activity stays open; the order_no inside the JSON payResult
			// drives a server-side order query.
			if(resp!=null&&resp.getErrCode() == NCPPayResultStatus.SUCCESS.errCode()){
				
				String payResult = resp.getPayResult();
				
				JSONObject oj = JSONObject.parseObject(payResult);
				
	            queryOrder(oj.getString("order_no"));
	            
			}else if(resp!=null&&resp.getErrCode() != NCPPayResultStatus.SUCCESS.errCode()) {
				
				
				showToast(resp.getErrMsg());
				finish();
			}
			}catch (Exception e) {
				// Any exception while parsing is caught here and closes the activity with a toast.
				// This includes a payResult that is not JSON or lacks order_no.
				showToast("支付结果解析出错");
				finish();
			}

		} else if (requestCode==REQUEST_CODE_CLOSE && resultCode == RESULT_OK){
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the transparent page directly instead of going through the base class
		// handling.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = InKePayTransparentActivity.this;
		setContentView(R.layout.activity_inke_pay_transparent);
		Intent intent = getIntent();
		this.orderId=intent.getStringExtra("orderID");
		this.orderJson=intent.getStringExtra("orderJson");
		requestOrderAmount();
	}

}
