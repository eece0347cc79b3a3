/*
 * Target of PublishBbsResponseData, which parses the whole answer into it and sets result_ to true
 * when result_ is false but code_ is "0". fastjson fills each property through the setters, whose
 * names keep the trailing underscore of the keys.
 */
package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * Whole answer of a publish: {"result_":true,"code_":"0","message_":"...","score":"5",
 * "share":{post}}. score is the points earned, share the post as stored.
 */
public class PublishBbsResult implements Serializable {

    private boolean result_;
    private String code_;
    private String message_;
    /**
     * The points arrive as text, not as a number.
     */
    private String score;
    private BbsInfoResult share;

    public boolean isResult_() {
        return result_;
    }

    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public String getMessage_() {
        return message_;
    }

    public void setMessage_(String message_) {
        this.message_ = message_;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public BbsInfoResult getShare() {
        return share;
    }

    public void setShare(BbsInfoResult share) {
        this.share = share;
    }
}
