/*
 * Runs on the UI thread to build an ad loader for one position and store it on the owner before
 * requesting the ad, so the listener can hand owner.adLoader back.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.advert.AdManager;

class AdLoadTask implements Runnable
{
  final SplashScreenManager owner;
  final String adPosition;
  
  AdLoadTask(SplashScreenManager owner, String adPosition)
  {
    this.owner = owner;
    this.adPosition = adPosition;
  }

  @Override
  public void run()
  {
    owner.adLoader = AdManager.createAdLoader(adPosition, owner.activity);
    owner.adLoader.requestStartAd(new AdLoadListener(this));
  }

}
