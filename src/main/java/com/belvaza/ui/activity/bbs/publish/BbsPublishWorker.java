/*
 * A background thread takes BbsPublishRequest items one at a time from a shared BlockingQueue and
 * uploads each to the server. For each request it copies the fields into a PublishBbsReqData,
 * turns the image path list into an array, and sends both through the RemoteAccessor bean. The
 * BbsPublishListener receives the outcome as a response, as an error message when the device is
 * offline, or as an exception. quit sets the stopped flag and interrupts the blocking take so the
 * loop can return.
 */
package com.belvaza.ui.activity.bbs.publish;

import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.utils.AppLog;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Description:
 * 网络请求线程
 */
public class BbsPublishWorker extends Thread{
    private final BlockingQueue<BbsPublishRequest> requestQueue;
    private BbsPublishListener listener;
    /**
     * The field is volatile so that a value written by quit on another thread is seen by the run
     * loop.
     */
    private volatile boolean stopped = false;

    public BbsPublishWorker(BlockingQueue<BbsPublishRequest> queue, BbsPublishListener listener) {
        requestQueue = queue;
        this.listener = listener;
    }
    public void quit() {
        stopped = true;
        interrupt();
    }
    @Override
    public void run() {
        // Runs uploads at background priority, below the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            BbsPublishRequest bbsPublishRequest;
            try {
                // Blocks until a request is available. An interrupt that does not come from quit
                // is ignored, and the loop waits again.
                bbsPublishRequest = requestQueue.take();
            } catch (InterruptedException e) {
                if (stopped) {
                    return;
                }
                continue;
            }

            PublishBbsReqData param = new PublishBbsReqData();
            param.setContent(bbsPublishRequest.getContent());
            param.setShareTo(bbsPublishRequest.getIsSawByAll());
            param.setTopics(bbsPublishRequest.getTopicId());
            param.setReward(bbsPublishRequest.isReward());
            param.setRewardMessage(bbsPublishRequest.getRewardMessage());

            List<String> list = bbsPublishRequest.getImagePath();
            // Stays null when the list is null or empty, so the remote call receives null rather
            // than a zero-length array.
            String[] imagePaths = null;
            if (list != null && list.size() > 0) {
                imagePaths = new String[list.size()];
                for (int i = 0; i < imagePaths.length; i++) {
                    imagePaths[i] = list.get(i);
                }
            }
            try {
                // Connectivity is checked before each upload. When offline, the request is
                // reported through onErrorMessage and no network call is made.
                if (AppUtils.isNetworkConnected()) {
                    RemoteAccessor remoteAccessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
                    AppLog.debug("---发布帖子入参：" + param.toJsonString());
                    PublishBbsResult result = remoteAccessor.request(param.getRequestMethod(), null, param.toJsonString(), imagePaths, new PublishBbsResponseData());
                    AppLog.debug("---发布帖子结果：" + JSONObject.toJSONString(result));
                    listener.onResponse(bbsPublishRequest, result);
                } else {
                    listener.onErrorMessage(bbsPublishRequest, null, "未连接网络，无法发帖");
                }
            } catch (Exception e) {
                listener.onException(bbsPublishRequest, null, e);
            }
        }
    }
}
