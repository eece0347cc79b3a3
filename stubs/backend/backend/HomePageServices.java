/*
 * Stand-in for the campus service backend, user home page part: a user's public profile
 * (TXQ_XQQ044) and the posts that user published (from PostStore), newest first, paged by lastId
 * (TXQ_XQQ045).
 * Both need a signed-in caller. The avatar and cover upload (uploadUserPic.action) keeps the
 * picture on the server, at an address that serves it.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HomePageServices {

    /** Per user id: the home page cover picture uploaded last. */
    public final Map<Long, String> covers = new ConcurrentHashMap<Long, String>();

    private static CampusData.User userById(CampusData data, long id) {
        for (CampusData.User u : data.usersByMobile.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    static void install(CampusData data, Backend backend) {
        HomePageServices state = new HomePageServices();
        backend.onService("TXQ_XQQ044", call -> signedIn(data, call, body -> {
            CampusData.User u = userById(data, body.getLongValue("userId"));
            if (u == null) {
                return Backend.fail("1", "用户不存在");
            }
            JSONObject info = new JSONObject();
            info.put("userId", u.id);
            info.put("nickName", u.nickname);
            info.put("icon", u.customPic);
            info.put("coverPic", state.covers.get(u.id));
            info.put("schoolName", data.schools.get(u.schoolId));
            return Backend.ok(info);
        }));
        backend.on("uploadUserPic.action", call -> upload(data, state, backend, call));
        backend.onService("TXQ_XQQ045", call -> signedIn(data, call, body -> {
            long userId = body.getLongValue("userId");
            if (userById(data, userId) == null) {
                return Backend.fail("1", "用户不存在");
            }
            List<JSONObject> all = PostStore.of(data).ofAuthor(userId);
            long lastId = body.getLongValue("lastId");
            int from = 0;
            if (body.getIntValue("currPage") > 1 && lastId > 0) {
                while (from < all.size() && all.get(from).getLongValue("id") != lastId) {
                    from++;
                }
                from++;
            }
            int pageSize = Math.max(1, body.getIntValue("pageSize"));
            JSONObject page = new JSONObject();
            page.put("currPage", body.getIntValue("currPage"));
            page.put("rows", new ArrayList<JSONObject>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size()))));
            return Backend.ok(page);
        }));
    }

    /**
     * uploadUserPic.action: {token, name, type} with the file under "files". type "userCover"
     * sets the home page cover, anything else the avatar; the answer carries the address that
     * serves the kept picture (customPicPath) beside code_.
     */
    private static JSONObject upload(CampusData data, HomePageServices state, Backend backend, Backend.Call call) {
        JSONObject body = call.body.getJSONObject("data") != null ? call.body.getJSONObject("data") : call.body;
        CampusData.User user = data.userOfToken(body.getString("token"));
        if (user == null) {
            return Backend.fail("-2", "请重新登录");
        }
        JSONObject files = call.body.getJSONObject("_files");
        if (files == null || files.getJSONArray("files") == null || files.getJSONArray("files").isEmpty()) {
            return Backend.fail("1", "请选择图片");
        }
        String url = backend.keep("/upload/" + user.id + "/" + files.getJSONArray("files").getString(0),
                call.files.get("files").get(0));
        if ("userCover".equals(body.getString("type"))) {
            state.covers.put(user.id, url);
        } else {
            user.customPic = url;
        }
        JSONObject answer = Backend.ok(null);
        answer.put("customPicPath", url);
        return answer;
    }

    private interface Handler {
        JSONObject answer(JSONObject body);
    }

    private static JSONObject signedIn(CampusData data, Backend.Call call, Handler handler) {
        if (data.userOfToken(call.body.getString("token")) == null) {
            return Backend.fail("-2", "请重新登录");
        }
        JSONObject body = call.body.getJSONObject("data");
        return handler.answer(body == null ? new JSONObject() : body);
    }
}
