// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface), written from the app's
// caller MainActivity: a plain push service that keeps what it is given; nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context ctx) {
    }

    public static void setAlias(Context ctx, int sequence, String newAlias) {
    }

    public static void setTags(Context ctx, int sequence, Set<String> newTags) {
    }
}
