package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSONArray;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.List;

/**
 * Answer of GetFriendInfoReqData: the data array of profiles
 * {userId, userName, nickName, sex, customPic, customerId, customerName}.
 */
public class GetFriendInfoResponseData extends AbstractResponseData<List<ContactModel>> {

    @Override
    protected List<ContactModel> translateToObject(String dataAsStr) {
        return JSONArray.parseArray(dataAsStr, ContactModel.class);
    }
}
