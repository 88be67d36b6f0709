// Stand-in for the in-house com.prajna.dtboy.http client (not available), written from its callers in this app.
package com.prajna.dtboy.http;

import android.content.Context;

import cz.msebera.android.httpclient.Header;

/** Told of every lost connection and every non-2xx answer (response is the body, or null). */
public interface IGlobalResponseHandler {
    void disconnected(Context context);

    void fail(Header[] headers, String response, Context context);
}
