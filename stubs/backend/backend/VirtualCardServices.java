/*
 * Stand-in backend calls of the virtual campus card (VirtualCardActivity through HceCoreUtil):
 * the user's card status (S06001), opening/pausing it (S06002) and the card info sync (S06003),
 * each for the user of the token, at a school with the virtual card and a bound campus card.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VirtualCardServices {

    /** Virtual card status per mobile: 1 opened, 0 paused; absent = never opened. */
    public final Map<String, Integer> status = new ConcurrentHashMap<String, Integer>();

    /** The user of the call, or the failure answer for it. */
    private static Object check(CampusData data, Backend.Call call) {
        CampusData.User user = data.userOfToken(call.body.getString("token"));
        if (user == null) {
            return Backend.fail("-2", "请重新登录");
        }
        if (!Boolean.TRUE.equals(data.schoolVirtualCard.get(user.schoolId))) {
            return Backend.fail("-1", "您的学校暂未开通虚拟卡");
        }
        if (user.card == null) {
            return Backend.fail("-3", "请先绑定校园卡");
        }
        return user;
    }

    void install(CampusData data, Backend backend) {
        backend.onService("S06001", call -> {
            Object checked = check(data, call);
            if (checked instanceof JSONObject) {
                return (JSONObject) checked;
            }
            Integer current = status.get(((CampusData.User) checked).mobile);
            if (current == null) {
                return Backend.fail("-200", "未开通虚拟卡");
            }
            JSONObject answer = new JSONObject();
            answer.put("virtualcardstatus", current);
            return Backend.ok(answer);
        });
        backend.onService("S06002", call -> {
            Object checked = check(data, call);
            if (checked instanceof JSONObject) {
                return (JSONObject) checked;
            }
            CampusData.User user = (CampusData.User) checked;
            JSONObject body = call.body.getJSONObject("data");
            int wanted = body == null ? -1 : body.getIntValue("status");
            if (wanted != 0 && wanted != 1) {
                return Backend.fail("-4", "参数错误");
            }
            if (wanted == 0 && !Integer.valueOf(1).equals(status.get(user.mobile))) {
                return Backend.fail("-5", "虚拟卡未开通");
            }
            status.put(user.mobile, wanted);
            JSONObject answer = new JSONObject();
            answer.put("asn", Long.valueOf(user.card.asn));
            return Backend.ok(answer);
        });
        backend.onService("S06003", call -> {
            Object checked = check(data, call);
            if (checked instanceof JSONObject) {
                return (JSONObject) checked;
            }
            CampusData.User user = (CampusData.User) checked;
            JSONObject answer = new JSONObject();
            answer.put("asn", Long.valueOf(user.card.asn));
            answer.put("outid", user.card.outId);
            answer.put("userName", user.card.name);
            return Backend.ok(answer);
        });
    }
}
