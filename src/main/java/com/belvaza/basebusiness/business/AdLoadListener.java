/*
 * Turns the outcome of an ad request started by AdLoadTask into SplashScreenManager listener
 * calls, keyed by the task's ad position string, with the listener checked for null each time.
 */
package com.belvaza.basebusiness.business;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.advert.AdListener;
import com.belvaza.advert.AdModel;
import com.belvaza.advert.xunfei.DownloadAdResponse;
import com.belvaza.splashscreen.Log.LogADDao;
import com.belvaza.utils.AppLog;

class AdLoadListener implements AdListener
{
  final AdLoadTask task;
  
  AdLoadListener(AdLoadTask task)
  {
    this.task = task;
  }

  @Override
  public void onAdFailed(int type, String errorMsg)
  {
    AppLog.log(""+type);
    if(task.owner.listener!=null)
      task.owner.listener.onNoSplash();
  }
  
  @Override
  public void onAdLoaded(AdModel adModel)
  {
    // Position "0" treats the model as a DownloadAdResponse; only non-download ads are logged,
    // stored with the current time and reported, so a download ad produces no listener call.
    if("0".equals(task.adPosition)){
      if(!((DownloadAdResponse)adModel).isDownloadAd()){
        AppLog.log(""+JSONObject.toJSONString(adModel));
        LogADDao dao = new LogADDao();
        dao.insertAd("", System.currentTimeMillis(), "", adModel.getAdId(), "", adModel.getTitle());
        if(task.owner.listener!=null)
          task.owner.listener.onAdLoaded(task.adPosition, task.owner.adLoader);
      }
    }else if("1".equals(task.adPosition)){
      // Position "1" reports only when a response exists; any other position reports nothing.
      if(adModel.isExistAdResponse() && task.owner.listener!=null)
        task.owner.listener.onAdLoaded(task.adPosition, task.owner.adLoader);
    }
  }

}
