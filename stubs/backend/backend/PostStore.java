/*
 * Stand-in for the campus service backend, the one post store: every post, published on the
 * circle tab or in a circle, with the calls that write and read it: publish with pictures
 * (TXQ_XQQ003), delete one's own post (TXQ_XQQ004), a page of the feed "hot", "all" or "school"
 * (TXQ_XQQ035, without what the reader shielded or may not see), the feed's topic cards
 * (TXQ_XQQ036) and a post by id with its comments (TXQ_XQQ040). A circle's posts
 * (InterestServices) and a user's home page (HomePageServices) are read from here.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PostStore {

    private static final Map<CampusData, PostStore> STATES = Collections.synchronizedMap(new WeakHashMap<CampusData, PostStore>());

    /** Every post, newest first: {id, userId, circleId, name, schoolId, schoolName, content, topicString, seeScope, imagePath, time, createTime}. */
    public final List<JSONObject> posts = new CopyOnWriteArrayList<JSONObject>();
    /** The feed's topic cards: {id, title, content, image, position}. */
    public final List<JSONObject> topicCards = new CopyOnWriteArrayList<JSONObject>();
    private final CampusData data;
    private long nextId = 70000;

    private PostStore(CampusData data) {
        this.data = data;
    }

    public static PostStore of(CampusData data) {
        return STATES.get(data);
    }

    /** A post by the user, in the circle (0: the circle tab), seen by all. */
    public synchronized JSONObject add(CampusData.User author, long circleId, String content) {
        JSONObject post = new JSONObject();
        post.put("id", nextId++);
        post.put("userId", author.id);
        post.put("circleId", circleId);
        post.put("name", author.nickname);
        post.put("schoolId", author.schoolId);
        post.put("schoolName", data.schools.get(author.schoolId));
        post.put("content", content);
        post.put("seeScope", 0);
        post.put("imagePath", new JSONArray());
        long now = System.currentTimeMillis();
        post.put("time", new SimpleDateFormat("MM-dd HH:mm").format(new Date(now)));
        post.put("createTime", now);
        posts.add(0, post);
        return post;
    }

    public JSONObject byId(long id) {
        for (JSONObject post : posts) {
            if (post.getLongValue("id") == id) {
                return post;
            }
        }
        return null;
    }

    /** The posts of one circle, newest first, read through to the store; removing one deletes it. */
    public List<JSONObject> ofCircle(final long circleId) {
        return new AbstractList<JSONObject>() {
            private List<JSONObject> rows() {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject post : posts) {
                    if (post.getLongValue("circleId") == circleId) {
                        rows.add(post);
                    }
                }
                return rows;
            }

            @Override
            public JSONObject get(int index) {
                return rows().get(index);
            }

            @Override
            public int size() {
                return rows().size();
            }

            @Override
            public JSONObject remove(int index) {
                JSONObject post = get(index);
                posts.remove(post);
                return post;
            }
        };
    }

    /** The user's posts, newest first, each as answered (with its comment count). */
    public List<JSONObject> ofAuthor(long userId) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject post : posts) {
            if (post.getLongValue("userId") == userId) {
                rows.add(answer(post));
            }
        }
        return rows;
    }

    /** A copy of the post as the app gets it: "reply" counts its comments, "shareCount" its shares. */
    private JSONObject answer(JSONObject post) {
        JSONObject copy = new JSONObject(new java.util.LinkedHashMap<String, Object>(post));
        copy.put("reply", comments(post.getLongValue("id")).size());
        copy.put("shareCount", BbsServices.of(data).shares.getOrDefault(post.getLongValue("id"), 0));
        return copy;
    }

    private List<JSONObject> comments(long shareId) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        BbsServices bbs = BbsServices.of(data);
        synchronized (bbs.replies) {
            for (JSONObject reply : bbs.replies) {
                if (reply.getLongValue("shareId") == shareId) {
                    rows.add(reply);
                }
            }
        }
        return rows;
    }

    /** Whether the reader shielded the post or its author (BbsServices). */
    boolean shielded(JSONObject post, CampusData.User reader) {
        BbsServices bbs = BbsServices.of(data);
        Set<Long> posts = bbs.shieldedPosts.get(reader.id);
        Set<Long> users = bbs.shieldedUsers.get(reader.id);
        return posts != null && posts.contains(post.getLongValue("id"))
                || users != null && users.contains(post.getLongValue("userId"));
    }

    /** Whether the reader may see the post in a feed: not shielded by them, school-only posts to their school. */
    private boolean visible(JSONObject post, CampusData.User reader) {
        return !shielded(post, reader) && (post.getIntValue("seeScope") == 0 || post.getLongValue("schoolId") == reader.schoolId);
    }

    private List<JSONObject> feed(CampusData.User reader, String type) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject post : posts) {
            if (visible(post, reader) && (!"school".equals(type) || post.getLongValue("schoolId") == reader.schoolId)) {
                rows.add(answer(post));
            }
        }
        if ("hot".equals(type)) {
            // most commented first; the sort is stable, so newer first among equals
            rows.sort((a, b) -> b.getIntValue("reply") - a.getIntValue("reply"));
        }
        return rows;
    }

    private interface Handler {
        JSONObject answer(CampusData.User user, JSONObject body, Backend.Call call);
    }

    private void service(Backend backend, String code, Handler handler) {
        backend.onService(code, call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONObject body = call.body.getJSONObject("data");
            return handler.answer(user, body == null ? new JSONObject() : body, call);
        });
    }

    static void install(CampusData data, Backend backend) {
        PostStore store = new PostStore(data);
        STATES.put(data, store);
        store.install(backend);
    }

    private void install(Backend backend) {
        service(backend, "TXQ_XQQ003", (user, body, call) -> {
            JSONObject files = call.body.getJSONObject("_files");
            JSONArray names = files == null ? null : files.getJSONArray("files");
            String content = body.getString("content");
            if ((content == null || content.trim().isEmpty()) && (names == null || names.isEmpty())) {
                return Backend.fail("1", "内容不能为空");
            }
            long circleId = body.getLongValue("circleId");
            if (circleId > 0) {
                InterestServices.Circle circle = InterestServices.of(data).circles.get(circleId);
                if (circle == null) {
                    return Backend.fail("1", "兴趣圈不存在");
                }
                if (!circle.members.containsKey(user.id)) {
                    return Backend.fail("1", "加入兴趣圈后才能发帖");
                }
            }
            JSONObject post = add(user, circleId, content == null ? "" : content.trim());
            post.put("topicString", body.getString("topics"));
            post.put("seeScope", body.getIntValue("shareTo"));
            JSONArray images = new JSONArray();
            for (int i = 0; names != null && i < names.size(); i++) {
                images.add("/upload/" + user.id + "/" + names.getString(i));
            }
            post.put("imagePath", images);
            synchronized (user) {
                user.score += 2;
            }
            JSONObject answer = Backend.ok(null);
            answer.put("score", "2");
            answer.put("share", answer(post));
            return answer;
        });
        service(backend, "TXQ_XQQ004", (user, body, call) -> {
            JSONObject post = byId(body.getLongValue("shareId"));
            if (post == null) {
                return Backend.fail("1", "帖子不存在");
            }
            if (post.getLongValue("userId") != user.id) {
                return Backend.fail("1", "只能删除自己的帖子");
            }
            posts.remove(post);
            return Backend.ok(null);
        });
        service(backend, "TXQ_XQQ035", (user, body, call) -> Backend.ok(InterestServices.paged(feed(user, body.getString("type")), body)));
        service(backend, "TXQ_XQQ036", (user, body, call) -> {
            JSONObject answer = new JSONObject();
            answer.put("list", new ArrayList<JSONObject>(topicCards));
            return Backend.ok(answer);
        });
        service(backend, "TXQ_XQQ040", (user, body, call) -> {
            JSONObject post = byId(body.getLongValue("shareId"));
            if (post == null) {
                return Backend.fail("1", "帖子不存在");
            }
            JSONObject answer = answer(post);
            answer.put("replyList", comments(post.getLongValue("id")));
            return Backend.ok(answer);
        });
    }
}
