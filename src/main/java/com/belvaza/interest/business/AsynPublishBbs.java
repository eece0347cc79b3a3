/*
 * Runs one background thread that sends queued forum posts one at a time with a blocking remote
 * call and reports each outcome by broadcast. Callers get the shared instance from getInstance and
 * hand it items through enqueue, which starts the thread if it is not alive. run takes items from
 * pendingQueue and holds the one being sent in current. On any failure, markFailed puts that item
 * at the front of failedItems. getAllItems merges failed, in-flight and pending items for display,
 * and retryById moves a failed item back into the queue. Once running is cleared, the loop ends
 * after its current pass and the static instance is reset to null.
 */
package com.belvaza.interest.business;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.rest.entities.bbs.PublishBbsReqData;
import com.belvaza.rest.entities.bbs.PublishBbsResponseData;
import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.AppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 后台异步发帖子
 */
public class AsynPublishBbs extends Thread {

    //线程是否继续运行
    private boolean running;

    /**
     * Comes from SystemApplication rather than from a screen, and is used here only to send the
     * success and failure broadcasts.
     */
    private Context context;

    public AsynPublishBbs() {
        this.running = true;
        context = SystemApplication.getInstance2();
    }

    //发帖队列
    private BlockingQueue<AsynPublishBbsItem> pendingQueue = new LinkedBlockingDeque<AsynPublishBbsItem>();
    //上传失败队列
    private List<AsynPublishBbsItem> failedItems = new CopyOnWriteArrayList<AsynPublishBbsItem>();
    //当前正在上传的信息
    private AsynPublishBbsItem current = null;

    /**
     * Reset to null at the end of run, so the next getInstance call builds a fresh thread object.
     */
    public static AsynPublishBbs instance;

    /**
     * Creates the instance lazily on first use; every later call returns the same object until run
     * finishes.
     */
    public static AsynPublishBbs getInstance() {
        if (instance == null) {
            instance = new AsynPublishBbs();
        }
        return instance;
    }

    /**
     * Returns a new list, so callers can hold or sort it without touching the live queues. It is
     * sorted by compareTo, newest tempId first: failed 3, in-flight 5 and pending 7 come back as
     * 7, 5, 3.
     */
    public List<AsynPublishBbsItem> getAllItems() {
        List<AsynPublishBbsItem> items = new ArrayList<AsynPublishBbsItem>();
        for (AsynPublishBbsItem item : failedItems) {
            items.add(item);
        }
        // The worker thread sets current to null between items, so it is read once into a local;
        // the null check and the add then see the same value.
        AsynPublishBbsItem inFlight = current;
        if (inFlight != null) {
            items.add(inFlight);
        }
        for (AsynPublishBbsItem item : pendingQueue) {
            items.add(item);
        }
        Collections.sort(items);
        return items;
    }

    /**
     * Scans every failed item and keeps the last one whose tempId matches; an unknown id does
     * nothing.
     */
    public void retryById(long id) {
        AsynPublishBbsItem item = null;
        for (AsynPublishBbsItem toRetry : failedItems) {
            if (id == toRetry.getTempId()) {
                item = toRetry;
            }
        }
        if (item != null) {
            // The item gets its place in the pending queue before it leaves the failed list.
            enqueue(item);
            failedItems.remove(item);
        }
    }

    /**
     * LinkedBlockingDeque built without a capacity is bounded only at Integer.MAX_VALUE, so offer
     * normally succeeds and returns true. The worker thread is started lazily on the first
     * enqueue.
     */
    public boolean enqueue(AsynPublishBbsItem item) {
        boolean success = false;
        if (pendingQueue.offer(item)) {
            if (!this.isAlive()) {
                AppLog.log("--线程未启动，开始启动---");
                start();
            }
            success = true;
        }
        return success;
    }

    /**
     * Only clears the flag; run checks it at the top of each pass, so a thread blocked in take
     * keeps waiting until another item arrives.
     */
    public void stopRunning() {
        running = false;
    }

    /**
     * Leaves the item now being sent alone, so its broadcast still follows.
     */
    public void clearAll() {
        pendingQueue.clear();
        failedItems.clear();
    }

