/*
 * Stand-in for the campus service backend, posts part: replying to a post (TXQ_XQQ005), reporting a post or comment (TXQ_XQQ037),
 * shielding a post (TXQ_XQQ038) or a publisher (TXQ_XQQ039) for the signed-in user, rewarding a
 * post with score points (TXQ_XQQ050) and counting a share (TXQ_XQQ051).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BbsServices {

    private static final Map<CampusData, BbsServices> STATES = Collections.synchronizedMap(new WeakHashMap<CampusData, BbsServices>());

    /** Replies received (the comments of the posts in PostStore): each {id, userId, name, shareId, replyId, content, time}. */
    public final List<JSONObject> replies = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Reports received: each {userId, type, shareId, shareReplyId, description}. */
    public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** Per user id: the posts and the publishers that user shielded. */
    public final Map<Long, Set<Long>> shieldedPosts = new ConcurrentHashMap<Long, Set<Long>>();
    public final Map<Long, Set<Long>> shieldedUsers = new ConcurrentHashMap<Long, Set<Long>>();
    /** Per post id: score points received and shares counted. */
    public final Map<Long, Integer> rewards = new ConcurrentHashMap<Long, Integer>();
    public final Map<Long, Integer> shares = new ConcurrentHashMap<Long, Integer>();

    public static BbsServices of(CampusData data) {
        return STATES.get(data);
    }

    /** A reply by the user to the post (replyId 0) or to one of its comments, as received. */
    public JSONObject addReply(CampusData.User user, long shareId, long replyId, String content) {
        JSONObject reply = new JSONObject();
        reply.put("id", 5000 + replies.size());
        reply.put("userId", user.id);
        reply.put("name", user.nickname);
        reply.put("shareId", shareId);
        reply.put("replyId", replyId);
        reply.put("content", content);
        reply.put("time", String.valueOf(System.currentTimeMillis()));
        replies.add(reply);
        return reply;
    }

    static void install(CampusData data, Backend backend) {
        BbsServices state = new BbsServices();
        STATES.put(data, state);
        backend.onService("TXQ_XQQ005", call -> signedIn(data, call, (user, body) -> {
            String content = body.getString("content");
            if (body.getLongValue("shareId") <= 0) {
                return Backend.fail("-1", "帖子不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                return Backend.fail("-1", "评论内容不能为空");
            }
            return Backend.ok(state.addReply(user, body.getLongValue("shareId"), body.getLongValue("replyId"), content));
        }));
        backend.onService("TXQ_XQQ037", call -> signedIn(data, call, (user, body) -> {
            long shareId = body.getLongValue("shareId");
            String description = body.getString("description");
            if (shareId <= 0 || description == null || description.isEmpty()) {
                return Backend.fail("-1", "举报内容不完整");
            }
            JSONObject report = new JSONObject();
            report.put("userId", user.id);
            report.put("type", body.getString("type"));
            report.put("shareId", shareId);
            report.put("shareReplyId", body.getLongValue("shareReplyId"));
            report.put("description", description);
            state.reports.add(report);
            return Backend.ok(null);
        }));
        backend.onService("TXQ_XQQ038", call -> signedIn(data, call, (user, body) -> {
            long shareId = body.getLongValue("shareId");
            if (shareId <= 0) {
                return Backend.fail("-1", "帖子不存在");
            }
            state.shieldedPosts.computeIfAbsent(user.id, k -> ConcurrentHashMap.newKeySet()).add(shareId);
            return Backend.ok(null);
        }));
        backend.onService("TXQ_XQQ039", call -> signedIn(data, call, (user, body) -> {
            long shieldUserId = body.getLongValue("shieldUserId");
            if (shieldUserId == user.id) {
                return Backend.fail("-1", "不能屏蔽自己");
            }
            state.shieldedUsers.computeIfAbsent(user.id, k -> ConcurrentHashMap.newKeySet()).add(shieldUserId);
            return Backend.ok(null);
        }));
        backend.onService("TXQ_XQQ050", call -> signedIn(data, call, (user, body) -> {
            int score = body.getIntValue("score");
            if (score <= 0) {
                return Backend.fail("-1", "赞赏粮票数不正确");
            }
            synchronized (user) {
                if (user.score < score) {
                    return Backend.fail("-1", "粮票不足");
                }
                user.score -= score;
            }
            state.rewards.merge(body.getLongValue("shareId"), score, Integer::sum);
            return Backend.ok(null);
        }));
        backend.onService("TXQ_XQQ051", call -> signedIn(data, call, (user, body) -> {
            state.shares.merge(body.getLongValue("shareId"), 1, Integer::sum);
            return Backend.ok(null);
        }));
    }

    interface Handler {
        JSONObject answer(CampusData.User user, JSONObject body);
    }

    private static JSONObject signedIn(CampusData data, Backend.Call call, Handler handler) {
        CampusData.User user = data.userOfToken(call.body.getString("token"));
        if (user == null) {
            return Backend.fail("-2", "请重新登录");
        }
        JSONObject body = call.body.getJSONObject("data");
        return handler.answer(user, body == null ? new JSONObject() : body);
    }
}
