/*
 * Stand-in backend calls of the interest circles, with their state: circles (members, admins,
 * join applications, gagged members, pinned posts; their posts are in PostStore), circle types,
 * and the calls the circle screens make: the feed's my circles (TXQ_XQQ008), chosen (032) and hot
 * circles (007) and red dots (033, posts made after the circle was seen: PostStore's createTime),
 * the types (030) and circles of a type (031), detail (017), pinned posts (018),
 * posts (029, without what the user shielded), join (019), leave (020), remove/pin/unpin a post
 * (021-023), members (024), admins (025), applications (026), audit (027), search (028), types
 * (012), switches (013), pending count (011), gag (014), gagged list (015), lift a gag (016), and
 * the create upload (createCircle.action: the user whose token an earlier call on the session
 * carried becomes the admin; the pictures are kept as the circle's). Each answers for the user of
 * the token; admin calls are refused to others.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class InterestServices {

    /** The note code the app answers with its application dialog. */
    public static final String NEEDS_NOTE = "800117065";

    public static class Circle {
        public long id;
        public long type;
        public String name;
        public boolean open = true;
        public boolean userApply;
        /** The header and cover image URLs (UploadServices). */
        public String headImage;
        public String coverImage;
        /** Member user id → nickname, in joining order. */
        public final Map<Long, String> members = new LinkedHashMap<Long, String>();
        public final List<Long> admins = new ArrayList<Long>();
        /** Application id → {id, userId, name, applyNote}. */
        public final Map<Long, JSONObject> applications = new LinkedHashMap<Long, JSONObject>();
        /** Ban id → {id, userId, name, bannedDay, bannedReason}. */
        public final Map<Long, JSONObject> bans = new LinkedHashMap<Long, JSONObject>();
        /** The circle's posts in the post store, newest first. */
        public List<JSONObject> posts;
        public final List<Long> top = new ArrayList<Long>();
    }

    private static final Map<CampusData, InterestServices> ALL = new WeakHashMap<CampusData, InterestServices>();

    public final Map<Long, Circle> circles = new ConcurrentHashMap<Long, Circle>();
    /** Circle types: id → name, in id order. */
    public final Map<Long, String> types = new LinkedHashMap<Long, String>();
    /** The chosen ("精选") circles' ids, in the order the feed shows them. */
    public final List<Long> chosen = new ArrayList<Long>();
    /**
     * Session → the user whose token the last call on it carried (uploads carry only the session;
     * an unencrypted client has none and counts as one session).
     */
    private final Map<String, CampusData.User> sessionUsers = new ConcurrentHashMap<String, CampusData.User>();
    private PostStore store;
    private long nextId = 5000;

    public static synchronized InterestServices of(CampusData data) {
        return ALL.get(data);
    }

    public synchronized Circle addCircle(String name, long type, CampusData.User admin) {
        Circle circle = new Circle();
        circle.id = nextId++;
        circle.name = name;
        circle.type = type;
        circle.posts = store.ofCircle(circle.id);
        if (admin != null) {
            circle.members.put(admin.id, admin.nickname);
            circle.admins.add(admin.id);
        }
        circles.put(circle.id, circle);
        return circle;
    }

    public JSONObject addPost(Circle circle, CampusData.User author, String content) {
        return store.add(author, circle.id, content);
    }

    synchronized long newId() {
        return nextId++;
    }

    static void install(CampusData data, Backend backend) {
        InterestServices s = new InterestServices();
        s.store = PostStore.of(data);
        synchronized (InterestServices.class) {
            ALL.put(data, s);
        }
        s.types.put(1L, "运动");
        s.types.put(2L, "音乐");
        s.types.put(3L, "游戏");
        s.install(backend, data);
    }

    private interface UserHandler {
        JSONObject handle(CampusData.User user, JSONObject body);
    }

    private void service(Backend backend, CampusData data, String code, UserHandler handler) {
        backend.onService(code, call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            sessionUsers.put(String.valueOf(call.session), user);
            JSONObject body = call.body.getJSONObject("data");
            synchronized (this) {
                return handler.handle(user, body == null ? new JSONObject() : body);
            }
        });
    }

    private static int userType(Circle c, CampusData.User user) {
        return c.admins.contains(user.id) ? 1 : c.members.containsKey(user.id) ? 0 : -1;
    }

    private JSONObject circleJson(Circle c, CampusData.User user) {
        JSONObject json = new JSONObject();
        json.put("id", c.id);
        json.put("name", c.name);
        json.put("userCount", c.members.size());
        json.put("shareCount", c.posts.size());
        json.put("applyUserCount", c.applications.size());
        json.put("open", c.open);
        json.put("userApply", c.userApply);
        json.put("userType", user == null ? -1 : userType(c, user));
        json.put("shareUrl", "share/circle/" + c.id);
        json.put("headImage", c.headImage);
        json.put("coverImage", c.coverImage);
        return json;
    }

    private static JSONObject page(List<JSONObject> rows, int pageSize) {
        JSONObject answer = new JSONObject();
        answer.put("rows", rows);
        answer.put("pageSize", pageSize);
        return answer;
    }

    /** The requested page (currPage from 1, pageSize) of the rows: {currPage, pageSize, rows}. */
    static JSONObject paged(List<JSONObject> all, JSONObject body) {
        int size = Math.max(1, body.getIntValue("pageSize"));
        int currPage = Math.max(1, body.getIntValue("currPage"));
        int from = Math.min((currPage - 1) * size, all.size());
        JSONObject answer = page(new ArrayList<JSONObject>(all.subList(from, Math.min(from + size, all.size()))), size);
        answer.put("currPage", currPage);
        return answer;
    }

    /** The circles, newest first. */
    private List<Circle> byNewest() {
        List<Circle> all = new ArrayList<Circle>(circles.values());
        all.sort((a, b) -> Long.compare(b.id, a.id));
        return all;
    }

    /** The post pages (InterestBbsResponseData) read their page from data.data. */
    private static JSONObject nested(JSONObject page) {
        JSONObject data = new JSONObject();
        data.put("data", page);
        return data;
    }

    private void install(Backend backend, CampusData data) {
        service(backend, data, "TXQ_XQQ008", (user, body) -> {
            List<JSONObject> mine = new ArrayList<JSONObject>();
            for (Circle c : byNewest()) {
                if (c.members.containsKey(user.id)) {
                    mine.add(circleJson(c, user));
                }
            }
            return Backend.ok(paged(mine, body));
        });
        service(backend, data, "TXQ_XQQ032", (user, body) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Long id : chosen) {
                if (circles.containsKey(id)) {
                    rows.add(circleJson(circles.get(id), user));
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("circleChoiceList", rows);
            return Backend.ok(answer);
        });
        service(backend, data, "TXQ_XQQ007", (user, body) -> {
            // Most members first; among equals the newest.
            List<Circle> hot = byNewest();
            hot.sort((a, b) -> b.members.size() - a.members.size());
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Circle c : hot) {
                rows.add(circleJson(c, user));
            }
            return Backend.ok(nested(paged(rows, body)));
        });
        service(backend, data, "TXQ_XQQ033", (user, body) -> {
            // A red dot for each circle seen (seeLog) with a post made after the time it was seen.
            JSONArray dots = new JSONArray();
            JSONArray seeLog = body.getJSONArray("seeLog");
            for (int i = 0; seeLog != null && i < seeLog.size(); i++) {
                Circle c = circles.get(seeLog.getJSONObject(i).getLongValue("interestId"));
                if (c != null) {
                    JSONObject dot = new JSONObject();
                    dot.put("circleId", c.id);
                    dot.put("redDot", !c.posts.isEmpty()
                            && c.posts.get(0).getLongValue("createTime") > seeLog.getJSONObject(i).getLongValue("accessTime"));
                    dots.add(dot);
                }
            }
            return Backend.ok(dots);
        });
        service(backend, data, "TXQ_XQQ030", (user, body) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Map.Entry<Long, String> type : types.entrySet()) {
                JSONObject row = new JSONObject();
                row.put("id", type.getKey());
                row.put("name", type.getValue());
                rows.add(row);
            }
            return Backend.ok(nested(page(rows, rows.size())));
        });
        service(backend, data, "TXQ_XQQ031", (user, body) -> {
            // The circles of the type, newest first, each with its header images and latest post.
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Circle c : byNewest()) {
                if (c.type == body.getLongValue("type")) {
                    JSONObject row = circleJson(c, user);
                    JSONArray heads = new JSONArray();
                    if (c.headImage != null) {
                        heads.add(c.headImage);
                    }
                    row.put("headImage", heads);
                    if (!c.posts.isEmpty()) {
                        JSONObject share = new JSONObject();
                        share.put("id", c.posts.get(0).getLong("id"));
                        share.put("content", c.posts.get(0).getString("content"));
                        share.put("isAdmin", c.admins.contains(user.id));
                        row.put("share", share);
                    }
                    rows.add(row);
                }
            }
            return Backend.ok(nested(paged(rows, body)));
        });
        service(backend, data, "TXQ_XQQ017", (user, body) -> {
            Circle c = circles.get(body.getLongValue("circleId"));
            return c == null ? Backend.fail("1", "兴趣圈不存在") : Backend.ok(circleJson(c, user));
        });
        service(backend, data, "TXQ_XQQ018", (user, body) -> {
            Circle c = circles.get(body.getLongValue("circleId"));
            if (c == null) {
                return Backend.fail("1", "兴趣圈不存在");
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject post : c.posts) {
                if (c.top.contains(post.getLong("id")) && !store.shielded(post, user)) {
                    rows.add(post);
                }
            }
            return Backend.ok(nested(page(rows, rows.size())));
        });
        service(backend, data, "TXQ_XQQ029", (user, body) -> {
            Circle c = circles.get(body.getLongValue("circleId"));
            if (c == null) {
                return Backend.fail("1", "兴趣圈不存在");
            }
            if (!c.open && userType(c, user) == -1) {
                return Backend.fail("1", "加入兴趣圈后才能查看帖子");
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject post : c.posts) {
                if (!c.top.contains(post.getLong("id")) && !store.shielded(post, user)) {
                    rows.add(post);
                }
            }
            return Backend.ok(nested(paged(rows, body)));
        });
        service(backend, data, "TXQ_XQQ019", (user, body) -> {
            Circle c = circles.get(body.getLongValue("circleId"));
            if (c == null) {
                return Backend.fail("1", "兴趣圈不存在");
            }
            if (c.members.containsKey(user.id)) {
                return Backend.fail("1", "你已经是圈成员");
            }
            JSONObject answer = new JSONObject();
            if (c.userApply) {
                String note = body.getString("applyNote");
                if (note == null || note.isEmpty()) {
                    return Backend.fail(NEEDS_NOTE, "加入该兴趣圈需要审核，请填写申请备注");
                }
                JSONObject apply = new JSONObject();
                apply.put("id", newId());
                apply.put("userId", user.id);
                apply.put("name", user.nickname);
                apply.put("applyNote", note);
                c.applications.put(apply.getLong("id"), apply);
                answer.put("addState", 0);
            } else {
                c.members.put(user.id, user.nickname);
                answer.put("addState", 1);
            }
            return Backend.ok(answer);
        });
        service(backend, data, "TXQ_XQQ020", (user, body) -> {
            Circle c = circles.get(body.getLongValue("circleId"));
            if (c == null || !c.members.containsKey(user.id)) {
                return Backend.fail("1", "你不是圈成员");
            }
            c.members.remove(user.id);
            c.admins.remove(user.id);
            return Backend.ok(null);
        });
        service(backend, data, "TXQ_XQQ021", (user, body) -> admin(user, body, (c, b) -> {
            long shareId = b.getLongValue("shareId");
            boolean removed = c.posts.removeIf(p -> p.getLongValue("id") == shareId);
            c.top.remove(shareId);
            return removed ? Backend.ok(null) : Backend.fail("1", "帖子不存在");
        }));
        service(backend, data, "TXQ_XQQ022", (user, body) -> admin(user, body, (c, b) -> {
            long shareId = b.getLongValue("shareId");
            if (!c.top.contains(shareId)) {
                c.top.add(shareId);
            }
            return Backend.ok(null);
        }));
        service(backend, data, "TXQ_XQQ023", (user, body) -> admin(user, body, (c, b) -> {
            c.top.remove(b.getLongValue("shareId"));
            return Backend.ok(null);
        }));
        service(backend, data, "TXQ_XQQ024", (user, body) -> {
            Circle c = circles.get(body.getLongValue("circleId"));
            if (c == null) {
                return Backend.fail("1", "兴趣圈不存在");
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            long lastId = body.getLongValue("lastId");
            for (Map.Entry<Long, String> member : c.members.entrySet()) {
                if (member.getKey() > lastId && rows.size() < Math.max(1, body.getIntValue("pageSize"))) {
                    JSONObject row = new JSONObject();
                    row.put("id", member.getKey());
                    row.put("userId", member.getKey());
                    row.put("name", member.getValue());
                    rows.add(row);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("userCount", c.members.size());
            answer.put("rows", rows);
            return Backend.ok(answer);
        });
        service(backend, data, "TXQ_XQQ025", (user, body) -> {
            Circle c = circles.get(body.getLongValue("circleId"));
            if (c == null) {
                return Backend.fail("1", "兴趣圈不存在");
            }
            JSONArray rows = new JSONArray();
            for (Long id : c.admins) {
                JSONObject row = new JSONObject();
                row.put("userId", id);
                row.put("name", c.members.get(id));
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        service(backend, data, "TXQ_XQQ011", (user, body) -> admin(user, body, (c, b) -> {
            JSONObject answer = new JSONObject();
            answer.put("data", c.applications.size());
            return Backend.ok(answer);
        }));
        service(backend, data, "TXQ_XQQ026", (user, body) -> admin(user, body, (c, b) ->
                Backend.ok(page(new ArrayList<JSONObject>(c.applications.values()), b.getIntValue("pageSize")))));
        service(backend, data, "TXQ_XQQ027", (user, body) -> {
            JSONArray ids = body.getJSONArray("ids");
            if (ids == null || ids.isEmpty()) {
                return Backend.fail("1", "请选择申请");
            }
            for (int i = 0; i < ids.size(); i++) {
                Circle c = circleOfApplication(ids.getLongValue(i));
                if (c == null || !c.admins.contains(user.id)) {
                    return Backend.fail("1", "没有权限审核该申请");
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                Circle c = circleOfApplication(ids.getLongValue(i));
                JSONObject apply = c.applications.remove(ids.getLongValue(i));
                if (body.getBooleanValue("audit")) {
                    c.members.put(apply.getLong("userId"), apply.getString("name"));
                }
            }
            return Backend.ok(null);
        });
        service(backend, data, "TXQ_XQQ028", (user, body) -> {
            String name = body.getString("name");
            int size = Math.max(1, body.getIntValue("pageSize"));
            int from = (Math.max(1, body.getIntValue("currPage")) - 1) * size;
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (Circle c : circles.values()) {
                if (name != null && c.name.contains(name)) {
                    found.add(circleJson(c, user));
                }
            }
            found.sort((a, b) -> Long.compare(a.getLongValue("id"), b.getLongValue("id")));
            return Backend.ok(new ArrayList<JSONObject>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
        });
        service(backend, data, "TXQ_XQQ012", (user, body) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Map.Entry<Long, String> type : types.entrySet()) {
                if (type.getKey() > body.getLongValue("lastId") && rows.size() < Math.max(1, body.getIntValue("pageSize"))) {
                    JSONObject row = new JSONObject();
                    row.put("id", type.getKey());
                    row.put("name", type.getValue());
                    rows.add(row);
                }
            }
            return Backend.ok(page(rows, body.getIntValue("pageSize")));
        });
        service(backend, data, "TXQ_XQQ013", (user, body) -> admin(user, body, (c, b) -> {
            if (b.containsKey("open")) {
                c.open = b.getBooleanValue("open");
            }
            if (b.containsKey("userApply")) {
                c.userApply = b.getBooleanValue("userApply");
            }
            return Backend.ok(null);
        }));
        service(backend, data, "TXQ_XQQ014", (user, body) -> admin(user, body, (c, b) -> {
            long userId = b.getLongValue("userId");
            if (!c.members.containsKey(userId) || b.getIntValue("time") <= 0) {
                return Backend.fail("1", "无法禁言该用户");
            }
            JSONObject ban = new JSONObject();
            ban.put("id", newId());
            ban.put("userId", userId);
            ban.put("name", c.members.get(userId));
            ban.put("bannedDay", b.getIntValue("time"));
            ban.put("bannedReason", b.getString("reason"));
            c.bans.put(ban.getLong("id"), ban);
            return Backend.ok(null);
        }));
        service(backend, data, "TXQ_XQQ015", (user, body) -> admin(user, body, (c, b) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject ban : c.bans.values()) {
                if (ban.getLongValue("id") > b.getLongValue("lastId") && rows.size() < Math.max(1, b.getIntValue("pageSize"))) {
                    rows.add(ban);
                }
            }
            return Backend.ok(page(rows, b.getIntValue("pageSize")));
        }));
        service(backend, data, "TXQ_XQQ016", (user, body) -> {
            long id = body.getLongValue("id");
            for (Circle c : circles.values()) {
                if (c.bans.containsKey(id)) {
                    if (!c.admins.contains(user.id)) {
                        return Backend.fail("1", "没有权限");
                    }
                    c.bans.remove(id);
                    return Backend.ok(null);
                }
            }
            return Backend.fail("1", "该用户未被禁言");
        });
        backend.on("createCircle.action", call -> {
            CampusData.User user = sessionUsers.get(String.valueOf(call.session));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            String name = call.body.getString("name");
            if (name == null || name.trim().isEmpty() || !types.containsKey(call.body.getLongValue("type"))) {
                return Backend.fail("1", "请填写兴趣圈名称和分类");
            }
            for (Circle c : circles.values()) {
                if (c.name.equals(name.trim())) {
                    return Backend.fail("1", "该兴趣圈名称已存在");
                }
            }
            Circle circle = addCircle(name.trim(), call.body.getLongValue("type"), user);
            UploadServices uploads = UploadServices.of(data);
            circle.headImage = uploads.keep(circle.id, call.body.getJSONObject("_files"), "headImagePhotos", uploads.headers);
            circle.coverImage = uploads.keep(circle.id, call.body.getJSONObject("_files"), "coverImagePhotos", uploads.covers);
            JSONObject answer = new JSONObject();
            answer.put("result_", true);
            answer.put("code_", 0);
            answer.put("message_", "创建成功");
            answer.put("id", circle.id);
            return Backend.ok(answer);
        });
    }

    private Circle circleOfApplication(long applyId) {
        for (Circle c : circles.values()) {
            if (c.applications.containsKey(applyId)) {
                return c;
            }
        }
        return null;
    }

    private interface AdminHandler {
        JSONObject handle(Circle circle, JSONObject body);
    }

    private JSONObject admin(CampusData.User user, JSONObject body, AdminHandler handler) {
        Circle c = circles.get(body.getLongValue("circleId"));
        if (c == null) {
            return Backend.fail("1", "兴趣圈不存在");
        }
        if (!c.admins.contains(user.id)) {
            return Backend.fail("1", "只有圈管理员可以这样做");
        }
        return handler.handle(c, body);
    }
}
