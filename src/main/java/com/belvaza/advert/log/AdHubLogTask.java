/*
 * Uploads a batch of ad log entries on its own thread, started by AdHubLogUploader.upload. It
 * posts a JSON body with the platform, the user id and the entries to either the view log URL or
 * the click log URL, both held statically on AdHubManager, then parses the reply as an
 * AdHubLogResult. The callback fires only for a 200 reply whose result reports success; every
 * other outcome is just logged or ignored.
 */
package com.belvaza.advert.log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.advert.adhub.AdHubManager;
import com.belvaza.utils.AppLog;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * AdHub日志上传任务
 */
final class AdHubLogTask extends Thread{
    /**
     * true:使用广告展示位置
     */
    final boolean viewEndpoint;
    /**
     * 登录用户ID
     */
    final long userId;
    /**
     * 日志集合
     */
    final List<AdHubLogInfo> logList;
    /**
     * 上传回调函数
     */
    final AdHubLogUploader.UploadCallback callback;

    AdHubLogTask(boolean viewEndpoint, long userId, List<AdHubLogInfo> logList, AdHubLogUploader.UploadCallback callback) {
        this.viewEndpoint = viewEndpoint;
        this.userId = userId;
        // The list is kept by reference, so any change the caller makes before run serializes it
        // is included in the upload.
        this.logList = logList;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient client = new DefaultHttpClient();
        try{
            HttpPost httpPost = null;
            if(viewEndpoint){
                httpPost = new HttpPost(AdHubManager.viewLogUrl);
            }else{
                httpPost = new HttpPost(AdHubManager.clickLogUrl);
            }
            httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
            httpPost.setHeader("Accept", "application/json");
            // fastjson writes logList as a JSON array of AdHubLogInfo objects when the body is
            // turned into a string.
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("platform","android");
            jsonParam.put("userId",userId);
            jsonParam.put("logInfo",logList);
            AppLog.debug("AdHub日志提交数据="+jsonParam.toString());
            AppLog.debug("AdHub日志提交数据用户="+userId);
            // The body is encoded as UTF-8 to match the charset named in the Content-Type header.
            httpPost.setEntity(new StringEntity(jsonParam.toString(), HTTP.UTF_8));
            HttpResponse response = client.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            // A non-200 status ends the task with no callback and no log line.
            if (statusCode == 200) {
                String result = EntityUtils.toString(response.getEntity());
                AppLog.debug("AdHub日志提交数据返回结果="+result);
                AdHubLogResult logResult = JSON.parseObject(result, AdHubLogResult.class);
                // Both checks must pass: code_ 0 with result_ false, or result_ true with a
                // non-zero code_, is treated as a failure.
                if(logResult != null && logResult.getCode_() == 0 && logResult.isResult_()){
                    if(callback != null){
                        callback.onSuccess();
                    }
                }else if(logResult != null){
                    AppLog.debug("AdHub日志提交数据失败:"+logResult.getMessage_());
                }
            }
        }catch (Exception e){
            AppLog.debug("AdHub日志提交数据失败:"+e);
        }finally{
            // Shuts the per-task client down whatever the outcome.
            client.getConnectionManager().shutdown();
        }
    }
}
