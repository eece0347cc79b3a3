/*
 * Posted to the UI thread by SplashScreenManager.showSplash; hands the local path and photo to the
 * listener, which is read when the task runs, not when it is posted.
 */
package com.belvaza.basebusiness.business;

import com.belvaza.splashscreen.model.SplashscreenPhoto;

class ShowSplashPhotoTask implements Runnable
{
  final SplashScreenManager owner;
  final String path;
  final SplashscreenPhoto photo;
  
  ShowSplashPhotoTask(SplashScreenManager owner, String path,
      SplashscreenPhoto photo)
  {
    this.owner = owner;
    this.path = path;
    this.photo = photo;
  }

  @Override
  public void run()
  {
    if(owner.listener!=null)
      owner.listener.onPhotoReady(path, photo);
  }

}
