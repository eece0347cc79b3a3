/*
 * Copies the id field of a JSON param into the bundle as bbsId; an empty param adds nothing but
 * still proceeds.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class FriendPostDetailDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        if (!TextUtils.isEmpty(param)) {
            JSONObject json = JSON.parseObject(param);
            // A missing id key puts null under bbsId.
            bundle.put("bbsId", json.getLong("id"));
        }
        return true;
    }
}
