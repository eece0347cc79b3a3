/*
 * Stand-in backend calls of the live-streaming pages: the live service's orders (a gift or
 * recharge order the live SDK created, by its order id and amount in fen), the pay order the
 * campus server makes for one (TY_009, answering the pay parameters for the pay SDK) and the
 * query of a pay order's state (TY_010). Both answers carry the live service's own reply
 * {code_, message_, result_, data} as data. Nothing here pays an order: the pay service is
 * outside, so a pay order stays unpaid ("0").
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveServices {

    /** A pay order made for a live order. */
    public static final class PayOrder {
        public String orderNo;
        public String liveOrderId;
        public String mobile;
        public int totalFee;
        /** "0" unpaid, "1" paid. */
        public String status = "0";
    }

    /** Live-service orders: order id to amount in fen. */
    public final Map<String, Integer> liveOrders = new ConcurrentHashMap<String, Integer>();
    /** Pay orders by order_no. */
    public final Map<String, PayOrder> payOrders = new ConcurrentHashMap<String, PayOrder>();

    void install(Backend backend, CampusData data) {
        backend.onService("TY_009", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONObject body = call.body.getJSONObject("data");
            String orderId = body == null ? null : body.getString("orderId");
            Integer fee = orderId == null ? null : liveOrders.get(orderId);
            if (fee == null) {
                return Backend.fail("1", "订单不存在");
            }
            PayOrder order = new PayOrder();
            order.orderNo = "LV" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            order.liveOrderId = orderId;
            order.mobile = user.mobile;
            order.totalFee = fee;
            payOrders.put(order.orderNo, order);
            JSONObject param = new JSONObject();
            param.put("order_no", order.orderNo);
            param.put("total_fee", fee);
            param.put("body", "直播订单" + orderId);
            JSONObject answer = new JSONObject();
            answer.put("order_param", param.toJSONString());
            return Backend.ok(liveReply(answer));
        });
        backend.onService("TY_010", call -> {
            CampusData.User user = data.userOfToken(call.body.getString("token"));
            if (user == null) {
                return Backend.fail("-2", "请重新登录");
            }
            JSONObject body = call.body.getJSONObject("data");
            PayOrder order = body == null || body.getString("order_no") == null ? null
                    : payOrders.get(body.getString("order_no"));
            if (order == null || !order.mobile.equals(user.mobile)) {
                return Backend.fail("1", "订单不存在");
            }
            JSONObject answer = new JSONObject();
            answer.put("order_status", order.status);
            return Backend.ok(liveReply(answer));
        });
    }

    private static JSONObject liveReply(JSONObject data) {
        JSONObject reply = new JSONObject();
        reply.put("code_", 0);
        reply.put("message_", "成功");
        reply.put("result_", true);
        reply.put("data", data);
        return reply;
    }
}
