/*
 * Shows a virtual campus card as a barcode and QR code that refresh every 60000 ms, or as an NFC
 * card, and reacts to server results for that card. onCreate copies the user data sent by the
 * launching app into preferences, builds the views, loads the menu and asks the server whether the
 * card is open. The Handler receives that answer and then opens the password screen, shows the
 * agreement dialog or calls startTimer. The startTimer task fetches a fresh code on its own thread
 * and posts it to the Handler, which draws both images; outside debug mode a second timer polls
 * every 500 ms for a payment result and opens it in an external web view. Every server call reads
 * its parameters from the shared preferences under the *_sdk_virtal_card keys, so those keys must
 * be written before a request runs.
 */
package com.drarara.mobile.virtualcard.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.drarara.hce.service.CapecHostApduService;
import cn.drarara.hce.util.HceCoreUtil;
import cn.drarara.hce.util.network.base.response.CommonDataResp;
import cn.drarara.hce.util.network.req.VirtualCardUserStatus;
import cn.drarara.hce.util.network.res.HceSupport;
import cn.drarara.hce.util.network.res.ResHceCapecToken;
import cn.drarara.hce.util.network.res.ResHceGetCapecKey;
import cn.drarara.hce.util.network.res.ResHceSupport;
import cn.drarara.hce.util.network.res.belvaza.ResS06001;
import cn.drarara.hce.util.network.res.belvaza.ResS06002;
import cn.drarara.hce.util.network.res.belvaza.ResUpdateVCardInfo;
import cn.drarara.hce.util.task.belvaza.S06001Callback;
import cn.drarara.hce.util.task.belvaza.S06002Callback;
import cn.drarara.hce.util.task.belvaza.UpdateVCardInfoCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.virtualcard.R;
import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.util.Network;
import com.drarara.mobile.virtualcard.util.QRCodeUtil;
import com.drarara.mobile.virtualcard.util.StringUtils;
import com.drarara.mobile.virtualcard.util.http.CallbackTaskHandler;
import com.drarara.mobile.virtualcard.util.http.HttpManger;
import com.drarara.mobile.virtualcard.view.belvaza.VirtualCardUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 虚拟卡
 */

public class VirtualCardActivity extends BaseActivity implements View.OnClickListener {
	//动态注册：广播接收者标识
	public static final String action = "broadcast.action";
	/**
	 * Action of the local broadcast sent by sendBroadcastToBelvaZa after a successful card sync;
	 * its virtualcar_is_update_snr extra is always true.
	 */
	public static final String action2 = "virtualcarupdate.action";
	/**
	 * Set in initAllControls and used by both the timer task (action) and sendBroadcastToBelvaZa
	 * (action2), so no broadcast may be sent before initAllControls has run.
	 */
	LocalBroadcastManager localBroadcastManager;
	private ImageButton btnBarBack;
	ImageButton btnBarRight;
    ImageView imgNfc;
	private LinearLayout lineHomeContent;
	LinearLayout lineBarQrContent;
	LinearLayout lineNfcContent;
	LinearLayout lineErrorContent;
	private TextView tvBarTitle,tvHelpTip;
	private QRCodeUtil qRCodeUtil;
	private Button btnQrcode,btnNfc,btnSao;
	TextView tvQrcodeTip,tvNfcTip,tvStudentName;
	private View top_line;
	/**
	 * Timer and task for the code refresh. stopTimer sets both to null so that startTimer builds
	 * new ones, because a cancelled Timer takes no new tasks and a TimerTask can be scheduled only
	 * once.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * The same pair for the payment-result poll, managed only by startPayTimer and stopPayTimer.
	 */
	private Timer mPayTimer;
	private TimerTask mPayTimerTask;
	private ImageView imgBarCode,imgQRcode;
	Window win;
	/**
	 * Prefix of the code shown when Constant.is_debug_qr is set; startTimer appends
	 * StringUtils.getRandomNum() to it instead of calling the server.
	 */
	String strconteStringTest="17123456789012345678";
    /**
     * Last code posted by the timer, stored even when it is empty; tapping the barcode or QR image
     * opens the full-screen view only when this value is non-empty.
     */
    String code18Str = "";
	/**
	 * Checkbox state of the agreement dialog, checked at first; the Start button proceeds only
	 * while it is true.
	 */
	boolean ischecked=true;
	/**
	 * Set when the payment poll first starts; after that every onResume restarts both timers.
	 */
	private boolean isrestart=false;
	/**
	 * Cleared in onCreate when Network.validNet fails; without a network onCreate skips the status
	 * query and starts the code timer directly.
	 */
	private boolean isHaveNet=true;
	/**
	 * When true, each timer tick also sends the new code as a local broadcast with action. It is
	 * set when a full-screen barcode or QR screen opens, and changeQrcodeOrNfc or a tap on the QR
	 * tip clears it.
	 */
	boolean is_send_broad = false;
  	
