// Stand-in for the in-house com.prajna.dtboy.http client (not available), written from its callers in this app.
package com.prajna.dtboy.http;

/** A {@link Response} that gets the answer's body string as it is, unparsed. */
public abstract class ResponseRaw extends Response<String> {
}
