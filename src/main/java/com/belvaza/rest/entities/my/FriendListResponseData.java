/*
 * Picks a parser by the first non-blank character of the data text. It falls back to an empty
 * list, so callers never get null for text it does not recognise.
 */
package com.belvaza.rest.entities.my;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.AbstractResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the friend list of IM_003: data is either the array of friends or {"rows":[...]}.
 */
public class FriendListResponseData extends AbstractResponseData<List<FriendInfo>> {

    @Override
    protected List<FriendInfo> translateToObject(String dataAsStr) {
        // The text is trimmed so leading whitespace does not hide the '[' or '{'; dataAsStr must
        // not be null.
        String text = dataAsStr.trim();
        if (text.startsWith("[")) {
            return JSON.parseArray(text, FriendInfo.class);
        }
        if (text.startsWith("{")) {
            JSONObject json = JSON.parseObject(text);
            // getString gives the rows value back as JSON text, which is then parsed again. For
            // example, {"rows":[{"friendId":1}]} yields one friend.
            String rows = json.getString("rows");
            if (rows != null) {
                return JSON.parseArray(rows, FriendInfo.class);
            }
        }
        // Reached for any other text, and for an object with no "rows" key.
        return new ArrayList<FriendInfo>();
    }
}
