/*
 * Holds the outcome of one daily sign-in (WD003, sent by SignDataRequest), parsed by
 * SignDataResponse. Its signid is the value a later SignMoodRequest sends back, so the mood upload
 * can only follow a sign-in whose result has been read.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

/**
 * 签到结果
 */
public class SignDataResult implements Serializable {

    /**
     * Kept at 1 so Java serialization accepts stored copies while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** 签到记录编号，上传心情时带回 */
    private String signid;
    /** 签到日期，yyyy-MM-dd HH:mm:ss */
    private String signdate;
    /** 本次签到加的积分 */
    private int addScore;
    /** 签到后的积分 */
    private int nowScore;
    /** 每日一句 */
    private String parable;
    /** 每日一句的作者 */
    private String parableAuthor;

    public String getSignid() {
        return signid;
    }

    public void setSignid(String signid) {
        this.signid = signid;
    }

    public String getSigndate() {
        return signdate;
    }

    public void setSigndate(String signdate) {
        this.signdate = signdate;
    }

    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }

    /**
     * Taken from the server as sent; it is not computed here as an earlier score plus addScore.
     */
    public int getNowScore() {
        return nowScore;
    }

    public void setNowScore(int nowScore) {
        this.nowScore = nowScore;
    }

    public String getParable() {
        return parable;
    }

    public void setParable(String parable) {
        this.parable = parable;
    }

    public String getParableAuthor() {
        return parableAuthor;
    }

    public void setParableAuthor(String parableAuthor) {
        this.parableAuthor = parableAuthor;
    }
}
