package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

/**
 * Hands the route's circle {"id":...} to the circle's home (InterestHomeActivity).
 */
public class InterestCircleDetailDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        if (!TextUtils.isEmpty(param)) {
            bundle.put("interest_id", JSON.parseObject(param).getLong("id"));
        }
        return true;
    }
}
