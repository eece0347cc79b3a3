/*
 * Selects tab index 1 and, when a JSON param is given, picks a sub-tab from its type field.
 */
package com.belvaza.scheme.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.scheme.AbsSchemeDataTransfer;

import java.util.HashMap;

public class FriendCircleHomeDataTransfer extends AbsSchemeDataTransfer {

    @Override
    public boolean transferData(HashMap<String, Object> bundle, String param) {
        // Set even when param is empty; in that case no sub-tab key is added at all.
        bundle.put("arg_tab_index", 1);
        if (!TextUtils.isEmpty(param)) {
            JSONObject json = JSON.parseObject(param);
            String type = json.getString("type");
            // Mapping: hot gives 0, all gives 1, school gives 2. Any other or missing type falls
            // back to 0, so {"type":"news"} gives 0.
            if ("hot".equals(type)) {
                bundle.put("arg_bbs_subtab_index", 0);
            } else if ("all".equals(type)) {
                bundle.put("arg_bbs_subtab_index", 1);
            } else if ("school".equals(type)) {
                bundle.put("arg_bbs_subtab_index", 2);
            } else {
                bundle.put("arg_bbs_subtab_index", 0);
            }
        }
        return true;
    }
}
