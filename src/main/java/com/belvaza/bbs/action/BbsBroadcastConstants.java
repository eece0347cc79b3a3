package com.belvaza.bbs.action;

/**
 * 定义消息广播相关的常量
 */
public class BbsBroadcastConstants {

    /**
     * 分享状态变更广播ACTION
     */
    public final static String ACTION_SHARE_SUCCESS = "action_bbs_share_success";

    /**
     * 话题卡片数据更新广播ACTION
     */
    public final static String ACTION_TOPIC_CARD_UPDATE = "action_bbs_topic_card_update";

    /**
     * 赞赏分享成功广播ACTION
     */
    public final static String ACTION_ADMIRE_SUCCESS = "action_bbs_admire_success";

    /**
     * 用来存放分享ID的key
     */
    public final static String ARG_BBS_ID = "arg_bbs_id";

    /**
     * 用来存放话题卡片数据的key
     */
    public final static String ARG_TOPIC_CARD_DATA = "arg_bbs_topic_card_data";

    /**
     * 用来存放贴子的赞赏分数
     */
    public final static String ARG_ADMIRE_SCORE = "arg_bbs_admire_score";
}
