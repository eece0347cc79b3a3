/*
 * Stand-in for the virtual card issuer's server, outside the campus backend (the card module
 * reaches it through its setting Constant.KEY_H5_SERVER). Served by the backend's loopback server
 * under the issuer's own paths, with state per card: the HCE keys it hands out and the payments
 * made with the card's codes.
 * - GET /vitualcardh5/h5/src/data/vitualcard-menus-data.json: the card menu;
 * - GET /vitualcardh5/h5/src/<page>.html: agreement, NFC phones, pay result, the card's records;
 * - GET /push/result?subscriber=&sessionId=: the latest payment of the caller's card;
 * - POST /tsm/iface (form) command getCapecKey: the card's keys (seed, key, key index), refused
 *   for a card not opened or paused (the campus backend's virtual card status) and with 110001
 *   when the card changed.
 * The reader's side is pay(code, amount): it checks a scanned payment code (account + one-time
 * code + four check digits made with the card key; each code pays once, as the issuer can't know
 * the phone's clock), debits the campus card and posts the payment to the card's pay results.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class VirtualCardIssuer {

    /** What the issuer keeps for one card. */
    static class CardState {
        String seed;
        String key;
        String keyIndex;
        final Set<String> usedCodes = new HashSet<String>();
        final List<JSONObject> payments = new ArrayList<JSONObject>();
    }

    private final CampusData data;
    private final SecureRandom random = new SecureRandom();
    /** By card ASN. */
    private final Map<String, CardState> states = new ConcurrentHashMap<String, CardState>();
    private long nextPaymentId = 1;

    VirtualCardIssuer(CampusData data) {
        this.data = data;
    }

    void install(HttpServer server) {
        server.createContext("/vitualcardh5/", this::serve);
        server.createContext("/push/", this::serve);
        server.createContext("/tsm/", this::serve);
    }

    /** A reader scanned the code for amount (yuan): null when paid, else why it is refused. */
    public synchronized String pay(String code, String amount) {
        if (code == null || code.length() <= 10) {
            return "无效的付款码";
        }
        String account = code.substring(0, code.length() - 10);
        CardState state = states.get(account);
        CampusData.User owner = null;
        for (CampusData.User user : data.usersByMobile.values()) {
            if (user.card != null && account.equals(user.card.asn)) {
                owner = user;
            }
        }
        String otp = code.substring(account.length(), code.length() - 4);
        if (state == null || owner == null || !code.endsWith(check(state, account, otp))) {
            return "无效的付款码";
        }
        if (!Integer.valueOf(1).equals(data.virtualCards.status.get(owner.mobile))) {
            return "虚拟卡已暂停使用";
        }
        if (!state.usedCodes.add(code)) {
            return "付款码已使用";
        }
        BigDecimal balance = new BigDecimal(owner.card.balance).subtract(new BigDecimal(amount));
        if (balance.signum() < 0) {
            return "余额不足";
        }
        owner.card.balance = balance.setScale(2).toPlainString();
        JSONObject payment = new JSONObject(true);
        payment.put("id", nextPaymentId++);
        payment.put("outid", owner.card.outId);
        payment.put("amount", amount);
        payment.put("balance", owner.card.balance);
        state.payments.add(payment);
        return null;
    }

    /** The four check digits of account + one-time code with the card key. */
    private static String check(CardState state, String account, String otp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HexFormat.of().parseHex(state.key), "HmacSHA256"));
            byte[] hash = mac.doFinal((account + "|" + state.keyIndex + "|" + otp).getBytes(StandardCharsets.UTF_8));
            return String.format("%04d", (ByteBuffer.wrap(hash).getInt() & 0x7fffffffL) % 10000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String type = "application/json";
        String reply;
        synchronized (this) {
            if (path.endsWith("/vitualcard-menus-data.json")) {
                reply = menu("http://" + exchange.getRequestHeaders().getFirst("Host"));
            } else if ("/push/result".equals(path)) {
                reply = pushResult(query.get("subscriber"), data.userOfToken(query.get("sessionId")));
            } else if ("/tsm/iface".equals(path)) {
                reply = tsm(form(new String(Backend.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            } else {
                type = "text/html; charset=utf-8";
                reply = page(path.substring(path.lastIndexOf('/') + 1), query);
            }
        }
        byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String menu(String base) {
        JSONArray items = new JSONArray();
        String[][] rows = {{"交易记录", "0", base + "/vitualcardh5/h5/src/records.html"}, {"同步信息", "1", "update"},
                {"暂停使用", "1", "stop"}};
        for (String[] row : rows) {
            JSONObject item = new JSONObject(true);
            item.put("title", row[0]);
            item.put("type", row[1]);
            item.put("url", row[2]);
            items.add(item);
        }
        JSONObject answer = new JSONObject();
        answer.put("message_", "成功");
        answer.put("data", items);
        return answer.toJSONString();
    }

    private String pushResult(String subscriber, CampusData.User user) {
        JSONObject answer = new JSONObject();
        if (user == null || user.card == null || !(user.schoolId + user.card.outId).equals(subscriber)) {
            answer.put("code", "-1");
            answer.put("message", "用户不存在");
        } else if (!states.containsKey(user.card.asn) || states.get(user.card.asn).payments.isEmpty()) {
            answer.put("code", "1");
            answer.put("message", "暂无支付结果");
        } else {
            List<JSONObject> payments = states.get(user.card.asn).payments;
            answer.put("code", "0");
            answer.put("data", payments.get(payments.size() - 1));
        }
        return answer.toJSONString();
    }

    private String tsm(Map<String, String> form) {
        JSONObject answer = new JSONObject();
        CampusData.User user = data.userOfToken(form.get("sessionId"));
        if (!"getCapecKey".equals(form.get("command"))) {
            return fail(answer, -1, "未知命令：" + form.get("command"));
        }
        if (user == null) {
            return fail(answer, -2, "请重新登录");
        }
        if (user.card == null) {
            return fail(answer, -3, "请先绑定校园卡");
        }
        if (!Integer.valueOf(1).equals(data.virtualCards.status.get(user.mobile))) {
            return fail(answer, 110002, "虚拟卡未开通或已暂停使用");
        }
        if (!user.card.asn.equals(form.get("asn"))) {
            return fail(answer, 110001, "校园卡信息已变更，请同步");
        }
        CardState state = states.computeIfAbsent(user.card.asn, asn -> {
            CardState fresh = new CardState();
            fresh.seed = hex(20);
            fresh.key = hex(16);
            fresh.keyIndex = String.valueOf(1 + random.nextInt(9));
            return fresh;
        });
        answer.put("resultCode", 0);
        answer.put("resultMessage", "成功");
        answer.put("account", user.card.asn);
        answer.put("od", HexFormat.of().formatHex(user.card.asn.getBytes(StandardCharsets.US_ASCII)));
        answer.put("seed", state.seed);
        answer.put("key", state.key);
        answer.put("keyIndex", state.keyIndex);
        answer.put("serverTime", System.currentTimeMillis());
        return answer.toJSONString();
    }

    private static String fail(JSONObject answer, int code, String message) {
        answer.put("resultCode", code);
        answer.put("resultMessage", message);
        return answer.toJSONString();
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return HexFormat.of().formatHex(value);
    }

    private String page(String name, Map<String, String> query) {
        String body;
        if ("xieyi.html".equals(name)) {
            body = "<h3>虚拟校园卡用户协议</h3><p>虚拟卡归属于您已有的校园卡账户，付款从该账户扣款；请妥善保管手机，"
                    + "丢失后请在菜单中暂停使用。</p>";
        } else if ("nfc4hce.html".equals(name)) {
            body = "<h3>支持NFC付款的手机</h3><p>Android 4.4 及以上、带NFC并支持主机卡模拟（HCE）的手机。</p>";
        } else if ("payresult.html".equals(name)) {
            JSONObject payment = JSONObject.parseObject(
                    String.valueOf(query.get("reqjson")).replace("z300z248y", "#"));
            body = "<h3>支付成功</h3><p>金额：" + payment.getString("amount") + " 元</p><p>余额："
                    + payment.getString("balance") + " 元</p>";
        } else if ("records.html".equals(name)) {
            CampusData.User user = data.userOfToken(query.get("token"));
            CardState state = user == null || user.card == null ? null : states.get(user.card.asn);
            StringBuilder rows = new StringBuilder("<h3>交易记录</h3>");
            for (JSONObject payment : state == null ? new ArrayList<JSONObject>() : state.payments) {
                rows.append("<p>消费 ").append(payment.getString("amount")).append(" 元，余额 ")
                        .append(payment.getString("balance")).append(" 元</p>");
            }
            body = user == null ? "<p>请重新登录</p>" : rows.toString();
        } else {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }
}
