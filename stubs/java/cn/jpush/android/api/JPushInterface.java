// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface), written from the app's
// caller MainActivity: a plain push service that keeps what it is given; nothing is sent.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debugMode;
    private static Context context;
    private static String alias;
    private static Set<String> tags = new HashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAlias(Context ctx, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void setTags(Context ctx, int sequence, Set<String> newTags) {
        tags = new HashSet<>(newTags);
    }
}
