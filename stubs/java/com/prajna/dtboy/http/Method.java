// Stand-in for the in-house com.prajna.dtboy.http client (not available), written from its callers in this app.
package com.prajna.dtboy.http;

/** HTTP method of a {@link Request}; GET when none is set. */
public enum Method {
    GET, POST, PUT, DELETE
}
