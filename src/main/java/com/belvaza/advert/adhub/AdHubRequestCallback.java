package com.belvaza.advert.adhub;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belvaza.advert.AdListener;
import com.belvaza.utils.AppLog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 定义AdHub广告请求回调者
 */
class AdHubRequestCallback extends StringCallback {
    /**
     * 中心管理对象
     */
    final AdHubManager adHub;
    /**
     * 业务结果监听
     */
    final AdListener listener;

    AdHubRequestCallback(AdHubManager adHub,AdListener listener) {
        this.adHub = adHub;
        this.listener = listener;
    }

    /**
     * Every response with ad data replaces adHub.modelImpl; an empty one is reported as a failure
     * and leaves it as it was. Two overlapping requests leave whichever response arrived last.
     */
    @Override
    public void onResponse(String response, int id) {
        AppLog.info("请求广告成功",response);
        //转换实体
        AdHubInfo adHubInfo = new Gson().fromJson(response, AdHubInfo.class);
        if(adHubInfo == null){
            if(listener != null){
                listener.onAdFailed(id,"广告数据为空");
            }
            return;
        }
        //广告数据模型
        adHub.modelImpl = new AdHubModelImpl();
        adHub.modelImpl.setAdHubInfo(adHubInfo);
        // adIdInfo is the request object serialized with fastjson, and spaceInfo is the response's
        // space info serialized the same way.
        adHub.modelImpl.setAdIdInfo(JSON.toJSONString(adHub.reqInfo));
        adHub.modelImpl.setSpaceInfo(JSON.toJSONString(adHubInfo.getSpaceInfo()));
        //自实现,广告对象返回
        if(listener != null){
            listener.onAdLoaded(adHub.modelImpl);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        AppLog.info("请求广告失败",e.getMessage());
        //自实现,返回失败信息
        if(listener != null){
            // The request id is passed as the failure code. With no listener, failures are only
            // logged.
            listener.onAdFailed(id,e.getMessage());
        }
    }
}
