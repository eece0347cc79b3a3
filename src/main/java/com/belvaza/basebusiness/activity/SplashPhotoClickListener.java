/*
 * Handles a click on the operator splash photo. It stores the photo's target URL in
 * IndexActivity.pendingWebUrl and records the click through AdEventService with the image path,
 * target URL and photo id. It then releases adDisplayLatch so launch continues.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

import com.belvaza.service.AdEventService;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.ui.activity.IndexActivity;

class SplashPhotoClickListener implements View.OnClickListener {

	private final SplashscreenPhoto photo;
	private final String url;
	private final SplashActivity activity;

	public SplashPhotoClickListener(SplashActivity splashActivity, SplashscreenPhoto splashscreenPhoto, String splashPhotoPath){
		activity = splashActivity;
		this.photo = splashscreenPhoto;
		this.url = splashPhotoPath;
	}

	@Override
	public void onClick(View v){
		IndexActivity.pendingWebUrl = photo.getToUrl();
		new AdEventService(activity.getApplicationContext()).recordClick(url, photo.getToUrl(), photo.getId());
		activity.adDisplayLatch.countDown();
	}

}
