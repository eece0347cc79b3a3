/*
 * Stand-in backend calls of the home screen made at its start and on the home page: the ad
 * strategy (TY_013), the reward-author qualification (TXQ_XQQ034), the circle notices of the
 * message tab (TXQ_XQQ010, paged), the message tab's unread counts (XXSY001) and the
 * card-subsidy reward (SY_LK001), each for the user of the token.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

final class HomeServices {

    /** Points given for each subsidy collected at a card reader. */
    static final int LK_REWARD_PER_ENTRY = 2;

    private HomeServices() {
    }

    static void install(CampusData data, Backend backend) {
        backend.onService("TY_013", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONObject strategy = data.adStrategies.get(user.schoolId);
            return Backend.ok(strategy == null ? new JSONObject() : strategy);
        });
        backend.onService("TXQ_XQQ034", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONObject answer = new JSONObject();
            answer.put("userId", user.id);
            answer.put("shareAuthor", user.shareAuthor);
            return Backend.ok(answer);
        });
        backend.onService("TXQ_XQQ010", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONObject body = call.body.getJSONObject("data");
            int page = Math.max(1, body == null ? 1 : body.getIntValue("currPage"));
            int size = body == null || body.getIntValue("pageSize") <= 0 ? 20 : body.getIntValue("pageSize");
            java.util.List<JSONObject> rows;
            synchronized (user.notices) {
                int from = Math.min((page - 1) * size, user.notices.size());
                rows = new java.util.ArrayList<JSONObject>(user.notices.subList(from, Math.min(from + size, user.notices.size())));
                JSONObject answer = new JSONObject();
                answer.put("currPage", page);
                answer.put("pageSize", size);
                answer.put("total", user.notices.size());
                answer.put("rows", rows);
                return Backend.ok(answer);
            }
        });
        backend.onService("XXSY001", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONObject counts = new JSONObject();
            counts.put("ecardNumber", user.ecardMessages);
            counts.put("schoolNumber", user.schoolNotices);
            counts.put("appNoticeNum", user.appNotices);
            counts.put("sumCount", user.ecardMessages + user.schoolNotices + user.appNotices);
            return Backend.ok(counts);
        });
        backend.onService("SY_LK001", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            if (user.card == null) {
                return Backend.fail("1", "未绑定校园卡");
            }
            JSONObject body = call.body.getJSONObject("data");
            int entries = body == null ? 0 : body.getIntValue("num");
            if (entries <= 0) {
                return Backend.fail("1", "没有领款记录");
            }
            int reward = entries * LK_REWARD_PER_ENTRY;
            synchronized (user) {
                user.score += reward;
            }
            JSONObject answer = new JSONObject();
            answer.put("score", String.valueOf(reward));
            return Backend.ok(answer);
        });
    }
}
