// Stand-in for the in-house com.prajna.dtboy.http client (not available), written from its callers in this app.
package com.prajna.dtboy.http;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

/**
 * Callbacks of a {@link Request}, on the main thread. T comes from the subclass's generic
 * superclass (e.g. {@code new Response<List<News>>() {...}}) and the JSON body is parsed into it;
 * a raw Response, a {@link ResponseRaw} or a raw request gets the body string as it is.
 */
public abstract class Response<T> {
    boolean raw;

    public abstract void ok(Header[] headers, T response);

    /** A non-2xx answer; error is its body, or null. */
    public abstract void no(Header[] headers, String error);

    /** No network, or no answer at all. */
    public void disconnected(Context context) {
        if (HTTPUtil.globalResponseHandler != null)
            HTTPUtil.globalResponseHandler.disconnected(context);
    }

    /** A stored copy of an earlier answer; by default handled like a fresh one. */
    public void cache(String response) {
        deliver(new Header[0], response);
    }

    @SuppressWarnings("unchecked")
    void deliver(Header[] headers, String body) {
        Type type = getClass().getGenericSuperclass();
        type = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        if (raw || body == null || type == Object.class || type == String.class)
            ok(headers, (T) body);
        else
            ok(headers, (T) HTTPUtil.gson.fromJson(body, type));
    }
}
