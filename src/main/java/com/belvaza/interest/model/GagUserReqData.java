/*
 * Request that sends a user id, a circle id, a reason and a time as JSON under their field names,
 * with a fixed service code. The ids are boxed to Long and the time to Integer for the JSON map.
 * The reason is put as it is and may be null. The time's unit is not fixed here; the value passes
 * through unchanged.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class GagUserReqData extends BaseLoginServiceRequest
{
    private long circleId;
    private String reason;
    private int time;
    private long userId;

    public long getCircleId()
    {
        return this.circleId;
    }

    protected JSONObject getDataValue()
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", Long.valueOf(this.userId));
        jsonObject.put("circleId", Long.valueOf(this.circleId));
        jsonObject.put("reason", this.reason);
        jsonObject.put("time", Integer.valueOf(this.time));
        return jsonObject;
    }

    public String getReason()
    {
        return this.reason;
    }

    protected String getServiceData()
    {
        return "TXQ_XQQ014";
    }

    public int getTime()
    {
        return this.time;
    }

    public long getUserId()
    {
        return this.userId;
    }

    public void setCircleId(long circleId)
    {
        this.circleId = circleId;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public void setTime(int time)
    {
        this.time = time;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }
}