	/**
	 * Dialog menu, rebuilt on every tap of the right title-bar button.
	 */
	private AlertDialogCommon typePop;//右上角弹出框
	/**
	 * Popup built by setPopup once the menu JSON has loaded.
	 */
	TopMiddlePopup middlePopup;
	/**
	 * Menu titles in the order the server sent them. Their indexes match menusList because
	 * getItemsName parses both lists from the same JSON array.
	 */
	ArrayList<String> mMenusArray;//菜单数据
	/**
	 * Menu entries with url and type, read by onItemClickListener to decide what a row does.
	 */
	List<MenuBean> menusList;//做活动的名字
	/**
	 * Pay types the user has set, filled by getUserPayType on success.
	 */
	List<UnionPayWayBean> payWayList;
	/**
	 * Handler,线程消息交互
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {				
			// A new code from the timer task. An empty string means get18code failed, so the error
			// layout is shown instead of the images.
			if (msg.what == 1) {
				String code18 = msg.getData().getString("code18");			
				Log.i(TAG,"####Handler1 code18:"+code18);
				// Stored before the check, so the image taps see the same value whether it is
				// empty or not.
				code18Str = code18;
				if (code18!=null && code18!="" && !"".equals(code18)) {
					Log.i(TAG,"####Handler2 code18:"+code18);
					changeQrcodeOrNfc(true);
					//显示二维码提示信息
					tvQrcodeTip.setText(" 每分钟自动更新，连续使用请刷新二维码");
					//创建条形码
					createBarCode(code18);
					//创建二维码
					createQrCode(code18);	
					//设置屏幕亮度
					changeAppBrightness(VirtualCardActivity.this,255);
				} else {
					lineBarQrContent.setVisibility(View.GONE);
					lineNfcContent.setVisibility(View.GONE);
					lineErrorContent.setVisibility(View.VISIBLE);
				}
				//关闭对话框
				closeProgressDialog();
			}
			// Card status from getVirtualCardSet. 0 opens the password screen, -200 is the server
			// result code passed on as a status, and any other value is cached before the code
			// timer starts.
			if (msg.what == 2) {
				String virtualcardstatus = msg.getData().getString("virtualcardstatus");
				if("0".equals(virtualcardstatus)){
					//未开通，跳转密码设置/修改页面
					Intent intent = new Intent();
					intent.setClass(VirtualCardActivity.this,PwdActivity.class);
					startActivityForResult(intent, 0);
				}else if("-200".equals(virtualcardstatus)){
					
					String mobile=mPreferUtil.getString("Mobile_sdk_virtal_card");
					// The first-use flag is kept per mobile number and is true by default;
					// accepting the agreement or stopping the card sets it to false.
					boolean is_first=mPreferUtil.getBoolean(Constant.KEY_IS_FIRST+mobile, true);
					//判断是否第一次开通
					if(is_first){
						//用户协议
						showXiYiAlert();
					}else{	
						// With debug QR codes the password screen is skipped and the timer starts
						// at once.
						if(Constant.is_debug_qr){
							startTimer();
						}else{
							//跳转到PwdActivity
							Intent intent = new Intent();
							intent.setClass(VirtualCardActivity.this,PwdActivity.class);
							startActivityForResult(intent, 0);
						}
					}
				}else {
					String mobile=mPreferUtil.getString("Mobile_sdk_virtal_card");
					//存储用户是否开通虚拟卡
					mPreferUtil.saveString(Constant.KEY_IS_OPEN+mobile, virtualcardstatus);
					startTimer();
				}
			}
			// Posted only when isSuperHce returns false; changes the NFC tip text and picture.
			if (msg.what == 3) {
				//检测到您的手机可能不支持NFC功能！
				tvNfcTip.setText("检测到您的手机可能不支持NFC功能\n(点击查看支持的手机型号)");
				imgNfc.setImageResource(res.getDrawableId("sdk_virtual_card_nfc_pic"));
			}
			// The menu data has arrived, so the right button is shown and the popup is built from
			// the now-filled mMenusArray.
			if (msg.what == 4) {
				btnBarRight.setVisibility(View.VISIBLE);
				setPopup(2);
			}
			if (msg.what == 5) {				
				String data1 = msg.getData().getString("data");
				Log.i(TAG,"####显示反扫结果通知 data1:"+data1);
				// Each '#' in the result JSON is replaced with a fixed token before the JSON goes
				// into the reqjson parameter of the result page.
				String data = data1.replace("#", "z300z248y");
				String url = Constant.URL_PAY_RESULT+"?reqjson="+data;			
				Log.i(TAG,"####跳转反扫结果通知 页面url:"+url);
				//打开链接
				openBelvaZaWebView(url);
				// The poll is stopped so the same screen does not open again on the next tick; it
				// starts again through onResume because isrestart is set.
				stopPayTimer();
			}			
			if (msg.what == 6) {
				"1".equals(msg.getData().getString("isshowunionpay"));
			}		
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Finds the menusList entry at the clicked position and acts on its type. Type 0 opens the url
	 * with the stored token appended as a query, and type 1 treats the url as a command: stop asks
	 * to pause the card, update resyncs the card info. Any other type or command does nothing, and
	 * the popup is dismissed in every case.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long rowid) {
        	System.out.println("--onItemClickListener-- position:"+position);
        	String token = mPreferUtil.getString("Token_sdk_virtal_card");//获取本地token
        	// n counts entries, so only the entry whose index equals position is used; for
        	// example, position 2 matches the third MenuBean.
        	int n = 0;        	
        	for (MenuBean menuBean : menusList) {//根据位置找到对应的菜单项
        		if (position==n) {        			        			
        			String url = menuBean.getUrl();//获取URL
        			String type = menuBean.getType();
        			if ("0".equals(type)) {
        				//打开WebView
        				openBelvaZaWebView(url+"?token="+token);
        			}else if ("1".equals(type)) {
        				//请求接口
        				if ("stop".equals(url)) {
        					//暂停使用虚拟卡
        					stopVirtualCard();
        				}	
        				if ("update".equals(url)) {
        					//更新虚拟卡
        					updateVCardInfo();
        				}					
					}       			       			
        		}
        		n++;
        	}        	
			middlePopup.dismiss();
        }
    };
	
	/**
	 * 按比例缩放图片
	 */
	private Bitmap ImageScale(Bitmap bitmap, float scale){
		// Scales both axes by the same factor, so a 200x100 bitmap with scale 0.5 becomes 100x50;
		// the last argument true turns on filtering.
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	/**
	 * 虚拟卡用户记录，1-开通，0-关闭
	 */
	private void addVirtualUser(int status){
		// Reads every user field from preferences and sends the record through a blocking
		// HceCoreUtil call: status 1 reports OPEN and 0 reports CLOSE.
		long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String outid = mPreferUtil.getString("Outid_sdk_virtal_card");
		CommonDataResp resp = null;
		if (status == 1) {
			resp = HceCoreUtil.virtualCardUser(mContext, customerCode, dpcode, mobile, asn, token, customerName, xm, outid, VirtualCardUserStatus.OPEN);
		} else if (status == 0) {
			resp = HceCoreUtil.virtualCardUser(mContext, customerCode, dpcode, mobile, asn, token, customerName, xm, outid, VirtualCardUserStatus.CLOSE);
		}
		// The result is only logged, with no effect on the UI.
		if (resp.getResultCode() == CommonDataResp.RESULT_SUCCESS) {
			Log.d("虚拟卡用户记录接口 ResultCode:", ""+resp.getResultCode());
		} else {
			Log.d("错误描述", resp.getResultMessage());
		}
	}
	/**
	 * 切换二维码与NFC界面
	 */
	final void changeQrcodeOrNfc(boolean isQrcode){
		// Every tab change stops the extra code broadcast until a full-screen code view opens
		// again.
		is_send_broad = false;
		if (isQrcode) {
			lineBarQrContent.setVisibility(View.VISIBLE);
			lineNfcContent.setVisibility(View.GONE);
			lineErrorContent.setVisibility(View.GONE);
			// The active tab gets the plain icon and fully opaque white text. The others get the
			// _2 icon and text with alpha 100 of 255, about 39% opacity.
			btnQrcode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_qrcorde"), 0, 0);
			btnNfc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_nfc_2"), 0, 0);
			btnSao.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_sao_2"), 0, 0);
			btnQrcode.setTextColor(Color.argb(255, 255, 255, 255));
			btnNfc.setTextColor(Color.argb(100, 255, 255, 255));
		} else {
			lineBarQrContent.setVisibility(View.GONE);
			lineErrorContent.setVisibility(View.GONE);
			lineNfcContent.setVisibility(View.VISIBLE);
			btnQrcode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_qrcorde_2"), 0, 0);
			btnNfc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_nfc"), 0, 0);
			btnSao.setCompoundDrawablesRelativeWithIntrinsicBounds(0, res.getDrawableId("sdk_virtual_card_icon_sao_2"), 0, 0);
			btnQrcode.setTextColor(Color.argb(100, 255, 255, 255));
			btnNfc.setTextColor(Color.argb(255, 255, 255, 255));
			//NFC界面允许截屏
			win.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			// Each switch to NFC runs the support check again on a new thread.
			goIsSupperHceThread();
		}
	}
	/**
	 * 创建条形码
	 */
	final void createBarCode(String code18){		
		// The barcode is the screen width minus 100 wide and a quarter of that high: on a
		// 1080-pixel screen, 980 by 245. If creation returns null, the old image stays.
		Bitmap bitmap = qRCodeUtil.creatBarcode(mContext, code18,screenWidth-100, (screenWidth-100)/4, 100,true);
		if (bitmap!=null) {
			imgBarCode.setImageBitmap(bitmap);
		}
		
	}
	/**
	 * 创建二维码
	 * @param code18 二维码内容
	 */
	final void createQrCode(String code18){
	    try {
	            //生成二维码
	            if (!code18.equals("")) {
	               // The QR code is a square half the screen width, 540 pixels on a 1080 screen.
	               // Errors are only printed, and the previous image stays.
	               Bitmap bitmap= qRCodeUtil.Create2DCode(code18, screenWidth/2, screenWidth/2, Color.WHITE);
	               imgQRcode.setImageBitmap(bitmap);
	            }
	    } catch (Exception e){
	            e.printStackTrace();
	    }
	}
	/**
	 * 开始使用虚拟卡
	 */
	final void doStartVirtualCard(){
		//显示对话框
		showProgressDialog("处理中请稍后...");	
		// Every request field comes from preferences written by getBelvaZaParam, by
		// updateVCardInfo or by the debug setup in onCreate.
		Long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
		String outid = mPreferUtil.getString("Outid_sdk_virtal_card");		
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String ecardCustomerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		// Sends S06002 with operation 1; doStopVirtualCard sends the same request with 0. Both
		// callbacks close the progress dialog shown above.
		HceCoreUtil.asynS06002(this, customerCode, customerName, dpcode, mobile, asn, token, ecardCustomerId,1,xm,outid,new S06002Callback() {
			
			@Override
			public void onPostExecute(ResS06002 res) {
				//关闭对话框
				closeProgressDialog();
				Log.i(TAG,"####S06002请求成功 ResultCode："+res.getResultCode());				
				// Both success codes start the code timer. If the code is 101, the new Asn from
				// the reply is stored first and a card-info resync is started.
				if (res.getResultCode() == ResS06002.RESULT_SUCCESS || res.getResultCode() == ResS06002.RESULT_SUCCESS_NEWVERSION ) {
					//如果更换手机
		            if (res.getResultCode()==101) {
		               //获取变更后的Asn
		               Long newAsn = res.getAsn();
		               Log.i(TAG,"####S06002请求成功 newAsn："+newAsn);
		               //存储变更后的Asn信息
		               mPreferUtil.saveLong("Asn_sdk_virtal_card", newAsn);
		               //同步用户卡信息表
		               updateVCardInfo();
		            }
					// updateVCardInfo is asynchronous, so the timer starts without waiting for the
					// sync reply; on success that reply restarts the timer again.
					startTimer();
				}else {
					// On failure only the server message is shown, and the timer is not started.
					Toast.makeText(mContext, res.getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onCancelled() {
				closeProgressDialog();
			}
		});		
		
	}
	/**
	 * 停止使用虚拟卡
	 */
	final void doStopVirtualCard(){
		//显示对话框
		showProgressDialog("处理中请稍后...");	
		Long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String xm = mPreferUtil.getString("Xm_sdk_virtal_card");
		String outid = mPreferUtil.getString("Outid_sdk_virtal_card");		
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
		String ecardCustomerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
		String token = mPreferUtil.getString("Token_sdk_virtal_card");
		// Operation 0 asks the server to pause the card.
		HceCoreUtil.asynS06002(this, customerCode, customerName, dpcode, mobile, asn, token, ecardCustomerId,0,xm,outid,new S06002Callback() {
			@Override
			public void onPostExecute(ResS06002 res) {
				//关闭对话框
				closeProgressDialog();
				Log.i(TAG,"####S06002请求成功 ResultCode："+res.getResultCode());
				if (res.getResultCode() == ResS06002.RESULT_SUCCESS || res.getResultCode() == ResS06002.RESULT_SUCCESS_NEWVERSION ) {
					String mobile=mPreferUtil.getString("Mobile_sdk_virtal_card");
					//存储用户是否开通虚拟卡
					mPreferUtil.saveString(Constant.KEY_IS_OPEN+mobile, "0");
					mPreferUtil.saveBoolean(Constant.KEY_IS_FIRST+mobile, false);
					// Sends the HCE service an empty card info value before the activity closes.
					stopHceService();					
					finish();					
				}else {
					Toast.makeText(mContext, res.getResultMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onCancelled() {
				closeProgressDialog();
			}
		});		
		
	}
	/**
	 * 向服务器请求密钥可获得18-26位校验码
	 */
	final String get18code(){
	        // A blocking call made from the timer thread. Returns the key from the token reply, or
	        // an empty string on any failure or exception; the Handler shows an empty string as
	        // the error layout.
	        String code18="";
	        long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");       
	        String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
	        String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
	        String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
	        String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
	        String token = mPreferUtil.getString("Token_sdk_virtal_card");
	        String customerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");

	        Log.i(TAG,"#######get26code# param: customerCode:"+customerCode+" --unitCode:"+dpcode+" --mobile:"+mobile+" --asn:"+asn+" --customerId:"+customerId);	        
	        try {                 
	               ResHceCapecToken res = HceCoreUtil.getToken(mContext, customerCode, customerName, dpcode, mobile, asn, token, customerId);
	               Log.i(TAG,"#######getkey26 getResultCode :"+res.getResultCode());	  
	               if (res.getResultCode() == ResHceGetCapecKey.RESULT_SUCCESS) {
	            	   code18 = res.getKey();
	            	   Log.i(TAG,"#######get26code##################### key26 received");
				   } else {
				       Log.i(TAG,"#######get18code错误描述:"+res.getResultMessage());
				       // Result 110001 starts a card-info resync, but this tick still returns an
				       // empty code.
				       if(res.getResultCode()==110001){
				    	   //同步用户卡信息表
				           updateVCardInfo();
				       }
				       
			       }
			} catch (Exception e1) {
				e1.printStackTrace();
			}   	           
	        return code18;
	}
	/**
	 * 获取商户支持的支付方式
	 */
	private void getCustomerPayType(){	
        String url = Constant.URL_TSM_IFACE;
        String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
	    String token = mPreferUtil.getString("Token_sdk_virtal_card");
	    // Posts command, customerCode and the token as sessionId to the TSM interface. resultCode
	    // 0 counts as success, and any other value shows resultMessage as a toast.
	    HashMap paramerters = new HashMap();
	    paramerters.put("command", "getCustomerPayType");
	    paramerters.put("customerCode", customerCode);
	    paramerters.put("sessionId", token);
	    HttpManger.requestPostHttp(mContext, url, paramerters, new CallbackTaskHandler() {
			
			@Override
			public void success(JSONObject node, String data) {
				Log.i(TAG,"#######getCustomerPayType result:"+data);
				JSONObject obj = JSONObject.parseObject(data);				
				int resultCode=obj.getInteger("resultCode");
				String resultMessage=obj.getString("resultMessage");
				if(resultCode==0){
					//回调成功
					boolean unionpay = obj.getBoolean("unionpay");
					boolean alipay = obj.getBoolean("alipay");
					boolean wechatpay = obj.getBoolean("wechatpay");
					//判断是否显示银联
					if (unionpay || alipay || wechatpay) {
						Message muMessage = new Message();
						muMessage.what = 5;
						Bundle mBundle = new Bundle();
						mBundle.putString("isshowunionpay", "1");
						muMessage.setData(mBundle);
						handler.sendMessage(muMessage);
					}
			        
				}else {
					Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
				}					
			}
			
			@Override
			public void fail(String error) {
			}
		});
	}
	
	
	/**
	 * 获取菜单项
	 */
	private void getItemsName(){
        try {
        	// The menu comes from a static JSON file on the H5 server. Its data field is an array
        	// of entries with title, url and type.
        	String h5url = Constant.VirtualCardH5Server+"/vitualcardh5/h5/src/data/vitualcard-menus-data.json";
        	HttpManger.requestGetHttp(mContext, h5url, new CallbackTaskHandler() {
				
				@Override
				public void success(JSONObject node, String data) {
					JSONObject obj = JSONObject.parseObject(data);	
					obj.getString("message_");
					String jsonString = obj.getString("data");
					// The same string is parsed twice: as typed MenuBean objects for the click
					// actions and as raw objects for the titles, so both lists keep the same
					// order.
					menusList = JSONObject.parseArray(jsonString, MenuBean.class);
															
					ArrayList parseObject2 = JSON.parseObject(jsonString, ArrayList.class);
					mMenusArray = new ArrayList<String>();
					for (int i = 0; i < parseObject2.size(); i++) {
						JSONObject object = (JSONObject) parseObject2.get(i);  //取出菜单项对象
						// Adding an empty string turns a missing title into the text null instead
						// of throwing.
						String title = object.get("title")+"";
						mMenusArray.add(title);						
					}
					// The menu UI is built on the main thread by the Handler under code 4.
					Message msg1 = new Message();
					msg1.what = 4;
					handler.sendMessage(msg1);
				}
				@Override
				public void fail(String error) {
				}
			});
        } catch (Exception e) { 
            e.printStackTrace();
        }
	}
	/**
	 * 反扫结果
	 */
	final void getPayResult(){
	        try { 
	               Log.i(TAG,"#######getPayResult coming");
	               // Called every 500 ms from the pay timer thread, outside debug mode only.
	               String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
	               //获取用户唯一标识
	               String outid = mPreferUtil.getString("Outid_sdk_virtal_card");
	               String token = mPreferUtil.getString("Token_sdk_virtal_card");
	               
	               //用户号
	               String name=customerCode+outid;
	               if (Constant.is_debug) {
	                   name="344720140001";//测试用
	               }               
	               String pushurl = Constant.URL_PUSH_RESULT;
	               String url = pushurl+"?subscriber="+name+"&sessionId="+token;	               	              
	               
	               HttpManger.requestGetHttp(mContext, url, new CallbackTaskHandler() {
					
					@Override
					public void success(JSONObject node, String data) {
						JSONObject obj = JSONObject.parseObject(data);
						String code = obj.getString("code");
						String data1 = obj.getString("data");
						//执行反扫结果通知结果
						if ("0".equals(code)) {   
				               JSONObject obj1 = JSONObject.parseObject(data1);                
				               // Adding an empty string turns a missing id into the text null,
				               // which is then compared like any other id.
				               String msg_id = obj1.getString("id")+"";
				               String temp_msg_id = mPreferUtil.getString("sdk_virtual_card_msg_id");
				               Log.i(TAG,"#######getPayResult temp_msg_id:"+temp_msg_id+" |--msgId:"+msg_id);
				               // The last id shown is stored in preferences, so a result already
				               // handled, even in an earlier session, is not shown again; only a
				               // new id reaches the Handler.
				               if (!(msg_id.equals(temp_msg_id))) {
				                     //存储消息id
				                     mPreferUtil.saveString("sdk_virtual_card_msg_id", msg_id);
				                     //向主线程发送消息
				                     Message msg1 = new Message();
				                     msg1.what = 5;
				                     Bundle data2 = new Bundle();
				                     data2.putString("code", code);
				                     data2.putString("data", data1);
				                     msg1.setData(data2);
				                     handler.sendMessage(msg1);
					            }
			              }
						
					}
					@Override
					public void fail(String error) {
					}
				});
            } catch (Exception e) {
                  e.printStackTrace();
            }
	}
	/**
	 * 获取用户设置的支付方式
	 */
	private void getUserPayType(){
        String url = Constant.URL_TSM_IFACE;
        String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
	    String token = mPreferUtil.getString("Token_sdk_virtal_card");
	    HashMap paramerters = new HashMap();
	    paramerters.put("command", "getUserPayType");
	    paramerters.put("customerCode", customerCode);
	    paramerters.put("sessionId", token);
	    HttpManger.requestPostHttp(mContext, url, paramerters, new CallbackTaskHandler() {
			
			@Override
			public void success(JSONObject node, String data) {
				Log.i(TAG,"#######getUserPayType result:"+data);
				JSONObject obj = JSONObject.parseObject(data);				
				int resultCode=obj.getInteger("resultCode");
				String resultMessage=obj.getString("resultMessage");
				if(resultCode==0){
					//回调成功
					String payTypes = obj.getString("payTypes");
					// payWayList is replaced only on success; after a failure it keeps its
					// previous value.
					payWayList = JSONObject.parseArray(payTypes, UnionPayWayBean.class);
			        
				}else {
					Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
				}					
			}
			
			@Override
			public void fail(String error) {
			}
		});
	}
	/**
	 * 获取虚拟卡开通信息
	 */
	private void getVirtualCardSet(){
		//创建对话框
		showProgressDialog("处理中请稍后...");		
		Long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
        String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");	
        String ecardCustomerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
        String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
        String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
        String token = mPreferUtil.getString("Token_sdk_virtal_card");
        // Shows the progress dialog first; both callbacks close it before anything else runs.
        HceCoreUtil.asynS06001(this, customerCode, customerName, dpcode, mobile, asn, token,ecardCustomerId,new S06001Callback() {
			
			@Override
			public void onPostExecute(ResS06001 res) {
				closeProgressDialog();
				Log.i(TAG,"####S06001请求成功 res.code:"+res.getResultCode());
				// Result -200 is treated like success and passed on as status -200, so the Handler
				// can choose between the agreement dialog, the timer and the password screen.
				if (res.getResultCode() == ResS06001.RESULT_SUCCESS || res.getResultCode()==-200) {
					Log.i(TAG,"####S06001请求成功 virtualcardstatus："+res.getVirtualcardstatus());
					String virtualcardstatus = res.getVirtualcardstatus()+"";
					if(res.getResultCode()==-200){
						virtualcardstatus="-200";
					}
					//向主线程发送消息
					Message msg1 = new Message();
					msg1.what = 2;
					Bundle data = new Bundle();
					data.putString("virtualcardstatus", virtualcardstatus);
					msg1.setData(data);
					handler.sendMessage(msg1);						
				}else {
					// Any other failure shows a timeout message or a generic message, and the code
					// timer still starts.
					if (res.getResultCode() == ResS06001.RETCODE_NETERROR) {
						Toast.makeText(mContext, "连接服务器超时！[06001]", Toast.LENGTH_SHORT).show();
					} else {
			            Toast.makeText(mContext, "获取服务器信息遇到问题，请稍后再试！[06001]", Toast.LENGTH_SHORT).show();
					}
					startTimer();
				}
			}
			
			@Override
			public void onCancelled() {
				closeProgressDialog();
			}
		});		
	}
	/**
	 * 获取完美校园虚拟卡参数信息
	 */
	private void getBelvaZaParam(){
		//获取前一个Activity传过来的虚拟卡数据 userjson是自定义的值
		 Log.i(TAG,"####getBelvaZaParam 111");
		 // Expects the launching intent to carry userjson, a JSON object of the user fields, and
		 // writes each field to preferences for later requests. A missing intent, extras or JSON
		 // is only logged, and preferences keep their earlier values.
		 Intent intent = getIntent();
		 if (intent != null) {
			 Bundle bundle = intent.getExtras();
			 if (bundle != null) {
				String userjson = bundle.getString("userjson");
				 if (userjson != null && !"".equals(userjson)) {
					 Log.i(TAG,"####getBelvaZaParam userjson received");
					 
					 try {				
						VirtualCardUserInfo vcUserInfo = JSON.parseObject(userjson, VirtualCardUserInfo.class);
						if (vcUserInfo != null) {
							mPreferUtil.saveString("CustomerCode_sdk_virtal_card",vcUserInfo.getCustomerCode());
							mPreferUtil.saveString("CustomerLogo_sdk_virtal_card",vcUserInfo.getCustomerLogo());
							mPreferUtil.saveString("CustomerName_sdk_virtal_card", vcUserInfo.getCustomerName());
							mPreferUtil.saveString("Dpcode_sdk_virtal_card", vcUserInfo.getDpcode());
							mPreferUtil.saveString("EcardCustomerid_sdk_virtal_card",vcUserInfo.getEcardCustomerid());
							mPreferUtil.saveString("Mobile_sdk_virtal_card", vcUserInfo.getMobile());
							mPreferUtil.saveString("Outid_sdk_virtal_card", vcUserInfo.getOutid());
							mPreferUtil.saveString("Token_sdk_virtal_card", vcUserInfo.getToken());
							mPreferUtil.saveString("Xm_sdk_virtal_card", vcUserInfo.getXm());
							mPreferUtil.saveLong("Asn_sdk_virtal_card", vcUserInfo.getAsn());
							
							Log.i(TAG,"####getBelvaZaParam ecardh5url:"+vcUserInfo.getEcardH5url());
							//完美校园H5链接
							mPreferUtil.saveString("EcardH5Url_sdk_virtal_card", vcUserInfo.getEcardH5url());
							// When the user data carries Asn 0, a resync is started to fetch a
							// real one.
							if (vcUserInfo.getAsn() == 0) {
								updateVCardInfo();
							}
						}else {
							 Log.i(TAG,"####getBelvaZaParam vcUserInfo is null");
						}				 
					} catch (Exception e) {
						// A parse error is thrown before any save, so it leaves preferences
						// unchanged.
						e.printStackTrace();
					}			 
				}else {
					 Log.i(TAG,"####getBelvaZaParam userjson is null");
				}				
			}else {
				 Log.i(TAG,"####getBelvaZaParam bundle is null");
			}
			
	    }else {
			Log.i(TAG,"####getBelvaZaParam intent is null");
		}
		 
	}
	/**
	 * 是否支持超级HCE
	 */
	private void goIsSupperHceThread(){		 
	     // isSuperHce makes a blocking server call, so it runs on a new thread. Only a negative
	     // answer is posted to the Handler, as code 3.
	     new Thread(new Runnable() {
		   @Override
	  	   public void run() {
		         boolean flag = isSuperHce();
				 //向主线程发送消息
				 Message msg1 = new Message();
				 msg1.what = 3;
				if (!(flag)) {
					handler.sendMessage(msg1);
				}
			 }
		 }).start();		
	}
	/**
	 * 初始化控件
	 */
	private void initAllControls() {
		Log.i(TAG,"####initAllControls() is come");
		// win must be set here, before onResume, changeQrcodeOrNfc or onClick use it.
		win = this.getWindow();		
		//魅族手机
		if (super.isFlyme()||("Meizu".equals(Build.MANUFACTURER))) {
			try {  			  
				Class cls = Class.forName("com.meizu.connectivitysettings/.nfc.PaymentDefaultDialog");  
				HceCoreUtil.setDefaultPaymentCategory(this);
			} catch (ClassNotFoundException e) {			
				e.printStackTrace();
			}   
		}else {
			try {
				HceCoreUtil.setDefaultPaymentCategory(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		  
		// 初始化动态LBR   
        localBroadcastManager = LocalBroadcastManager.getInstance(this);          
        
		//二维码提示信息
		tvQrcodeTip = (TextView) findViewById(res.getIdId("tvQrcodeTip_sdk_virtual_card"));
		tvQrcodeTip.setOnClickListener(this);
		//nfc提示信息
		tvNfcTip = (TextView) findViewById(res.getIdId("tvNfcTip_sdk_virtual_card"));
        tvNfcTip.setOnClickListener(this);
		//nfc帮助信息
		tvHelpTip = (TextView) findViewById(res.getIdId("tvNfcHelp_sdk_virtual_card"));
        tvHelpTip.setOnClickListener(this);
		//显示学姓名，学号
		tvStudentName = (TextView) findViewById(res.getIdId("tvStudentName_sdk_virtual_card"));
		// The name and outid come from preferences that getBelvaZaParam fills before this method
		// runs. With no stored name, the label keeps its layout text.
		String mXm = mPreferUtil.getString("Xm_sdk_virtal_card");
		String mOutid = mPreferUtil.getString("Outid_sdk_virtal_card");	
		if (mXm!=null && !"".equals(mXm)) {
			tvStudentName.setText(mXm+" - "+mOutid);
		}
		//扫码版标题栏
		tvBarTitle =  (TextView) findViewById(res.getIdId("tvBarTitle_sdk_virtual_card"));		
		//二维码与条形码
		lineBarQrContent = (LinearLayout) findViewById(res.getIdId("lineBarQrContent_sdk_virtual_card"));
		//NFC
		lineNfcContent = (LinearLayout) findViewById(res.getIdId("lineNfcContent_sdk_virtual_card"));
		//错误界面
        lineErrorContent = (LinearLayout) findViewById(res.getIdId("lineErrorContent_sdk_virtual_card"));
		//返回键
		btnBarBack = (ImageButton) findViewById(res.getIdId("btnBarBack_sdk_virtual_card"));	
		//菜单
		btnBarRight = (ImageButton) findViewById(res.getIdId("btnBarRight_sdk_virtual_card"));	
		top_line = findViewById(res.getIdId("top_line_sdk_virtual_card"));
		btnBarBack.setOnClickListener(this);
		btnBarRight.setOnClickListener(this);
		//二维码
		btnQrcode = (Button) findViewById(res.getIdId("btnQrcode_sdk_virtual_card"));
		//NFC
		btnNfc = (Button) findViewById(res.getIdId("btnNfc_sdk_virtual_card"));
		//扫一扫
        btnSao = (Button) findViewById(res.getIdId("btnSao_sdk_virtual_card"));
		btnQrcode.setOnClickListener(this);
		btnNfc.setOnClickListener(this);
		btnSao.setOnClickListener(this);
		// QR is the default tab, so the other two buttons start dimmed to alpha 100.
		btnNfc.setTextColor(Color.argb(100, 255, 255, 255));
        btnSao.setTextColor(Color.argb(100, 255, 255, 255));
		//条形码图标
		imgBarCode = (ImageView) findViewById(res.getIdId("imgBarCode_sdk_virtual_card"));
		//二维码图标
		imgQRcode = (ImageView) findViewById(res.getIdId("imgQRcode_sdk_virtual_card"));
        //nfc图标
        imgNfc = (ImageView) findViewById(res.getIdId("imgNfc_sdk_virtual_card"));
        imgBarCode.setOnClickListener(this);
		imgQRcode.setOnClickListener(this);
		imgNfc.setOnClickListener(this);
        qRCodeUtil = new QRCodeUtil();	        
        try {
			// Screenshots are blocked from the start because the QR tab is shown first.
			win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防截屏
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 是否跳转密码页面
	 */
	private void isGoPwdView(){
		// Decides from the cached status: empty asks the server, 0 opens the password screen for a
		// result, 1 starts the code timer, and any other value does nothing.
		String mobile=mPreferUtil.getString("Mobile_sdk_virtal_card");
		//存储用户是否开通虚拟卡，1-开通，0-未开通
		String is_open = mPreferUtil.getString(Constant.KEY_IS_OPEN+mobile);
		Log.i(TAG,"###is_open:"+is_open);		
		if ("".equals(is_open)) {
			Log.i(TAG,"###请求getVirtualCardSet()本地未找到，去服务端查询");
			//获取虚拟卡开通信息
			getVirtualCardSet();
		}else if ("0".equals(is_open)) {
			Intent intent = new Intent();
			intent.setClass(VirtualCardActivity.this,PwdActivity.class);
			startActivityForResult(intent, 0);
		}else if ("1".equals(is_open)) {
			//开启定时任务			
			startTimer();
		}		
     }
	/**
	 * 打开Webview展示虚拟卡信息
	 */
	final void openBelvaZaWebView(String url){		
		JSONObject json = new JSONObject();
		// The target URL is wrapped in JSON under "url" and passed in the data parameter of the
		// belvaza: deep link.
		json.put("url", url);
		//打开完美校园APP
		String address = "belvaza://17wanxiao.com?page=webBrowser&data="+json.toJSONString();		
		// The intent carries only the deep-link URI and no explicit action, and it is started
		// through mContext.
		Intent intent = new Intent();
		Log.i(TAG,"####openBelvaZaWebView addresss:"+address);
		intent.setData(Uri.parse(address));
		mContext.startActivity(intent);
	}
	/*
	 * 向完美校园APP发送广播，更新虚拟卡信息
	 */
	final void sendBroadcastToBelvaZa(){
       // LocalBroadcastManager delivers only to receivers in this process that registered with it.
       Intent intent= new Intent(action2); 
       Bundle mBundle = new Bundle();
       mBundle.putBoolean("virtualcar_is_update_snr", true); 
       intent.putExtras(mBundle);
       localBroadcastManager.sendBroadcast(intent);		
       Log.i(TAG,"#### 发送本地广播 sendBroadcast()");
	}
	/**
	 * 新建菜单
	 * 
	 * @param count
	 */
	final void setPopup(int count) {
		// Builds a new TopMiddlePopup on each call from the current menu titles, so mMenusArray
		// must be filled first; count is passed through unchanged.
		Window win = this.getWindow();
		middlePopup = new TopMiddlePopup(this, screenWidth, screenHeight,onItemClickListener, mMenusArray,count,win);	

	}
	/**
	 * 用户协议
	 */
	final void showXiYiAlert(){
		try {
			// The agreement dialog. The link opens the agreement page, the checkbox callback sets
			// ischecked from which (BUTTON_NEUTRAL means checked), and Start proceeds only while
			// the box is checked.
			CustomDialogXieYi.Builder builder = new CustomDialogXieYi.Builder(this,res);
			builder.setMessage("1.虚拟卡，归属于您已有的校园卡账户，可以在校园内使用手机完成校园卡业务。\n2.您的校园卡账户信息变更后，请及时在完美校园APP中更新信息，以免影响使用。");			
			builder.setShowcheckbox(true, new DialogInterface.OnClickListener() {								
				@Override
				public void onClick(DialogInterface dialog, int which) {				
					openBelvaZaWebView(Constant.URL_XIEYI);
				}
			}, new DialogInterface.OnClickListener() {								
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == DialogInterface.BUTTON_NEUTRAL){
						ischecked=true;
					}else{
						ischecked=false;
					}
				}
			});
			builder.setStartButton("开始使用", new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {	
					if(ischecked){
						dialog.dismiss();
						// The first-use flag is cleared before the card is opened, so the dialog
						// is not shown again even if opening fails.
						String mobile=mPreferUtil.getString("Mobile_sdk_virtal_card");
						mPreferUtil.saveBoolean(Constant.KEY_IS_FIRST+mobile, false);
						//开通虚拟卡
						doStartVirtualCard();
					}else {
						Toast.makeText(mContext, "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
					}					
				}
			});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}							
		
	}
	/**
	 * 开启反扫结果通知定时器
	 */
	private void startPayTimer() {
		Log.i(TAG,"####startPayTimer()");
		
		// Set before scheduling, so from now on onResume restarts the timers.
		isrestart=true;
		try {
			// Existing objects are reused. If they are already scheduled, schedule throws and the
			// catch only prints the error, so stopPayTimer must run first, as startTimer does.
			if (mPayTimer == null) {
				mPayTimer = new Timer();
			}
			if (mPayTimerTask == null) {				
				mPayTimerTask = new TimerTask() {
				    @Override				
					public void run() {
						try {
							//反扫结果
							getPayResult();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
			}
			// Polls at once and then every 500 ms.
			if (mPayTimer != null && mPayTimerTask != null )
				mPayTimer.schedule(mPayTimerTask, 0, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	/**
	 * 开启定时器
	 */
	final void startTimer() {
		Log.i(TAG,"####startTimer()");
		//创建对话框
		showProgressDialog("处理中请稍后...");		
		try {
			if (mTimer == null) {
				mTimer = new Timer();
			}
			// A TimerTask can be scheduled only once, so each restart needs stopTimer first to
			// clear both fields. Otherwise schedule throws, only the dialog is closed, and the pay
			// timer is not restarted.
			if (mTimerTask == null) {				
				mTimerTask = new TimerTask() {
				    @Override				
					public void run() {
						try {
							//获取二维码的内容，动态生成			
							String code18 = "";
						    // With is_debug_qr set, the fixed prefix plus a random number replaces
						    // the server request.
						    if(Constant.is_debug_qr){
							   code18 = strconteStringTest + StringUtils.getRandomNum();
						    }else{
				 		       code18 = get18code();
						    }
						    // This runs on the Timer thread, so the code reaches the UI only
						    // through the Handler.
						    Message msg1 = new Message();
							msg1.what = 1;
							Bundle data = new Bundle();
							data.putString("code18", code18);
							msg1.setData(data);
							handler.sendMessage(msg1);
							//发送本地广播
							if (is_send_broad) {
				                Intent intent= new Intent(action); 
				                intent.putExtras(data);
				                localBroadcastManager.sendBroadcast(intent); 
				   		        Log.i(TAG,"#### 发送本地广播 sendBroadcast()");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
			}
			// Delivers the first code at once and then one every 60000 ms, one minute. Outside
			// debug mode the pay poll is then restarted: stopped first, then started.
			if (mTimer != null && mTimerTask != null )
				//设置定时器执行的任务
				mTimer.schedule(mTimerTask, 0, 60000);			
			//反扫结果通知
			if (!Constant.is_debug) {
				//需要先停掉上次定时器
				stopPayTimer();
				//停掉上次定时器后再开启定时器
				startPayTimer();
			}			
		} catch (Exception e) {
			e.printStackTrace();
			//关闭对话框
			closeProgressDialog();
		}
		
	}
	/**
	 * 停用hceservice
	 */
	final void stopHceService(){
		// Starts CapecHostApduService with an empty value for the card info extra.
		Intent intent = new Intent(this, CapecHostApduService.class);
		intent.putExtra("com.drarara.hce.core.CARD_INFO", "");
		startService(intent);
	}
	/**
	 * 停止反扫结果通知定时器
	 */
	final void stopPayTimer() {
		// Cancels both objects and sets them to null so the next startPayTimer builds new ones;
		// does nothing when no poll is running.
		try {
			if (mPayTimer != null) {
				mPayTimer.cancel();
				mPayTimer = null;
			}
			if (mPayTimerTask != null) {
				mPayTimerTask.cancel();
				mPayTimerTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	/**
	 * 停止定时器
	 */
	final void stopTimer() {
		// Same as stopPayTimer for the code refresh; startTimer must follow to show codes again.
		try {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 暂停使用虚拟卡确认框
	 */
	final void stopVirtualCard(){
		// Confirm leads to doStopVirtualCard; cancel only closes the dialog.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this,res);
		customBuilder
				.setMessage("\n"+"确定暂停使用虚拟卡？"+"\n").setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// 暂停使用虚拟卡
								doStopVirtualCard();
							}
						});
		customBuilder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		customBuilder.create().show();
	}	
	/** 
     * 图片放大 
     */  
     public void Scale() { 
    	       // Grows the QR image from 1x to 2x around its own centre over 1000 ms and keeps the
    	       // enlarged state after the animation ends.
    	       AnimationSet set = new AnimationSet(true); 
    	             //scale表示缩放动画，第一个参数为起始的X方向的缩放尺寸， 
    	              //第二个参数为结束的X方向的缩放尺寸，第三个参数表示Y方向的起始 
    	              //缩放尺寸，第四个参数表示Y方向的结束缩放尺寸， 
    	              //后面两个参数表示缩放
    	              //图像的中心位置，后面的1表示相对于自身，0.5表示自身的中心位置， 
    	              //这样就以自身中心进行缩放。 
    	              ScaleAnimation animation = new ScaleAnimation(1.0f, 2.0f,1.0f, 2.0f, 
    	                           Animation.RELATIVE_TO_SELF, 0.5f, 
    	                           Animation.RELATIVE_TO_SELF, 0.5f); 
    	              animation.setDuration(1000);//设置动画持续时间 
    	              animation.setFillAfter(true);//动画执行完后是否停留在执行完的状态 
    	              set.addAnimation(animation); 

    	              imgQRcode.startAnimation(animation); 
    }
     /**
 	 * 判断是否支持HCE
 	 * @return
 	 */
 	public boolean isSuperHce()
 	{
 	    // A blocking server check run from goIsSupperHceThread. SUPPORT returns true and keeps the
 	    // NFC image clickable, UNSUPPORT removes its click listener, and any other answer leaves
 	    // the listener unchanged and returns false.
 	    boolean isSupert = false;
 	    long asn = mPreferUtil.getLong("Asn_sdk_virtal_card");
    	mPreferUtil.getString("Xm_sdk_virtal_card");		
 		String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
 		String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
 		String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
 		String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
        String token = mPreferUtil.getString("Token_sdk_virtal_card");         
        ResHceSupport  isHceSupport = HceCoreUtil.checkSupport4Hce(mContext, customerCode, customerName, dpcode, mobile, asn, token);
        if (HceSupport.SUPPORT.getSupport() == isHceSupport.getSupport()) {	    	
            imgNfc.setOnClickListener(this);
            isSupert=true;
        } else if (HceSupport.UNSUPPORT.getSupport() == isHceSupport.getSupport()) {
            imgNfc.setOnClickListener(null);
        }  
         // Debug mode forces support on whatever the server answered.
         if (Constant.is_debug) {
        	 isSupert=true;
             imgNfc.setOnClickListener(this);
		 }

         Log.i(TAG,"#######isSuperHce##################### isSupert:"+isSupert);
 	    return isSupert;
 	}
 	/**
     * 接收PwdActivity返回的数据，执行对应的逻辑
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 9, sent back by PwdActivity, is handled. is_from_pwd_close of 1 closes
		// this screen; any other value, including a missing extra read as 0, starts a resync,
		// which restarts the code timer on success.
		if (resultCode == 9) {//表示从PwdActivity回调回来的数据
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					int is_from_pwd_close = bundle.getInt("is_from_pwd_close");
					Log.i(TAG,"####getBelvaZaParam is_from_pwd_close:"+is_from_pwd_close);
					if(is_from_pwd_close==1){
						finish();
					}else{
						updateVCardInfo();		
					}
				}
	        }
	    }
	}
    @SuppressLint("NewApi")
	@Override
	public void onClick(View arg0){
		// Every click arrives here, and the views are told apart by ids looked up at runtime
		// through res.
		if (arg0.getId() == res.getIdId("btnBarBack_sdk_virtual_card")) {
			//关闭当前Activity
			finish();
		}
		else if(arg0.getId() == res.getIdId("btnBarRight_sdk_virtual_card")){
			
			// A new dialog is built on every tap.
			typePop = new AlertDialogCommon(mContext, res.getStyleId("sdk_virtual_card_style_dialog"),onItemClickListener, mMenusArray);
			//调用初始化方法  
			typePop.init(res.getLayoutId("sdk_virtal_card_popup_top"));  
			Window dialogWindow=typePop.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);// 靠近左上角  
			// The dialog is anchored top-left, so x places its left edge at screenWidth minus its
			// width minus 10: with 1080 and a width of 400 that is 670. y sets the top 20 px below
			// the button height.
			lp.x = screenWidth - lp.width - 10; 
			lp.y = btnBarRight.getHeight()+20;
			dialogWindow.setAttributes(lp);  
			typePop.showDialog();
		}
		else if(arg0.getId()==res.getIdId("btnQrcode_sdk_virtual_card")){
			// Stopping first gives a fresh code at once and avoids scheduling the same task twice.
			stopTimer();
			startTimer();
			changeQrcodeOrNfc(true);
			win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防截屏			
		}
		else if(arg0.getId()==res.getIdId("btnNfc_sdk_virtual_card")){
			changeQrcodeOrNfc(false);
		}else if(arg0.getId()==res.getIdId("btnSao_sdk_virtual_card")){
			// The scan button only opens the external app's scanner page through its deep link.
			String address = "belvaza://17wanxiao.com?page=scanCheckUrl";
			Intent intent = new Intent("android.intent.action.VIEW",  
		    Uri.parse(address));  
			startActivity(intent);
		}
		else if(arg0.getId()==res.getIdId("tvQrcodeTip_sdk_virtual_card")){
			stopTimer();
			startTimer();
			// Tapping the tip refreshes the code and turns off the extra broadcast.
			is_send_broad = false;
		}else if(arg0.getId()==res.getIdId("imgBarCode_sdk_virtual_card")){
			// Full-screen views open only when a code exists; after that each tick also broadcasts
			// the new code.
			if (code18Str!=null && !"".equals(code18Str)) {
        	   	Bundle mBundle = new Bundle();
        	   	mBundle.putString("code18", code18Str);
        	   	Intent intent = new Intent (mContext,BarCodeActivity.class);
        	   	intent.putExtras(mBundle);
        	   	startActivity(intent);
        	   	//添加切换动画
        	   	overridePendingTransition(R.anim.abc_fade_in, 0);
        	   	is_send_broad = true;
			}			
		}else if(arg0.getId()==res.getIdId("imgQRcode_sdk_virtual_card")){
			if (code18Str!=null && !"".equals(code18Str)) {
        	   	Bundle mBundle = new Bundle();
        	   	mBundle.putString("code18", code18Str);
        	   	Intent intent = new Intent (mContext,QrCodeActivity.class);
        	   	intent.putExtras(mBundle);
        	   	startActivity(intent);
        	   	//添加切换动画
        	   	overridePendingTransition(R.anim.abc_fade_in, 0);
        	   	is_send_broad = true;
			}			
		}else if(arg0.getId() == res.getIdId("tvNfcTip_sdk_virtual_card")){
			//H5地址参数
			String url = Constant.URL_NFC4HCE;
			openBelvaZaWebView(url);
		}
		else if(arg0.getId()==res.getIdId("tvNfcHelp_sdk_virtual_card")){
			onCreateFAQDialog();
		}else if(arg0.getId()==res.getIdId("imgNfc_sdk_virtual_card")){			
			//H5地址参数
			String h5Url = mPreferUtil.getString("EcardH5Url_sdk_virtal_card");
			Log.i(TAG,"####openBelvaZaWebView ecardh5url:"+h5Url);
			if (!"".equals(h5Url)) {
				openBelvaZaWebView(h5Url);
			}		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		//将页面加入集合			
		CloseActivityClass.activityList.add(this);		
		setContentView(res.getLayoutId("sdk_virtal_card_activity_virtual_card"));
		// 设置统一皮肤
		if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow()
                    .getAttributes();
            // On API 19 and above the status bar is made translucent by OR-ing the flag into the
            // existing window flags.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
		Log.i(TAG,"####onCreate is_debug:"+Constant.is_debug);
		// Debug mode fills preferences with test values, which getBelvaZaParam overwrites when
		// userjson is present.
		if(Constant.is_debug){
			mPreferUtil.saveString("Dpcode_sdk_virtal_card",Constant.test_dpcode);
			mPreferUtil.saveString("EcardCustomerid_sdk_virtal_card",Constant.test_customerid);
			mPreferUtil.saveString("Token_sdk_virtal_card",Constant.test_token);
			mPreferUtil.saveLong("Asn_sdk_virtal_card",Constant.test_asn);
			mPreferUtil.saveString("CustomerCode_sdk_virtal_card",Constant.test_customercode);
			mPreferUtil.saveString("Mobile_sdk_virtal_card", Constant.test_mobile);
		}
		// 获取完美校园APP传递过来的数据
		getBelvaZaParam();
		//初始化控件
		initAllControls();
		//获取菜单项
		getItemsName();
		// Without a network the status query is skipped and the code timer starts at once.
		if (!Network.validNet(mContext)) {
			isHaveNet=false;
		}
		if (!isHaveNet) {
			//开启定时任务			
			startTimer();
		} else {
			if(Constant.is_debug_qr){
				//开启定时任务			
				startTimer();
			}else{
				//获取虚拟卡开通信息
				getVirtualCardSet();
			}
		}	
		
	}
	
	@Override
	protected void onDestroy() {
		// 判断定时器是否开启，关闭定时器
		if (mTimer != null) {
			// Only the Timers are cancelled, which also stops their tasks; the fields keep their
			// references.
			mTimer.cancel();
		}
		if (mPayTimer != null) {
			mPayTimer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handed to CloseActivityClass.exitClient instead of the default
		// behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CloseActivityClass.exitClient(this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		// Screenshots are blocked again on every resume, even if the NFC tab was showing.
		win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		if(isrestart){
			stopTimer();
			startTimer();
		}
		super.onResume();
	}
    /**
     * 更新virtualUser用户卡信息(asn、userName)
     */    
    protected void updateVCardInfo(){
    	// Resyncs the user's card record. On success it stores the returned Asn, shows the
    	// returned name and outid, broadcasts action2, restarts the code timer so new codes use
    	// the new Asn, and shows an auto-closing success dialog. On failure it shows only an
    	// auto-closing failure dialog.
    	showProgressDialog("信息同步中...");
    	String customerCode = mPreferUtil.getString("CustomerCode_sdk_virtal_card");
   	    String customerName = mPreferUtil.getString("CustomerName_sdk_virtal_card");
   	    String dpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
        String mobile = mPreferUtil.getString("Mobile_sdk_virtal_card");
        String token = mPreferUtil.getString("Token_sdk_virtal_card");
        String ecardCustomerId = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
    	HceCoreUtil.asynUpdateVCardInfo(this, customerCode, customerName, dpcode, mobile, token, ecardCustomerId,new UpdateVCardInfoCallback() {
			
			@Override
			public void onPostExecute(ResUpdateVCardInfo res) {
				closeProgressDialog();
				if (res.getResultCode()==ResUpdateVCardInfo.RESULT_SUCCESS) {
					Log.i(TAG,"####updateVCardInfo is ok");
					//存储变更后的Asn信息
					Long asn = res.getAsn();
					mPreferUtil.saveLong("Asn_sdk_virtal_card", asn);
					//显示用户名与用户号
					String outid = res.getOutid();
					String userName = res.getUserName();
					tvStudentName.setText(userName+" - "+outid);
					sendBroadcastToBelvaZa();	
					// Stop before start, because a running task cannot be scheduled again.
					stopTimer();
					startTimer();
					CustomDialog.Builder customBuilder = new CustomDialog.Builder(VirtualCardActivity.this,VirtualCardActivity.res);
					customBuilder.setMessage("信息同步成功");				
					customBuilder.setImgName("sdk_virtual_card_btn_icon_success");
					customBuilder.setIsAutoClose(true);
					customBuilder.create().show();
				}else {
					Log.i(TAG,"####updateVCardInfo code:"+res.getResultCode()+" |msg:"+res.getResultMessage());
					CustomDialog.Builder customBuilder = new CustomDialog.Builder(VirtualCardActivity.this,VirtualCardActivity.res);
					customBuilder.setMessage("信息同步失败");				
					customBuilder.setImgName("sdk_virtual_card_btn_icon_fail");
					customBuilder.setIsAutoClose(true);
					customBuilder.create().show();
				}
				
			}
			
			@Override
			public void onCancelled() {
				closeProgressDialog();
			}
		});
    }
}
