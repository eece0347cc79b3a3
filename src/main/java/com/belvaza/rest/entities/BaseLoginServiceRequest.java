/*
 * Base of the signed-in service requests. Subclasses supply the service code and the data object,
 * and toJsonString joins them with the saved login token into the body sent to the fixed request
 * method.
 */
package com.belvaza.rest.entities;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

/**
 * A call of a signed-in service: posted to service_iface40/servicenew.action as
 * {"service": code, "token": the saved login token, "data": {...}}.
 */
public abstract class BaseLoginServiceRequest implements JsonTransfer, RequestData {

    public static final String SERVICE_METHOD = "service_iface40/servicenew.action";

    protected abstract JSON getDataValue();

    protected abstract String getServiceData();

    @Override
    public String getRequestMethod() {
        return SERVICE_METHOD;
    }

    @Override
    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("service", getServiceData());
        // The token is looked up each time toJsonString runs, so a request object built earlier
        // still carries the token current at sending. If no ApplicationPreference bean is found,
        // the token is put as null.
        ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        json.put("token", preference == null ? null : preference.getToken());
        json.put("data", getDataValue());
        return json.toJSONString();
    }
}
