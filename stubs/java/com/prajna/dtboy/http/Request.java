// Stand-in for the in-house com.prajna.dtboy.http client (not available), written from its callers in this app.
package com.prajna.dtboy.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.Charset;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/** One HTTP call, built by chaining setters and started with {@link #done()}. */
public class Request {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Context context;
    private String url;
    private Method method = Method.GET;
    private Body body;
    /** Without a policy a request goes to the network and stores nothing (callers that want a stored copy say so). */
    private CachePolicy cachePolicy = CachePolicy.NoCache;
    private boolean isRawResponse;
    private Response<?> response;

    public static Request build() {
        return new Request();
    }

    public Request setContext(Context context) {
        this.context = context;
        return this;
    }

    /** A path appended to the base URL, or a full http(s) URL used as it is. */
    public Request setUrl(String url) {
        this.url = url;
        return this;
    }

    public Request setMethod(Method method) {
        this.method = method;
        return this;
    }

    /** Sent as JSON (POST, PUT, DELETE). */
    public Request setBody(Body body) {
        this.body = body;
        return this;
    }

    public Request setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
        return this;
    }

    public Request setIsRawResponse(boolean isRawResponse) {
        this.isRawResponse = isRawResponse;
        return this;
    }

    public Request setResponse(Response<?> response) {
        this.response = response;
        return this;
    }

    public Request setResponseRaw(ResponseRaw response) {
        this.response = response;
        return this;
    }

    /** Sends the request (or serves the stored copy); callbacks come on the main thread. */
    public void done() {
        final Handler main = new Handler(Looper.getMainLooper());
        final String fullUrl = url.startsWith("http") ? url : HTTPUtil.baseUrl + url;
        final String json = body == null ? null : body.toJson();
        final String cacheName = method + " " + fullUrl + (json == null ? "" : " " + json);
        response.raw = isRawResponse;

        final String stored = cachePolicy == CachePolicy.CacheAndRemote || cachePolicy == CachePolicy.CacheOnly
                ? HTTPUtil.cache.get(cacheName) : null;
        if (stored != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    response.cache(stored);
                }
            });
            if (cachePolicy == CachePolicy.CacheOnly)
                return;
        }
        if (!HTTPUtil.isNetworkConnected(context)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    response.disconnected(context);
                }
            });
            return;
        }

        HttpRequestBase request;
        switch (method) {
            case POST: request = new HttpPost(fullUrl); break;
            case PUT: request = new HttpPut(fullUrl); break;
            case DELETE: request = new com.loopj.android.http.HttpDelete(fullUrl); break;
            default: request = new HttpGet(fullUrl);
        }
        if (json != null && request instanceof HttpEntityEnclosingRequestBase)
            ((HttpEntityEnclosingRequestBase) request).setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        List<Header> headers = HTTPUtil.globalRequestHandler == null ? null : HTTPUtil.globalRequestHandler.addHeaders();
        if (headers != null)
            for (Header header : headers)
                request.addHeader(header);

        // Handlers built on the main looper, so the callbacks run on the main thread whatever thread calls done().
        HTTPUtil.client.send(request, context, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] bytes) {
                String answer = bytes == null ? null : new String(bytes, UTF8);
                if (answer != null && cachePolicy != CachePolicy.NoCache)
                    HTTPUtil.cache.put(cacheName, answer);
                response.deliver(headers, answer);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] bytes, Throwable error) {
                if (status == 0) {
                    response.disconnected(context);
                    return;
                }
                String answer = bytes == null ? null : new String(bytes, UTF8);
                response.no(headers, answer);
                if (HTTPUtil.globalResponseHandler != null)
                    HTTPUtil.globalResponseHandler.fail(headers, answer, context);
            }
        });
    }
}
