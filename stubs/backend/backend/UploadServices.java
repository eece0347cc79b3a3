/*
 * Stand-in backend: the picture uploads. A circle's header (upHeadImg.action, files under
 * "headImagePhotos") and cover (upCoverImg.action, "coverImagePhotos") for {"circleId"}: the
 * uploaded files' names are kept per circle (these uploads carry no token, only the session), the
 * newest becomes the circle's image, which the circle detail (TXQ_XQQ017) then returns. A new
 * circle's pictures (createCircle.action) are kept the same way.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadServices {

    private static final Map<CampusData, UploadServices> ALL = new WeakHashMap<CampusData, UploadServices>();

    /** Circle id → names of the header files uploaded, oldest first. */
    public final Map<Long, List<String>> headers = new ConcurrentHashMap<Long, List<String>>();
    /** Circle id → names of the cover files uploaded, oldest first. */
    public final Map<Long, List<String>> covers = new ConcurrentHashMap<Long, List<String>>();

    public static synchronized UploadServices of(CampusData data) {
        return ALL.get(data);
    }

    static void install(CampusData data, Backend backend) {
        UploadServices uploads = new UploadServices();
        synchronized (UploadServices.class) {
            ALL.put(data, uploads);
        }
        backend.on("upHeadImg.action", call -> uploads.store(data, call, "headImagePhotos", uploads.headers, "headImage"));
        backend.on("upCoverImg.action", call -> uploads.store(data, call, "coverImagePhotos", uploads.covers, "coverImage"));
    }

    private JSONObject store(CampusData data, Backend.Call call, String field, Map<Long, List<String>> kept, String key) {
        long circleId = call.body.getLongValue("circleId");
        InterestServices.Circle circle = InterestServices.of(data).circles.get(circleId);
        if (circle == null) {
            return Backend.fail("1", "兴趣圈不存在");
        }
        String url = keep(circleId, call.body.getJSONObject("_files"), field, kept);
        if (url == null) {
            return Backend.fail("1", "请选择图片");
        }
        if ("headImage".equals(key)) {
            circle.headImage = url;
        } else {
            circle.coverImage = url;
        }
        JSONObject answer = new JSONObject();
        answer.put(key, url);
        return Backend.ok(answer);
    }

    /** Keeps the names of the files uploaded under the field for the circle: the newest's URL, or null when none came. */
    String keep(long circleId, JSONObject files, String field, Map<Long, List<String>> kept) {
        JSONArray names = files == null ? null : files.getJSONArray(field);
        if (names == null || names.isEmpty()) {
            return null;
        }
        List<String> list = kept.computeIfAbsent(circleId, id -> new ArrayList<String>());
        synchronized (list) {
            for (Object name : names) {
                list.add(String.valueOf(name));
            }
        }
        return url(field, circleId, kept);
    }

    /** The newest uploaded file of the circle as a URL, or null. */
    static String url(String field, long circleId, Map<Long, List<String>> kept) {
        List<String> list = kept.get(circleId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return "upload/circle/" + circleId + "/" + field + "/" + list.get(list.size() - 1);
    }
}
