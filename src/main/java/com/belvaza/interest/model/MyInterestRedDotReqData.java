/*
 * Builds the red-dot request by turning the seeLog list into a JSON array. Each entry becomes one
 * interestId/accessTime pair, kept in list order.
 */
package com.belvaza.interest.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Request for service TXQ_XQQ033: sends when the user last looked at each circle
 * (seeLog: [{"interestId":..,"accessTime":..}]) and gets back which circles have new posts since.
 */
public class MyInterestRedDotReqData extends BaseLoginServiceRequest {

    /**
     * Starts empty, so an untouched request sends an empty seeLog array.
     */
    private List<InterestAccessTimeModel> seeLog = new ArrayList<InterestAccessTimeModel>();

    public List<InterestAccessTimeModel> getSeeLog() {
        return seeLog;
    }

    public void setSeeLog(List<InterestAccessTimeModel> seeLog) {
        this.seeLog = seeLog;
    }

    @Override
    protected JSONObject getDataValue() {
        JSONArray logs = new JSONArray();
        // A null list, possible through setSeeLog, also yields an empty array instead of failing.
        if (seeLog != null) {
            for (InterestAccessTimeModel model : seeLog) {
                // Only these two fields are copied by name into a new object; nothing else on the
                // model is sent.
                JSONObject log = new JSONObject();
                log.put("interestId", model.getInterestId());
                log.put("accessTime", model.getAccessTime());
                logs.add(log);
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("seeLog", logs);
        return jsonObject;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ033";
    }
}
