/*
 * Receives the result of SplashScreenManager's splash lookup. Every callback first releases
 * adFetchLatch, which ends LaunchTimerThread's timed wait for a splash. The display latch is
 * released here only when nothing will be shown; otherwise the listeners of the shown advert or
 * photo release it.
 */
package com.belvaza.basebusiness.activity;

import com.belvaza.advert.AdLoader;
import com.belvaza.basebusiness.business.SplashScreenManager;
import com.belvaza.splashscreen.model.SplashscreenPhoto;

class AdLoadCallback implements SplashScreenManager.SplashScreenListener {
	final SplashActivity activity;

	public AdLoadCallback(SplashActivity splashActivity){
		this.activity = splashActivity;
	}

	@Override
	public void onNoSplash(){
		activity.adFetchLatch.countDown();
		activity.adDisplayLatch.countDown();
	}
	@Override
	public void onAdLoaded(String splashscreenPhotoUrl, AdLoader advert){
		activity.adFetchLatch.countDown();
		// 展示讯飞广告
		if (advert != null) {
			activity.showAdvert(splashscreenPhotoUrl, advert);
		} else {
			// A null advert leaves no countdown to wait for, so the display wait ends now.
			activity.adDisplayLatch.countDown();
		}
	}

	@Override
	public void onPhotoReady(String splashPhotoPath, SplashscreenPhoto mSplashscreenPhoto){
		activity.adFetchLatch.countDown();
		// 显示运营的自定义闪屏
		activity.showSplashPhoto(splashPhotoPath, mSplashscreenPhoto);
	}

}
