/*
 * Stand-in backend calls of the chat screens: the IM profiles of users by id (IM_002), for the
 * signed-in user. The customer-service account "66" is known as 小丸子.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ImServices {

    static final String SERVICE_ID = "66";
    static final String SERVICE_NAME = "小丸子";

    private ImServices() {
    }

    static void install(CampusData data, Backend backend) {
        backend.onService("IM_002", call -> {
            if (data.userOfToken(call.body.getString("token")) == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONArray ids = call.body.getJSONObject("data").getJSONArray("ids");
            JSONArray profiles = new JSONArray();
            for (int i = 0; i < ids.size(); i++) {
                String id = ids.getString(i);
                if (SERVICE_ID.equals(id)) {
                    profiles.add(profile(id, SERVICE_NAME, SERVICE_NAME, null));
                    continue;
                }
                for (CampusData.User user : data.usersByMobile.values()) {
                    if (String.valueOf(user.id).equals(id)) {
                        profiles.add(profile(id, user.mobile, user.nickname, user.customPic));
                    }
                }
            }
            return Backend.ok(profiles);
        });
    }

    private static JSONObject profile(String id, String userName, String nickName, String pic) {
        JSONObject json = new JSONObject();
        json.put("userId", id);
        json.put("userName", userName);
        json.put("nickName", nickName);
        json.put("customPic", pic);
        return json;
    }
}
