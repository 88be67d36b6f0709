// Stand-in for the in-house com.prajna.dtboy.http client (not available), written from its callers in this app.
package com.prajna.dtboy.http;

/** How a {@link Request} uses the per-user disk cache. */
public enum CachePolicy {
    /** Network only; a successful answer is stored. */
    IgnoreCache,
    /** The stored copy (if any) first, then the network; the answer is stored. */
    CacheAndRemote,
    /** The stored copy; the network (then stored) only when none is stored yet. */
    CacheOnly,
    /** Network only; nothing stored. The default. */
    NoCache
}
