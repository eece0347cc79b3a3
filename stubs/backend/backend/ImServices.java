/*
 * Stand-in backend calls of the chat: the IM profiles of users by id (IM_002), the signed-in
 * user's friends as the IM service keeps them (IM_003), the old chat server's messages to the
 * user, kept until the app confirms them (IM_004), and what the user sends on the old chat
 * (IM_005): kept for the contact, or for each other member of the group as the IM service keeps
 * its members; a contact that is no user, or a group the sender is not in, is refused. The
 * customer-service account "66" is known as 小丸子.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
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
        backend.onService("IM_005", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONObject sent = call.body.getJSONObject("data");
            JSONObject message = new JSONObject();
            message.put("from", String.valueOf(user.id));
            message.put("message", sent.getString("message"));
            message.put("type", sent.getIntValue("type"));
            List<CampusData.User> recipients = new ArrayList<CampusData.User>();
            String gid = sent.getString("gid");
            if (gid == null) {
                CampusData.User contact = userOfId(data, sent.getString("to"));
                if (contact == null) {
                    return Backend.fail("-1", "联系人不存在");
                }
                recipients.add(contact);
            } else {
                List<String> members = TIMServer.getGroupMembers(gid);
                if (!members.contains(String.valueOf(user.id))) {
                    return Backend.fail("-1", "不是该群成员");
                }
                message.put("gid", gid);
                message.put("fromName", sent.getString("fromName"));
                for (String member : members) {
                    CampusData.User other = userOfId(data, member);
                    if (other != null && other != user) {
                        recipients.add(other);
                    }
                }
            }
            for (CampusData.User to : recipients) {
                deliver(message, to);
            }
            JSONObject receipt = new JSONObject();
            receipt.put("msgId", sent.getString("msgId"));
            return Backend.ok(receipt);
        });
    }

    /** The old chat server takes a text message from one user to another. */
    public static void sendChat(CampusData.User from, CampusData.User to, String text) {
        JSONObject message = new JSONObject();
        message.put("from", String.valueOf(from.id));
        message.put("message", text);
        message.put("type", 0);
        deliver(message, to);
    }

    /** Keeps a copy of the message, under an id of its own, for the user until the user's app confirms it. */
    private static synchronized void deliver(JSONObject message, CampusData.User to) {
        JSONObject copy = (JSONObject) message.clone();
        copy.put("msgId", String.valueOf(nextMessageId++));
        copy.put("to", String.valueOf(to.id));
        copy.put("sendTime", System.currentTimeMillis());
        synchronized (to.chatInbox) {
            to.chatInbox.add(copy);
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
