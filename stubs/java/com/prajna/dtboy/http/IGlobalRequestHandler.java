// Stand-in for the in-house com.prajna.dtboy.http client (not available), written from its callers in this app.
package com.prajna.dtboy.http;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/** Asked on every request for headers to send with it (null for none). */
public interface IGlobalRequestHandler {
    List<Header> addHeaders();
}
