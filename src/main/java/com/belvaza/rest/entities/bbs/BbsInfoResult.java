/*
 * fastjson fills this bean from a post object in the feed and detail answers, key by key through
 * its setters, and screens read it back through the getters. Keys missing from an answer leave
 * numbers at 0, booleans false, and strings and lists null, so callers must expect those defaults.
 */
package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * One post of the boards and circles: author, text, pictures, counters and pin state. The
 * isAsyncPublish* fields mark a local placeholder for a post still being sent.
 */
public class BbsInfoResult implements Serializable {

    /**
     * This is the post's id, the value BbsDetailReqData sends as shareId to fetch the post again.
     */
    private long id;
    /**
     * This is the author's user id, the same kind of id that BbsUserInfoRequest sends as userId.
     */
    private long userId;
    private long circleId;
    private String name;
    private String icon;
    private boolean customAvatar;
    private String sex;
    private int vip;
    private String schoolName;
    private String content;
    private String topicString;
    private int seeScope;
    /**
     * Holds the picture addresses in the order they were sent. It is null, not empty, when the
     * answer has no imagePath key.
     */
    private java.util.ArrayList<String> imagePath;
    /**
     * time and updateTime stay as the server's text, and nothing here parses or compares them.
     */
    private String time;
    private String updateTime;
    /**
     * reply, shareCount and praiseCount are copied from the answer as they are. Nothing here keeps
     * reply in step with the size of replyList.
     */
    private long reply;
    private long shareCount;
    private long praiseCount;
    /**
     * These are pin values, one per feed, named after the feed types "all", "hot" and "school"
     * that BbsIndexListReqData sends. They are ints rather than booleans, so callers compare them
     * as numbers.
     */
    private int allTop;
    private int hotTop;
    private int schoolTop;
    /**
     * These are accessed through getIsAdmin/setIsAdmin and getIsShieldWhite/setIsShieldWhite, so
     * fastjson uses the property names isAdmin and isShieldWhite. Renaming the accessors to the
     * usual isX form changes the name written to JSON.
     */
    private boolean isAdmin;
    private boolean isShieldWhite;
    /**
     * isAsyncPublishBbs and isAsyncPublishFailed follow the same getIs/setIs pattern.
     * asyncPublishFailesMsg keeps its spelling, which is also its property name.
     */
    private boolean isAsyncPublishBbs;
    private boolean isAsyncPublishFailed;
    private String asyncPublishFailesMsg;
    /** The comments, as the post page gets the post by its id (TXQ_XQQ040). */
    private java.util.List<ReplyBbsResult> replyList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isCustomAvatar() {
        return customAvatar;
    }

    public void setCustomAvatar(boolean customAvatar) {
        this.customAvatar = customAvatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopicString() {
        return topicString;
    }

    public void setTopicString(String topicString) {
        this.topicString = topicString;
    }

    public int getSeeScope() {
        return seeScope;
    }

    public void setSeeScope(int seeScope) {
        this.seeScope = seeScope;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes show up in this post.
     */
    public java.util.ArrayList<String> getImagePath() {
        return imagePath;
    }

    public void setImagePath(java.util.ArrayList<String> imagePath) {
        this.imagePath = imagePath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getReply() {
        return reply;
    }

    public void setReply(long reply) {
        this.reply = reply;
    }

    public long getShareCount() {
        return shareCount;
    }

    public void setShareCount(long shareCount) {
        this.shareCount = shareCount;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getAllTop() {
        return allTop;
    }

    public void setAllTop(int allTop) {
        this.allTop = allTop;
    }

    public int getHotTop() {
        return hotTop;
    }

    public void setHotTop(int hotTop) {
        this.hotTop = hotTop;
    }

    public int getSchoolTop() {
        return schoolTop;
    }

    public void setSchoolTop(int schoolTop) {
        this.schoolTop = schoolTop;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean getIsShieldWhite() {
        return isShieldWhite;
    }

    public void setIsShieldWhite(boolean isShieldWhite) {
        this.isShieldWhite = isShieldWhite;
    }

    public boolean getIsAsyncPublishBbs() {
        return isAsyncPublishBbs;
    }

    public void setIsAsyncPublishBbs(boolean isAsyncPublishBbs) {
        this.isAsyncPublishBbs = isAsyncPublishBbs;
    }

    public boolean getIsAsyncPublishFailed() {
        return isAsyncPublishFailed;
    }

    public void setIsAsyncPublishFailed(boolean isAsyncPublishFailed) {
        this.isAsyncPublishFailed = isAsyncPublishFailed;
    }

    public String getAsyncPublishFailesMsg() {
        return asyncPublishFailesMsg;
    }

    public void setAsyncPublishFailesMsg(String asyncPublishFailesMsg) {
        this.asyncPublishFailesMsg = asyncPublishFailesMsg;
    }

    /**
     * This is null when the answer has no replyList key, so a caller should check it before
     * iterating.
     */
    public java.util.List<ReplyBbsResult> getReplyList() {
        return replyList;
    }

    public void setReplyList(java.util.List<ReplyBbsResult> replyList) {
        this.replyList = replyList;
    }
}
