/*
 * A transparent activity that shares a live-stream link to one social platform. The intent
 * supplies the platform name, share text, link and picture URL. onCreate extracts an anchor name
 * from the text, builds a title and calls shareByPlatform. That method picks the ShareType and
 * ShareBean and hands them to ShareService with a ShareResultListener. onStop finishes the
 * activity, so it does not remain once the share screen covers it.
 */
package com.belvaza.inke.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarara.fjykt.R;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.share.ShareService;
import com.belvaza.ui.share.ShareService.ShareBean;
import com.belvaza.ui.share.ShareService.ShareType;

public class InKeShareTransparentActivity extends BaseActivity {

    private ProgressDialog progressDialog;
    private String shareUrl;
    private String platform;
    private String picUrl;
    private String content;
    private String anchorName;
    private String shareTitle;
    
	//默认分享文本
	private String defaultTitle = "学姐带你趴大学，围观八卦抢红包";
	private String defaultDescription = "学姐正在扒大学，火速围观直播间";
	private String	defaultBody = "全场礼物发不停，快喊舍友基友好盆友";
	
	//空格
	private String blankText = " ";
	
    /**
     * The extra keys must match those read in onCreate. content must be non-null because onCreate
     * parses it.
     */
    public static void start(Context context, String platform, String content, String url, String picUrl) {
        
    	Intent intent = new Intent(context,
        		InKeShareTransparentActivity.class);
    	intent.putExtra("platform",platform);
    	intent.putExtra("content",content);
    	intent.putExtra("url", url);
    	intent.putExtra("picUrl", picUrl);
    	context.startActivity(intent);
    }
	
	private void share(ShareType type,ShareBean sb) {

		ShareService.share(InKeShareTransparentActivity.this, type,
				sb, new ShareResultListener(this));
		
	}
	
	/**
	 * Only "wechat", "moments", "weibo", "qq" and "qqzone" lead to a share; any other value shares
	 * nothing. Each branch uses picUrl when it is non-empty, else the bundled share_log drawable.
	 * Moments gets a single space as body. Weibo, QQ and QQ Zone use shareTitle when an anchor
	 * name was found, else the default texts.
	 */
	private void shareByPlatform(){
		Object pic = null;
		
		if("wechat".equals(platform)){
			if(!TextUtils.isEmpty(picUrl)){
				pic = picUrl;
			}else{
				pic=R.drawable.share_log;
			}
			ShareBean sb = new ShareBean(defaultDescription,defaultBody, shareUrl, pic);
			share(ShareType.WeiXin, sb);
		}
		
		if("moments".equals(platform)){
			
			if(!TextUtils.isEmpty(picUrl)){
				pic = picUrl;
			}else{
				pic=R.drawable.share_log;
			}
			ShareBean sb = new ShareBean(defaultDescription,blankText, shareUrl, pic);
			share(ShareType.WeiXinCircle, sb);
		}
		
		if("weibo".equals(platform)){
			if(!TextUtils.isEmpty(picUrl)){
				pic = picUrl;
			}else{
				pic=R.drawable.share_log;
			}
			
			ShareBean sb;
			if(anchorName!=null&&!"".equals(anchorName)){
				sb = new ShareBean(shareTitle,defaultTitle, shareUrl, pic);
				
			}else{
				sb = new ShareBean(defaultDescription,defaultBody, shareUrl, pic);
			}
			
			share(ShareType.SinA, sb);
		}
		
		if("qq".equals(platform)){
			if(!TextUtils.isEmpty(picUrl)){
				pic = picUrl;
			}else{
				pic=R.drawable.share_log;
			}
			
			ShareBean sb;
			if(anchorName!=null&&!"".equals(anchorName)){
				sb = new ShareBean(shareTitle,defaultTitle, shareUrl, pic);
				
			}else{
				sb = new ShareBean(defaultDescription,defaultBody, shareUrl, pic);
			}
			
			share(ShareType.QQ, sb);
		}
		
		if("qqzone".equals(platform)){
			if(!TextUtils.isEmpty(picUrl)){
				pic = picUrl;
			}else{
				pic=R.drawable.share_log;
			}
			
			ShareBean sb;
			if(anchorName!=null&&!"".equals(anchorName)){
				sb = new ShareBean(shareTitle,defaultTitle, shareUrl, pic);
				
			}else{
				sb = new ShareBean(defaultDescription,defaultBody, shareUrl, pic);
			}
			
			share(ShareType.QQZone, sb);
		}
		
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
		progressDialog = ProgressDialog.show(InKeShareTransparentActivity.this,
				null, msg, true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(isCancel);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_inke_share_transparent);
		
		Intent intent  = getIntent();
		this.platform=intent.getStringExtra("platform");
		this.shareUrl=intent.getStringExtra("url");
		this.picUrl=intent.getStringExtra("picUrl");
		this.content=intent.getStringExtra("content");
		
		// Takes the text after the four-character marker and drops its last seven characters. For
		// example, "正在直播Lily" followed by seven characters gives anchorName "Lily". If the marker
		// is absent, indexOf returns -1 and parsing starts at index 3. Fewer than seven remaining
		// characters makes substring throw.
		int index =content.indexOf("正在直播");
		String str = content.substring(index + 4);
		this.anchorName=str.substring(0, str.length()-7);
		// Only the weibo, qq and qqzone branches use shareTitle.
		this.shareTitle= "正在直播"+anchorName+"，速喊舍友来围观";
		
		shareByPlatform();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop ends the activity once another screen covers it, so it is not left
		// behind the share screen.
		finish();
	}

}
