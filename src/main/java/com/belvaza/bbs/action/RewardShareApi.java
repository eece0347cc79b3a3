/*
 * Sends a reward score for a post. rewardBbs builds a RewardShareReqData from the post id and the
 * score, logs it and sends it through the factory's RemoteAccessor. The reply goes to a
 * BbsAdmireCallback, which is given this API, the caller's RewardCallback, the score and the post
 * info.
 */
package com.belvaza.bbs.action;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.bbs.model.RewardShareReqData;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.utils.AppLog;

public class RewardShareApi {

    Context context;

    public RewardShareApi(Context context) {
        this.context = context;
    }

    /**
     * 赞赏帖子
     *
     * @param bbsInfo  帖子信息
     * @param score    赞赏分数
     * @param callback 成功后执行的回调
     */
    public void rewardBbs(BbsInfoResult bbsInfo, int score, final RewardCallback callback) {
        RewardShareReqData reqData = new RewardShareReqData();
        // bbsInfo must not be null; only its id goes into the request.
        reqData.setShareId(bbsInfo.getId());
        reqData.setScore(score);
        AppLog.debug("---调用赞赏帖子接口入参：" + reqData.toJsonString());

        RemoteAccessor accessor = BeanFactoryHelper.getFactory().getBean(RemoteAccessor.class);
        BbsAdmireCallback admireCallback = new BbsAdmireCallback(this, callback, score, bbsInfo);
        // a refusal is toasted on the caller's screen
        admireCallback.setContext(context);
        accessor.request(reqData.getRequestMethod(), null, reqData.toJsonString(), admireCallback);
    }

    /**
     * 赞赏结束的回调
     */
    public interface RewardCallback {
        void onRewarded();
    }
}
