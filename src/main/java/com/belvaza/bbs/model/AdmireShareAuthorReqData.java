package com.belvaza.bbs.model;

import com.alibaba.fastjson.JSON;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * Asks whether the signed-in user may receive rewards ("赞赏") for posts (service TXQ_XQQ034).
 * It sends no data fields.
 */
public class AdmireShareAuthorReqData extends BaseLoginServiceRequest {

    @Override
    protected JSON getDataValue() {
        return null;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_XQQ034";
    }
}
