/*
 * Holds one queued post-publishing job: its text, local image paths, visibility flag, topic id,
 * timestamp and reward fields, plus optional callbacks. A BbsPublishQueue is attached with
 * setmPublishBbsQueue and a sequence number with setSequence. compareTo orders requests by
 * priority, highest first, and then by ascending sequence. When the job ends, deliverResponse or
 * deliverError calls the listener if one is set and also broadcasts an app-wide Intent tagged with
 * the timestamp, so any receiver registered for those actions learns the outcome. finish hands the
 * request back to its queue.
 */
package com.belvaza.ui.activity.bbs.publish;

import android.content.Intent;
import android.text.TextUtils;

import com.belvaza.rest.entities.bbs.PublishBbsResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.ScoreToast;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:
 * 发帖的任务
 */
public class BbsPublishRequest implements Serializable, Comparable<BbsPublishRequest>{

    private String content;//内容
    private ArrayList<String> imagePath;//图片本地地址
    private int isSawByAll;
    private String topicId;//话题ID
    /**
     * This is the only request field in the failure broadcast, and it is the value in both
     * broadcasts that tells receivers which post the result belongs to.
     */
    private long timesTamp;//时间戳

    private boolean reward;
    private String rewardMessage;

    private BbsPublishQueue mPublishBbsQueue;
    private ResponseListener mListener;
    private ErrorListener mErrorListener;

    public BbsPublishQueue getmPublishBbsQueue() {
        return mPublishBbsQueue;
    }

    public void setmPublishBbsQueue(BbsPublishQueue mPublishBbsQueue) {
        this.mPublishBbsQueue = mPublishBbsQueue;
    }
    public interface ResponseListener {
        void onResponse(BbsPublishRequest request, PublishBbsResult result);
    }
    public interface ErrorListener {
        void onError(String errorMsg);
    }
    public BbsPublishRequest() {
        this(null, null);
    }
    /**
     * A null listener is skipped and its field stays null; the deliver methods then only
     * broadcast.
     */
    public BbsPublishRequest(ResponseListener responseListener, ErrorListener errorListener) {
        if (responseListener != null) {
            mListener = responseListener;
        }
        if (errorListener != null) {
            mErrorListener = errorListener;
        }
    }
    /**
     * The error listener runs first, then the failure is always broadcast with the timestamp and
     * message, even when no listener is set.
     */
    public void deliverError(String msg) {
        if (mErrorListener != null) {
            mErrorListener.onError(msg);
        }
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_ASYNC_BBS_FAILED");
        intent.putExtra("BUNDLE_UPDATE_ASYNC_BBS_TIME_STAMP", timesTamp);
        intent.putExtra("BUNDLE_PUBLISH_FAILURE_MSG", msg);
        SystemApplication.getInstance().sendBroadcast(intent);
    }
    public void deliverResponse(BbsPublishRequest request, PublishBbsResult result) {
        if (mListener != null) {
            mListener.onResponse(request, result);
        }
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_ASYNC_BBS");
        // A visibility value of 0 becomes true in the extra, and any other value becomes false.
        intent.putExtra("BUNDLE_PUBLISH_TYPE", request.getIsSawByAll() == 0 ? true : false);
        intent.putExtra("BUNDLE_UPDATE_ASYNC_BBS", result.getShare());
        intent.putExtra("BUNDLE_UPDATE_ASYNC_BBS_TIME_STAMP", request.getTimesTamp());
        SystemApplication.getInstance().sendBroadcast(intent);
        // A toast appears only when the result carries a non-empty score.
        String score = result.getScore();
        if (!TextUtils.isEmpty(score)) {
            ScoreToast.make(SystemApplication.getInstance(), score).show();
        }
    }
    /**
     * Does nothing unless a queue was attached through setmPublishBbsQueue.
     */
    public void finish() {
        if (mPublishBbsQueue != null) {
            mPublishBbsQueue.finish(this);
        }
    }


    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    /**
     * Unless a subclass overrides this, every request reports NORMAL, so the priorities in
     * compareTo are equal and the sequence decides the order.
     */
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    private Integer mSequence;

    /**
     * mSequence starts null, so this throws IllegalStateException until setSequence has been
     * called.
     */
    public final int getSequence() {
        if (mSequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return mSequence;
    }

    public final BbsPublishRequest setSequence(int sequence) {
        mSequence = sequence;
        return this;
    }



    @Override
    public int compareTo(BbsPublishRequest other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();

        // With equal priorities the lower sequence sorts first: 3 against 7 gives 3-7 = -4.
        // Otherwise right ordinal minus left puts the higher priority first: HIGH (2) against
        // NORMAL (1) gives 1-2 = -1, so the HIGH request comes first.
        return left == right ?
                this.mSequence - other.mSequence :
                right.ordinal() - left.ordinal();
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImagePath() {
        return imagePath;
    }

    public int getIsSawByAll() {
        return isSawByAll;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImagePath(ArrayList<String> imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsSawByAll(int isSawByAll) {
        this.isSawByAll = isSawByAll;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public long getTimesTamp() {
        return timesTamp;
    }

    public void setTimesTamp(long timesTamp) {
        this.timesTamp = timesTamp;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public String getRewardMessage() {
        return rewardMessage;
    }

    public void setRewardMessage(String rewardMessage) {
        this.rewardMessage = rewardMessage;
    }
}
