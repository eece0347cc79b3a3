/*
 * Holds the score and circle statistics from WD002, parsed by My002ResponseData. Every field is a
 * primitive, so any key missing from the answer reads as 0 or false.
 */
package com.belvaza.rest.entities.my;

import java.io.Serializable;

/**
 * 我的：积分与同学圈统计
 */
public class My002Result implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 当前积分 */
    private int score;
    /** 获赞数 */
    private int likeCount;
    /** 发帖（分享）数 */
    private int shareCount;
    /** 今天是否已签到 */
    private boolean signedToday;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * A false here may also mean the key was absent from the answer, since the field defaults to
     * false.
     */
    public boolean isSignedToday() {
        return signedToday;
    }

    public void setSignedToday(boolean signedToday) {
        this.signedToday = signedToday;
    }
}
