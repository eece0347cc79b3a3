/*
 * Stand-in for the AdHub ad server, an outside service the app asks for its splash, banner and
 * circle ads. Served by the same loopback server as the campus backend (the app reaches it once
 * AdHubManager's URLs point there): ad/queryAd.action answers the ad booked for the asked space,
 * or a space with no ad response ("no ad"); ad/saveViewLog.action and ad/saveClickLog.action keep
 * the logs they get; adTrackView.action and adTrackClick.action keep the third-party
 * exposure and click hits (their paths).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdHubData {

    private final Map<String, JSONObject> adsBySpace = new ConcurrentHashMap<String, JSONObject>();
    public final List<JSONObject> viewLogs = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<JSONObject> clickLogs = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<String> trackingHits = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Books an image ad for the space (e.g. "1859", the splash). Its exposure and click tracking
     * URLs are baseUrl + spaceId + "/adTrackView.action" and "/adTrackClick.action", so the hits come back here.
     */
    public void book(String spaceId, String baseUrl, String headline, String imageUrl, String label) {
        JSONObject template = new JSONObject();
        template.put("Headline", headline);
        template.put("Images", Collections.singletonList(imageUrl));
        JSONObject content = new JSONObject();
        content.put("template", template.toJSONString());
        JSONObject tracking = new JSONObject();
        tracking.put("viewUrl", baseUrl + spaceId + "/adTrackView.action?ts=.UTC_TS.");
        tracking.put("clickUrl", baseUrl + spaceId + "/adTrackClick.action?x=.AD_CLK_PT_DOWN_X.");
        JSONObject interact = new JSONObject();
        interact.put("thirdpartInfo", Collections.singletonList(tracking));
        interact.put("landingPageUrl", baseUrl + "landing/" + spaceId);
        JSONObject logo = new JSONObject();
        logo.put("adLabel", label);
        JSONObject response = new JSONObject();
        response.put("contentInfo", Collections.singletonList(content));
        response.put("adLogo", logo);
        response.put("interactInfo", interact);
        adsBySpace.put(spaceId, response);
    }

    public void clear() {
        adsBySpace.clear();
        viewLogs.clear();
        clickLogs.clear();
        trackingHits.clear();
    }

    void install(Backend backend) {
        backend.on("queryAd.action", call -> {
            JSONArray spaces = new JSONArray();
            JSONArray asked = call.body.getJSONArray("adReqInfo");
            for (int i = 0; asked != null && i < asked.size(); i++) {
                String spaceId = asked.getJSONObject(i).getString("spaceID");
                JSONObject space = new JSONObject();
                space.put("spaceID", spaceId);
                JSONObject ad = adsBySpace.get(spaceId);
                if (ad != null) {
                    space.put("adResponse", Collections.singletonList(ad));
                }
                spaces.add(space);
            }
            JSONObject answer = new JSONObject();
            answer.put("spaceInfo", spaces);
            return answer;
        });
        backend.on("saveViewLog.action", call -> log(viewLogs, call.body));
        backend.on("saveClickLog.action", call -> log(clickLogs, call.body));
        backend.on("adTrackView.action", call -> track(call.path));
        backend.on("adTrackClick.action", call -> track(call.path));
    }

    private JSONObject track(String path) {
        trackingHits.add(path);
        return new JSONObject();
    }

    private static JSONObject log(List<JSONObject> logs, JSONObject body) {
        logs.add(body);
        JSONObject answer = new JSONObject();
        answer.put("code_", 0);
        answer.put("message_", "ok");
        answer.put("result_", true);
        return answer;
    }
}
