/*
 * Request that sends a single id, boxed to Long under the key "id", with a fixed service code; the
 * id is 0 when setId was never called.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class DelInterestCircleBannedReqData extends BaseLoginServiceRequest
{
    private long id;

    protected JSON getDataValue()
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", Long.valueOf(this.id));
        return jsonObject;
    }

    public long getId()
    {
        return this.id;
    }

    protected String getServiceData()
    {
        return "TXQ_XQQ016";
    }

    public void setId(long id)
    {
        this.id = id;
    }
}
