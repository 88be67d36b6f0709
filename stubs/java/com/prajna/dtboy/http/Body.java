// Stand-in for the in-house com.prajna.dtboy.http client (not available), written from its callers in this app.
package com.prajna.dtboy.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** Key/value body of a request, sent as a JSON object (values: strings, numbers, arrays, lists, models). */
public class Body {
    final Map<String, Object> kvs = new LinkedHashMap<>();

    public static Body build() {
        return new Body();
    }

    public Body addKvs(String key, Object value) {
        kvs.put(key, value);
        return this;
    }

    public Body done() {
        return this;
    }

    String toJson() {
        return HTTPUtil.gson.toJson(kvs);
    }
}
