/*
 * Handles a click on the splash advert. It stores the advert, its model, its click URL and the ad
 * image view in static IndexActivity fields, then releases adDisplayLatch so that a waiting
 * LaunchTimerThread continues at once.
 */
package com.belvaza.basebusiness.activity;

import android.view.View;

import com.belvaza.advert.AdLoader;
import com.belvaza.ui.activity.IndexActivity;

class AdClickListener implements View.OnClickListener {
	private final SplashActivity activity;
	private final AdLoader advert;

	public AdClickListener(SplashActivity splashActivity, AdLoader b){
		this.activity = splashActivity;
		this.advert = b;
	}

	@Override
	public void onClick(View arg0){
		IndexActivity.pendingAdvert = advert;
		IndexActivity.pendingAdvertData = advert.getAdModel();
		IndexActivity.pendingAdvertId = advert.getAdModel().getViewClickUrl();
		IndexActivity.pendingAdvertView = activity.adImage;
		activity.adDisplayLatch.countDown();

	}

}
