/*
 * On a worker thread, reads the cached splash photo JSON from preferences and sorts its rows into
 * valid and expired lists by time window. It then buckets the valid ones by type on the
 * SplashScreenManager and acts on the first photo of the highest-priority non-empty bucket:
 * custom, operation, primary ad, secondary ad, then default. Photos are shown through displayPhoto
 * and ads through loadAd. With nothing to show, the listener hears onNoSplash directly on this
 * worker thread.
 */
package com.belvaza.basebusiness.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.splashscreen.model.GetSplashScreenPhotoResult;
import com.belvaza.splashscreen.model.SplashscreenPhoto;

import java.util.List;

class LoadSplashPhotosThread extends Thread
{
  final SplashScreenManager manager;
  
  LoadSplashPhotosThread(SplashScreenManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run(){
    String photoJson = manager.preference.getSplashScreen();
    if(!TextUtils.isEmpty(photoJson)){
      GetSplashScreenPhotoResult result = JSONObject.parseObject(photoJson, GetSplashScreenPhotoResult.class);
      List<SplashscreenPhoto> list = result.getRows();
      // The manager's lists are appended to and never cleared here, so a second run on the same
      // manager adds to what the first run left.
      for(int i=0;i<list.size();i++){
        if(manager.isPhotoValid(list.get(i))){
          manager.validPhotos.add(list.get(i));
        }else{
          manager.expiredPhotos.add(list.get(i));
        }
      }
      if(manager.validPhotos.size()>0){
        for(SplashscreenPhoto p: manager.validPhotos){
          // A valid photo whose type is outside the five constants stays only in validPhotos and
          // can never be chosen.
          if(p.getType()==SplashScreenManager.TYPE_CUSTOM){
            manager.customPhotos.add(p);
          }else if(p.getType()==SplashScreenManager.TYPE_OPERATION){
            manager.operationPhotos.add(p);
          }else if(p.getType()==SplashScreenManager.TYPE_PRIMARY_AD){
            manager.primaryAdPhotos.add(p);
          }else if(p.getType()==SplashScreenManager.TYPE_SECONDARY_AD){
            manager.secondaryAdPhotos.add(p);
          }else if(p.getType()==SplashScreenManager.TYPE_DEFAULT){
            manager.defaultPhotos.add(p);
          }
        }
      }
      if(manager.customPhotos.size()>0){
        SplashscreenPhoto customPhoto = manager.customPhotos.get(0);
        manager.displayPhoto(customPhoto);
      }else if(manager.operationPhotos.size()>0){
        SplashscreenPhoto operationPhoto = manager.operationPhotos.get(0);
        manager.displayPhoto(operationPhoto);
      }else if(manager.primaryAdPhotos.size()>0){
        // The ad buckets start an ad request by position string instead of showing a stored photo.
        manager.loadAd("0");
      }else if(manager.secondaryAdPhotos.size()>0){
        manager.loadAd("1");
      }else if(manager.defaultPhotos.size()>0){
        SplashscreenPhoto defaultPhoto = manager.defaultPhotos.get(0);
        manager.displayPhoto(defaultPhoto);
      }else{
        if(manager.listener!=null)
          manager.listener.onNoSplash();
      }
    }else{
      //没启动图
      if(manager.listener!=null)
        manager.listener.onNoSplash();
    }
  }
}
