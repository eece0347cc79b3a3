package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks for the topic cards ("话题卡片") mixed into the post feed (service TXQ_XQQ036). It sends no
 * data fields.
 */
public class TopicCardReqData extends BaseLoginServiceRequest {

    @Override
    protected JSON getDataValue() {
        return null;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ036";
    }
}
