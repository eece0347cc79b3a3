/*
 * Stand-in for the campus service backend: a small server on 127.0.0.1 (JDK HttpServer) that
 * answers the calls the app makes, with real state kept in memory. The app reaches it through its
 * own remote-server settings (ApplicationPreference remote ip/port/service/available).
 *
 * Wire format (see com.beldatix.remote.support.HttpRemoteAccessor): POST /<service>/<method>;
 * the key exchange gets the client's RSA public key in plain JSON and answers RSA-encrypted;
 * afterwards the "session" header names the AES key agreed, and bodies and answers are AES
 * encrypted (Base64). Answers are {"code_": "...", "message_": "...", "data": ...}. Files kept on
 * the server (keep) are served as they are at their paths.
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Backend {

    /** One call's context: the decoded request and the session it came in. */
    public static class Call {
        public final String path;
        public final JSONObject body;
        public final String session;
        /** An upload's files by field, their contents in the order of the names under "_files". */
        public final Map<String, List<byte[]>> files;

        Call(String path, JSONObject body, String session, Map<String, List<byte[]>> files) {
            this.path = path;
            this.body = body;
            this.session = session;
            this.files = files;
        }
    }

    public interface Handler {
        JSONObject handle(Call call);
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> sessionKeys = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
    private final Map<String, Handler> services = new ConcurrentHashMap<String, Handler>();
    /** Files kept on this server by path. */
    private final Map<String, byte[]> kept = new ConcurrentHashMap<String, byte[]>();
    private HttpServer server;

    public final CampusData data = new CampusData();
    /** The virtual card issuer's server, on this server under its own paths. */
    public final VirtualCardIssuer cardIssuer = new VirtualCardIssuer(data);

    public Backend() {
        data.install(this);
    }

    /** Answers calls to /<any service folder>/<method>. */
    public void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** Answers service_iface40/servicenew.action calls with the given "service" code. */
    public void onService(String code, Handler handler) {
        services.put(code, handler);
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        cardIssuer.install(server);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Keeps the content under the path; answers the address on this server that serves it. */
    public String keep(String path, byte[] content) {
        kept.put(path, content);
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + path;
    }

    public static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject();
        answer.put("code_", "0");
        answer.put("message_", "成功");
        answer.put("data", data);
        return answer;
    }

    public static JSONObject fail(String code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("code_", code);
        answer.put("message_", message);
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (kept.containsKey(path)) {
            send(exchange, kept.get(path));
            return;
        }
        String method = path.substring(path.lastIndexOf('/') + 1);
        String session = exchange.getRequestHeaders().getFirst("session");
        byte[] raw = readAll(exchange.getRequestBody());
        String reply;
        try {
            if ("changeKey.action".equals(method)) {
                reply = changeKey(JSONObject.parseObject(new String(raw, StandardCharsets.UTF_8)));
            } else {
                byte[] key = session == null ? null : sessionKeys.get(session);
                if (session != null && key == null) {
                    reply = fail("-1", "会话无效").toJSONString();
                } else {
                    String text = new String(raw, StandardCharsets.UTF_8);
                    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                    if (contentType != null && contentType.startsWith("multipart/")) {
                        text = Multipart.field(raw, contentType, "data");
                    }
                    Map<String, List<byte[]>> files = new HashMap<String, List<byte[]>>();
                    JSONObject body = text == null || text.isEmpty() ? new JSONObject()
                            : JSONObject.parseObject(key == null ? text : aes(Cipher.DECRYPT_MODE, key, text));
                    if (contentType != null && contentType.startsWith("multipart/")) {
                        body.put("_files", Multipart.fileNames(raw, contentType));
                        files = Multipart.files(raw, contentType);
                    }
                    JSONObject answer = dispatch(new Call(path, body, session, files), method);
                    reply = key == null ? answer.toJSONString() : aes(Cipher.ENCRYPT_MODE, key, answer.toJSONString());
                }
            }
        } catch (Exception e) {
            reply = fail("-1", "服务器错误：" + e).toJSONString();
        }
        send(exchange, reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] out) throws IOException {
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject dispatch(Call call, String method) {
        if ("servicenew.action".equals(method)) {
            Handler service = services.get(call.body.getString("service"));
            if (service == null) {
                return fail("-1", "未知服务：" + call.body.getString("service"));
            }
            return service.handle(call);
        }
        Handler handler = handlers.get(method);
        return handler == null ? fail("-1", "未知接口：" + method) : handler.handle(call);
    }

    /** Agrees a session and an AES key; the answer is encrypted with the client's public key. */
    private String changeKey(JSONObject request) throws Exception {
        byte[] aesKey = new byte[16];
        random.nextBytes(aesKey);
        String session = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessionKeys.put(session, aesKey);
        JSONObject data = new JSONObject();
        data.put("session", session);
        data.put("key", Base64.getEncoder().encodeToString(aesKey));
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(request.getString("key"))));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] plain = ok(data).toJSONString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        for (int i = 0; i < plain.length; i += 117) {
            encrypted.write(cipher.doFinal(plain, i, Math.min(117, plain.length - i)));
        }
        return Base64.getEncoder().encodeToString(encrypted.toByteArray());
    }

    /** Whether a session was agreed by a key exchange with this server. */
    public boolean hasSession(String session) {
        return session != null && sessionKeys.containsKey(session);
    }

    private static String aes(int mode, byte[] key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
