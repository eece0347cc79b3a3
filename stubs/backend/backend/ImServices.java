/*
 * Stand-in backend calls of the chat: the IM profiles of users by id (IM_002), the signed-in
 * user's friends as the IM service keeps them (IM_003), and the old chat server's messages to
 * the user, kept until the app confirms them (IM_004). The customer-service account "66" is
 * known as 小丸子.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMServer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ImServices {

    static final String SERVICE_ID = "66";
    static final String SERVICE_NAME = "小丸子";
    private static long nextMessageId = 1;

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
                CampusData.User user = userOfId(data, id);
                if (user != null) {
                    profiles.add(profile(id, user.mobile, user.nickname, user.customPic));
                }
            }
            return Backend.ok(profiles);
        });
        backend.onService("IM_003", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONArray friends = new JSONArray();
            for (String id : TIMServer.getFriends(String.valueOf(user.id))) {
                CampusData.User friend = userOfId(data, id);
                if (friend != null) {
                    JSONObject json = new JSONObject();
                    json.put("friendId", friend.id);
                    json.put("friendNickName", friend.nickname);
                    json.put("customName_", data.schools.get(friend.schoolId));
                    json.put("customPic", friend.customPic);
                    friends.add(json);
                }
            }
            return Backend.ok(friends);
        });
        backend.onService("IM_004", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            Set<String> acked = new HashSet<String>();
            JSONArray acks = call.body.getJSONObject("data").getJSONArray("ack");
            for (int i = 0; acks != null && i < acks.size(); i++) {
                acked.add(acks.getString(i));
            }
            synchronized (user.chatInbox) {
                for (Iterator<JSONObject> it = user.chatInbox.iterator(); it.hasNext(); ) {
                    if (acked.contains(it.next().getString("msgId"))) {
                        it.remove();
                    }
                }
                return Backend.ok(new JSONArray(new java.util.ArrayList<Object>(user.chatInbox)));
            }
        });
    }

    /** The old chat server takes a text message from one user to another. */
    public static synchronized void sendChat(CampusData.User from, CampusData.User to, String text) {
        JSONObject message = new JSONObject();
        message.put("msgId", String.valueOf(nextMessageId++));
        message.put("from", String.valueOf(from.id));
        message.put("to", String.valueOf(to.id));
        message.put("message", text);
        message.put("type", 0);
        message.put("sendTime", System.currentTimeMillis());
        synchronized (to.chatInbox) {
            to.chatInbox.add(message);
        }
    }

    /** The user signs in on another device: the IM service signs this process's device out. */
    public static void signInElsewhere(CampusData data, CampusData.User user) {
        data.issueToken(user);
        TIMServer.loginElsewhere(String.valueOf(user.id));
    }

    private static CampusData.User userOfId(CampusData data, String id) {
        for (CampusData.User user : data.usersByMobile.values()) {
            if (String.valueOf(user.id).equals(id)) {
                return user;
            }
        }
        return null;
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
