/* Stand-in for zhy okhttputils: builder of a POST request with a string body. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private static final MediaType DEFAULT_TYPE = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private String content;
    private MediaType mediaType;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * A null content is sent as an empty body here, where the library's string request throws on
     * null content.
     */
    public RequestCall build() {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(mediaType == null ? DEFAULT_TYPE : mediaType, content == null ? "" : content))
                .build();
        return new RequestCall(request);
    }
}
