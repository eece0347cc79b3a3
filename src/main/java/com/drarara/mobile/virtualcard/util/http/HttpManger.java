package com.drarara.mobile.virtualcard.util.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Plain HTTP GET/POST to the card issuer's pages; answers on the main thread. */
public class HttpManger {

    /**
     * One client is shared by every request, so connections and threads are pooled.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper; every callback is posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void requestGetHttp(Context context, String url, CallbackTaskHandler handler) {
        // HttpUrl.parse returns null for a malformed or non-http(s) address, and a null url is
        // mapped to "" to take the same path. For example, with no server set, URL_PUSH_RESULT is
        // just "/push/result", which has no scheme and fails here.
        HttpUrl httpUrl = HttpUrl.parse(url == null ? "" : url);
        if (httpUrl == null) {
            // The failure is posted rather than called directly, so fail runs on the main thread
            // whatever thread the caller is on.
            deliverFail(handler, "无效的地址：" + url);
            return;
        }
        run(new Request.Builder().url(httpUrl).get().build(), handler);
    }

    public static void requestPostHttp(Context context, String url, Map<?, ?> parameters, CallbackTaskHandler handler) {
        HttpUrl httpUrl = HttpUrl.parse(url == null ? "" : url);
        if (httpUrl == null) {
            deliverFail(handler, "无效的地址：" + url);
            return;
        }
        run(new Request.Builder().url(httpUrl).post(form(parameters)).build(), handler);
    }

    /** Blocking form POST, for callers off the main thread: the answer's text, or null when it failed. */
    public static String postForm(String url, Map<?, ?> parameters) {
        HttpUrl httpUrl = HttpUrl.parse(url == null ? "" : url);
        if (httpUrl == null) {
            return null;
        }
        // try-with-resources closes the response and its body. A non-2xx status, a missing body or
        // an I/O error all give null.
        try (Response response = CLIENT.newCall(new Request.Builder().url(httpUrl).post(form(parameters)).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static FormBody form(Map<?, ?> parameters) {
        FormBody.Builder form = new FormBody.Builder();
        if (parameters != null) {
            for (Map.Entry<?, ?> e : parameters.entrySet()) {
                // Keys and values go through String.valueOf, so a null value is sent as the text
                // "null".
                form.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return form.build();
    }

    /**
     * Blocks on execute() on a fresh thread, then hands the outcome to the main thread via MAIN.
     */
    private static void run(final Request request, final CallbackTaskHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        // A non-2xx status fails with its code, e.g. "HTTP 404".
                        deliverFail(handler, "HTTP " + response.code());
                        return;
                    }
                    final String body = response.body().string();
                    JSONObject node = null;
                    try {
                        // A body fastjson cannot parse as an object leaves node null. success
                        // still fires, with the raw text.
                        node = JSON.parseObject(body);
                    } catch (Exception e) {
                        node = null;
                    }
                    // Copied to a final local so the anonymous Runnable can capture it.
                    final JSONObject parsed = node;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.success(parsed, body);
                        }
                    });
                } catch (IOException e) {
                    // Connection errors and timeouts land here; the message passed on may be null.
                    deliverFail(handler, e.getMessage());
                }
            }
        }).start();
    }

    private static void deliverFail(final CallbackTaskHandler handler, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.fail(error);
            }
        });
    }
}
