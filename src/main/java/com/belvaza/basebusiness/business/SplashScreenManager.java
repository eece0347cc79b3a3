/*
 * Holds the state of one splash decision for an activity: the photo lists filled by
 * LoadSplashPhotosThread, the ad loader set by AdLoadTask, and the listener where every path ends.
 * loadSplashPhotos starts the worker thread, which calls back into isPhotoValid, displayPhoto and
 * loadAd. Displayed photos and ad work are posted to the UI thread through the activity.
 * setListener should run before loadSplashPhotos, since results are dropped while the listener is
 * null.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.advert.AdLoader;
import com.belvaza.rest.request.SplashScreenRequest;
import com.belvaza.splashscreen.model.SplashscreenPhoto;
import com.belvaza.utils.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplashScreenManager
{
  /**
   * Type codes compared against SplashscreenPhoto.getType(); the selection order lives in
   * LoadSplashPhotosThread, not in these values.
   */
  public static final int TYPE_OPERATION = 0;
  public static final int TYPE_DEFAULT = 1;
  public static final int TYPE_CUSTOM = 2;
  public static final int TYPE_PRIMARY_AD = 3;
  public static final int TYPE_SECONDARY_AD = 4;

  List<SplashscreenPhoto> validPhotos = new ArrayList<SplashscreenPhoto>();
  List<SplashscreenPhoto> expiredPhotos = new ArrayList<SplashscreenPhoto>();

  List<SplashscreenPhoto> customPhotos = new ArrayList<SplashscreenPhoto>();

  List<SplashscreenPhoto> operationPhotos = new ArrayList<SplashscreenPhoto>();

  List<SplashscreenPhoto> primaryAdPhotos = new ArrayList<SplashscreenPhoto>();

  List<SplashscreenPhoto> defaultPhotos = new ArrayList<SplashscreenPhoto>();

  List<SplashscreenPhoto> secondaryAdPhotos = new ArrayList<SplashscreenPhoto>();

  AdLoader adLoader;
  Activity activity;
  ApplicationPreference preference;
  SplashScreenListener listener;
  public SplashScreenManager(Activity activity)
  {
    this.activity = activity;
    this.preference = BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
  }

  private void showSplash(String path, SplashscreenPhoto photo)
  {
    File file = new File(path);
    // When the local file is missing, nothing is posted and no listener method is called.
    if(file.exists()){
      activity.runOnUiThread(new ShowSplashPhotoTask(this, path, photo));
    }
  }
  
  boolean isPhotoValid(SplashscreenPhoto photo){
    long current = System.currentTimeMillis();
    // Both bounds are inclusive and compared with System.currentTimeMillis, so the stamps must be
    // epoch milliseconds.
    if(current>=photo.getStartStamp() && current<=photo.getEndStamp()){
      return true;
    }
    return false;
  }

  final void displayPhoto(SplashscreenPhoto photo){
    AppLog.log("");
    // Each type resolves its own local path from the photo id; the primary and secondary ad types
    // match no branch and produce no call.
    if(photo.getType()==TYPE_CUSTOM){
      //定制开屏
      AppLog.log("显示定制启动图");
      showSplash(new SplashScreenRequest().getCustomPhotoPath(photo.getId()), photo);
    }
    if(photo.getType()==TYPE_OPERATION){
      //运营开屏
      AppLog.log("显示运营启动图");
      showSplash(new SplashScreenRequest().getOperationPhotoPath(photo.getId()), photo);
    }
    if(photo.getType()==TYPE_DEFAULT){
      //默认启动
      AppLog.log("显示默认启动图");
      showSplash(new SplashScreenRequest().getDefaultPhotoPath(photo.getId()), photo);
    }
  }

  private List<Boolean> pendingFlags = new ArrayList<Boolean>();

  public void loadSplashPhotos(){
    new LoadSplashPhotosThread(this).start();
  }

  public void setListener(SplashScreenListener listener)
  {
    this.listener = listener;
  }

  
  public void loadAd(final String adPosition){
    AppLog.log("");
    // Creating the loader and requesting the ad are deferred to the UI thread, since
    // LoadSplashPhotosThread calls this from its worker thread.
    activity.runOnUiThread(new AdLoadTask(this, adPosition));
  }

  public static interface SplashScreenListener {
    /**
     * 拿到要显示的启动图
     * @param localPath
     */
    public void onPhotoReady(String localPath, SplashscreenPhoto photo);

    /**
     * 没启动图
     */
    public void onNoSplash();
    
    /**
     * 启动页广告加载完毕
     * @param adPosition
     * @param adLoader
     */
    public void onAdLoaded(String adPosition, AdLoader adLoader);
  }
}
