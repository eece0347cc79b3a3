/*
 * Sends each call as an HTTP POST to serverUrl followed by the method name, as a JSON body through
 * post or as multipart form data through postMultipart. Both use open, which sets timeouts,
 * content type and the session header, and read, which accepts only status 200 and decrypts the
 * answer. The blocking forms parse the answer into a ResponseData and return its result or null.
 * The callback forms run on a shared thread pool and pass the body or the exception to deliver,
 * which posts it to the main thread. setServerUrl must run before any request.
 */
package com.beldatix.remote.support;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.Encrypt;
import com.beldatix.remote.RemoteAccessor;
import com.beldatix.remote.RemoteAccessorException;
import com.beldatix.remote.TaskCallback;
import com.belvaza.utils.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * RemoteAccessor over HTTP: a request is a POST of the (encrypted) JSON body to
 * serverUrl + method, with the session in the "session" header; the answer is the (encrypted)
 * JSON text.
 */
public class HttpRemoteAccessor implements RemoteAccessor {

    /**
     * Separates multipart parts: writePart opens each part with --BOUNDARY, and postMultipart ends
     * the body with --BOUNDARY--.
     */
    private static final String BOUNDARY = "----beldatix-remote-boundary";
    /**
     * Static, so all instances share one pool; a cached pool starts threads as needed, so callback
     * requests run concurrently instead of queuing behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String serverUrl;
    private Context context;
    /**
     * Volatile because pool threads read it while setEncrypt may run on another thread; post and
     * postMultipart copy it into a local once per call.
     */
    private volatile Encrypt encrypt;

    @Override
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setEncrypt(Encrypt encrypt) {
        this.encrypt = encrypt;
    }

    @Override
    public <T> T request(String method, Map<String, String> headers, String json, ResponseData<T> responseData) {
        // Blocks the calling thread until the answer arrives or a timeout hits. Transport faults,
        // non-200 codes and an empty body all give null; otherwise the result is returned only
        // when ResponseData reports success.
        String body;
        try {
            body = post(method, headers, json);
        } catch (RemoteAccessorException e) {
            return null;
        }
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        responseData.parse(body);
        return responseData.isSuccess() ? responseData.getResult() : null;
    }

    @Override
    public <T> T request(String method, Map<String, String> headers, String json, String[] filePaths,
            ResponseData<T> responseData) {
        // The JSON goes as a form field named data and every path as a part named files; a null
        // filePaths sends only the data part.
        Map<String, String> params = new java.util.HashMap<String, String>();
        params.put("data", json);
        Map<String, Object> files = new java.util.HashMap<String, Object>();
        if (filePaths != null) {
            files.put("files", filePaths);
        }
        // Unlike the JSON form, this call does not catch RemoteAccessorException, so transport
        // faults reach the caller instead of giving null.
        String body = postMultipart(method, headers, params, files);
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        responseData.parse(body);
        return responseData.isSuccess() ? responseData.getResult() : null;
    }

    @Override
    public <T> T execute(String method, Map<String, String> headers, String json, ResponseData<T> responseData) {
        return request(method, headers, json, responseData);
    }

    @Override
    public <T> T executeSync(String method, Map<String, String> headers, String json, String[] filePaths,
            ResponseData<T> responseData) {
        return request(method, headers, json, filePaths, responseData);
    }

