/*
 * Carries a new post for a circle. The circle id, text, topics and visibility go into the JSON
 * payload. The picture paths stay out of that payload and are kept for the multipart upload that
 * the class comment describes. Getters and setters let the whole request be read back as one
 * object.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a post into a circle (service TXQ_XQQ003); the pictures at imgPath go along as files
 * of the same multipart request.
 */
public class PublishBbsReqData extends BaseLoginServiceRequest implements Serializable {

    private long circleId;
    private String content;
    private String topics;
    private int shareTo;
    /**
     * Starts as an empty list, so getImgPath is non-null unless setImgPath was given null; a post
     * without pictures leaves it empty.
     */
    private List<String> imgPath = new ArrayList<String>();

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    /**
     * Who may see the post (0 everyone).
     */
    public int getShareTo() {
        return shareTo;
    }

    public void setShareTo(int shareTo) {
        this.shareTo = shareTo;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<String> imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONObject json = new JSONObject();
        json.put("circleId", circleId);
        json.put("content", content);
        json.put("topics", topics);
        // shareTo is a primitive int, so leaving it unset sends 0, the everyone case.
        json.put("shareTo", shareTo);
        return json;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ003";
    }
}
