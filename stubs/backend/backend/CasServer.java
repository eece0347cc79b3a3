/*
 * Stand-in state of the login screens' CAS sign-in: the school's CAS server (outside the backend)
 * confirms a sign-in by a one-time uuid, which its login page hands to the app's JS bridge; the
 * backend's casLogin.action signs in the user that uuid belongs to.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CasServer {

    /** uuid -> mobile of the account the CAS server signed in. */
    private final Map<String, String> tickets = new ConcurrentHashMap<String, String>();

    /** The CAS server signs in the owner of this phone; returns the uuid its page hands on. */
    public String signIn(String mobile) {
        String uuid = UUID.randomUUID().toString();
        tickets.put(uuid, mobile);
        return uuid;
    }

    void install(Backend backend, CampusData data) {
        backend.on("casLogin.action", call -> {
            String uuid = call.body.getString("uuid");
            String mobile = uuid == null ? null : tickets.remove(uuid);
            CampusData.User user = mobile == null ? null : data.usersByMobile.get(mobile);
            if (user == null) {
                return Backend.fail("1", "统一认证登录失败，请重新登录");
            }
            JSONObject answer = new JSONObject();
            answer.put("user", data.userJson(user, data.issueToken(user)));
            return Backend.ok(answer);
        });
    }
}