    @Override
    public void request(final String method, final Map<String, String> headers, final String json,
            final TaskCallback callback) {
        // The network call runs on the pool; both outcomes go through deliver, so callbacks run
        // only on the main thread, never on the pool thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(callback, post(method, headers, json), null);
                } catch (RemoteAccessorException e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    @Override
    public void requestAsync(String method, Map<String, String> headers, String json, TaskCallback callback) {
        // requestAsync, execute, executeAsync and sendRequest all forward to this callback form of
        // request.
        request(method, headers, json, callback);
    }

    @Override
    public void execute(String method, Map<String, String> headers, String json, TaskCallback callback) {
        request(method, headers, json, callback);
    }

    @Override
    public void executeAsync(String method, Map<String, String> headers, String json, TaskCallback callback) {
        request(method, headers, json, callback);
    }

    @Override
    public void sendRequest(String method, Map<String, String> headers, String json, TaskCallback callback) {
        request(method, headers, json, callback);
    }

    @Override
    public void upload(final String method, final Map<String, String> params, final Map<String, Object> files,
            final TaskCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uploads send no caller headers; each text param is encrypted on its own and
                    // files are read from the paths given under each field name.
                    deliver(callback, postMultipart(method, params, files), null);
                } catch (RemoteAccessorException e) {
                    deliver(callback, null, e);
                }
            }
        });
    }

    /**
     * Only a TextTaskCallback exposes a context, so for other callbacks asker is null and nothing
     * is dropped. The checks run in the posted Runnable, seeing the screen's state at delivery
     * time.
     */
    private void deliver(final TaskCallback callback, final String body, final RemoteAccessorException ex) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Context asker = callback instanceof TextTaskCallback ? ((TextTaskCallback) callback).getContext() : null;
                // An answer for a screen that has gone (finishing or destroyed) is dropped.
                if (asker instanceof Activity && (((Activity) asker).isFinishing() || ((Activity) asker).isDestroyed())) {
                    return;
                }
                // A callback no screen gave a context answers in the accessor's (the app's).
                if (callback instanceof TextTaskCallback && asker == null) {
                    callback.setContext(context);
                }
                if (ex != null) {
                    callback.error(ex);
                } else {
                    callback.complete(body);
                }
            }
        });
    }

    private HttpURLConnection open(String method, String contentType) throws IOException {
        // A missing serverUrl becomes an IOException, so post and postMultipart wrap it into a
        // RemoteAccessorException like any transport fault.
        if (serverUrl == null) {
            throw new IOException("no server url");
        }
        // The method name is appended with no separator, so serverUrl must already end with
        // whatever separator the server's paths need, such as a trailing slash.
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + method).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", contentType);
        Encrypt current = encrypt;
        // The session header is sent only when an Encrypt is set and its session is not null; it
        // names the server-side key.
        if (current != null && current.getSession() != null) {
            conn.setRequestProperty("session", current.getSession());
        }
        return conn;
    }

    private String post(String method, Map<String, String> headers, String json) {
        Encrypt current = encrypt;
        try {
            HttpURLConnection conn = open(method, "application/json; charset=utf-8");
            // Caller headers are set after open, so one with the same name replaces Content-Type
            // or the session header.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // With an Encrypt set, the whole body is replaced by its cipher text; without one, the
            // JSON goes as is.
            String payload = current == null ? json : current.encrypt(json);
            OutputStream out = conn.getOutputStream();
            out.write(payload.getBytes(StandardCharsets.UTF_8));
            out.close();
            return read(conn, current);
        } catch (Exception e) {
            AppLog.debug("--请求出错：" + method + " " + e);
            throw new RemoteAccessorException("网络连接异常：" + e.getMessage(), e);
        }
    }

    private String postMultipart(String method, Map<String, String> params, Map<String, Object> files) {
        return postMultipart(method, null, params, files);
    }

    private String postMultipart(String method, Map<String, String> headers, Map<String, String> params,
            Map<String, Object> files) {
        Encrypt current = encrypt;
        try {
            HttpURLConnection conn = open(method, "multipart/form-data; boundary=" + BOUNDARY);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Each text field is encrypted on its own; file bytes are sent unencrypted.
                    String value = current == null ? param.getValue() : current.encrypt(param.getValue());
                    writePart(out, param.getKey(), null, value.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (files != null) {
                for (Map.Entry<String, Object> file : files.entrySet()) {
                    for (String path : paths(file.getValue())) {
                        File f = new File(path);
                        // One field name can carry several files, each its own part; readAll
                        // closes the file stream, and only the file's name, not its directory,
                        // goes in the filename attribute.
                        writePart(out, file.getKey(), f.getName(), readAll(new FileInputStream(f)));
                    }
                }
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            out.close();
            return read(conn, current);
        } catch (Exception e) {
            AppLog.debug("--上传出错：" + method + " " + e);
            throw new RemoteAccessorException("网络连接异常：" + e.getMessage(), e);
        }
    }

    /**
     * Takes a String array, a List whose items go through String.valueOf, or any other object via
     * toString; null gives no paths, so no parts.
     */
    private static List<String> paths(Object value) {
        List<String> paths = new ArrayList<String>();
        if (value instanceof String[]) {
            for (String path : (String[]) value) {
                paths.add(path);
            }
        } else if (value instanceof List) {
            for (Object path : (List<?>) value) {
                paths.add(String.valueOf(path));
            }
        } else if (value != null) {
            paths.add(value.toString());
        }
        return paths;
    }

    private static void writePart(OutputStream out, String name, String fileName, byte[] content)
            throws IOException {
        // A part is the boundary line, a Content-Disposition header with the field name and, for
        // files, the file name, a blank line, the raw bytes and a closing CRLF.
        StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append('"');
        if (fileName != null) {
            head.append("; filename=\"").append(fileName).append('"');
        }
        head.append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(content);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    private static String read(HttpURLConnection conn, Encrypt current) throws Exception {
        int code = conn.getResponseCode();
        // Only 200 counts as an answer; any other code, including other 2xx codes, becomes an
        // IOException that the callers wrap as a RemoteAccessorException.
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code);
        }
        String body = new String(readAll(conn.getInputStream()), StandardCharsets.UTF_8);
        conn.disconnect();
        // An empty body is returned without decrypting; the blocking request then returns null and
        // TextTaskCallback calls responseEmpty.
        if (body.isEmpty() || current == null) {
            return body;
        }
        return current.decrypt(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Reads to the end of the stream in 8 KB chunks; the finally closes the stream even when a
        // read fails.
        byte[] chunk = new byte[8192];
        int n;
        try {
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
        return buffer.toByteArray();
    }
}
