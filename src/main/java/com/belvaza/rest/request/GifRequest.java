/*
 * A Volley GET request that hands the raw response body to the listener unchanged, with no image
 * decoding. Caching follows the response's HTTP headers.
 */
package com.belvaza.rest.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Fetches a GIF's bytes (GET) through the app's Volley queue.
 */
public class GifRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;

    public GifRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // parseCacheHeaders builds Volley's cache entry from headers such as Cache-Control; the
        // bytes pass through exactly as received.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // Volley calls this only for successful results; failures go to the errorListener given to
        // the constructor.
        listener.onResponse(response);
    }
}