    @Override
    public void run() {
        // Each pass handles exactly one item: wait, send, then broadcast success or mark it
        // failed.
        while (running) {
            // Cleared while waiting so getAllItems does not report an item that has already
            // finished as in flight.
            current = null;

            //从异步队列里取出一个发帖信息
            try {
                // An interrupt skips to the next pass, where the running flag decides whether to
                // keep waiting.
                current = pendingQueue.take();//没有元素则在此阻塞
            } catch (InterruptedException e) {
                e.printStackTrace();
                continue;
            }

            if (current == null) {
                //若没有元素，把线程停了吧
                stopRunning();
                continue;
            }
            PublishBbsReqData req = current.getReqData();
            //图片文件的路径列表
            List<String> imgPaths = req.getImgPath();
            String[] paths = null;
            // A null or empty image list leaves paths null, so the post goes out without files.
            if (imgPaths != null && imgPaths.size() > 0) {
                paths = new String[imgPaths.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = imgPaths.get(i);
                }
            }
            try {
                // With no network the server is not called; the item fails at once with an offline
                // message.
                if (AppUtils.isNetworkAvailable()) {
                    RemoteAccessor remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
                    AppLog.log("---兴趣圈异步发帖入参：" + req.toJsonString());
                    // 接口返回结果
                    PublishBbsResult result = remoteAccessor.executeSync(req.getRequestMethod(),
                            null, req.toJsonString(), paths, new PublishBbsResponseData());
                    if (result != null) {
                        //是否成功
                        if (result.isResult_()) {
                            //移除失败缓存中的当前项
                            failedItems.remove(current);
                            AppLog.log("---兴趣圈异步发帖结果：" + JSON.toJSONString(result));
                            // Receivers match the post by its tempId and get the server result
                            // with it.
                            Intent success = new Intent("action_interest_asyn_publish_success");
                            success.putExtra("arg_interest_id", current.getTempId());
                            success.putExtra("arg_interest_bbs_info", result);
                            context.sendBroadcast(success);
                        } else {
                            AppLog.log("---兴趣圈异步发帖失败：" + JSON.toJSONString(result));
                            // The server's own message becomes the failure reason shown to the
                            // user.
                            markFailed(current, result.getMessage_());
                        }
                    } else {
                        AppLog.log("---兴趣圈异步发帖失败：null");
                        markFailed(current, "");
                    }
                } else {
                    AppLog.log("---兴趣圈异步发帖失败：null");
                    markFailed(current, "未连接网络，无法发帖");
                }
            } catch (Exception e) {
                // 发布帖子 异常啦
                AppLog.log("---兴趣圈异步发帖失败：" + e.getMessage());
                e.printStackTrace();
                markFailed(current, "");
            }
            current = null;
            //一般上面若不成功的话，就会把它放到上传失败的队列中
        }
        //若把运行状态停了，就把静态实例停了
        instance = null;
    }

    /**
     * Sets the failure state on the item itself, so getAllItems shows it as failed. Index 0 keeps
     * the newest failure first in the list. The broadcast carries the tempId and the message.
     */
    private void markFailed(AsynPublishBbsItem item, String msg) {
        item.setFailure(true);
        item.setFailureMsg(msg);
        failedItems.add(0, item);
        Intent failed = new Intent("action_interest_asyn_publish_failure");
        failed.putExtra("arg_interest_id", item.getTempId());
        failed.putExtra("arg_interest_asyn_publish_failure_msg", msg);
        context.sendBroadcast(failed);
    }

    /**
     * 异步上传帖子的日志信息项
     */
    public static class AsynPublishBbsItem implements Serializable, Comparable<AsynPublishBbsItem> {
        //临时id
        private long tempId;
        //上传的信息
        private PublishBbsReqData reqData;
        //是否是上传失败信息
        private boolean failure;
        //失败原因
        private String failureMsg;

        // 按临时id降序排列
        @Override
        public int compareTo(@NonNull AsynPublishBbsItem another) {
            // The arguments are swapped to give descending order; for this 5 and another 7,
            // Long.compare(7, 5) is positive, so 5 sorts after 7. Long.compare also avoids the
            // overflow a subtraction could hit.
            return Long.compare(another.getTempId(), this.getTempId());
        }

        public String getFailureMsg() {
            return failureMsg;
        }

        public PublishBbsReqData getReqData() {
            return reqData;
        }

        /**
         * tempId is the key retryById matches on and the id sent in both the success and failure
         * broadcasts.
         */
        public long getTempId() {
            return tempId;
        }

        public boolean isFailure() {
            return failure;
        }

        public void setFailure(boolean failure) {
            this.failure = failure;
        }

        public void setFailureMsg(String failureMsg) {
            this.failureMsg = failureMsg;
        }

        public void setReqData(PublishBbsReqData reqData) {
            this.reqData = reqData;
        }

        public void setTempId(long tempId) {
            this.tempId = tempId;
        }
    }
}
