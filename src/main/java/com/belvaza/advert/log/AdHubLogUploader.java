package com.belvaza.advert.log;

import java.util.List;

/**
 * AdHub日志上传
 */
public class AdHubLogUploader {
    /**
     * 上传日志
     * @param viewEndpoint true:使用广告展示位置
     * @param loginUserId 登录用户ID
     * @param logList 日志集合
     * @param callback 上传回调函数
     */
    public static void upload(boolean viewEndpoint,long loginUserId,final List<AdHubLogInfo> logList,UploadCallback callback){
        // Returns at once. onSuccess runs on the upload thread, and only on success; no callback
        // marks a failure.
        new AdHubLogTask(viewEndpoint,loginUserId,logList,callback).start();
    }

    /**
     * 上传结果回调者
     */
    public static interface UploadCallback{
        /**
         * 数据上传成功
         */
        void onSuccess();
    }
}
