/*
 * Request that sends one circle id, boxed to Long under the key "circleId", with a fixed service
 * code. The id is 0 when setCircleId was never called, and it is sent without any check.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class InterestApplyNumberReqData extends BaseLoginServiceRequest
{
    private long circleId;

    public long getCircleId()
    {
        return this.circleId;
    }

    protected JSON getDataValue()
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("circleId", Long.valueOf(this.circleId));
        return jsonObject;
    }

    protected String getServiceData()
    {
        return "TXQ_XQQ011";
    }

    public void setCircleId(long circleId)
    {
        this.circleId = circleId;
    }
}
