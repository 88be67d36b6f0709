// Stand-in for the in-house com.prajna.dtboy.http client (not available), written from its callers in this app.
package com.prajna.dtboy.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;

/** Global settings of the client: base URL, cache, global handlers; plus the shared Gson. */
public class HTTPUtil {
    public static Gson gson = new Gson();
    public static final Cache cache = new Cache();

    static String baseUrl = "";
    static String cacheKey;
    static IGlobalResponseHandler globalResponseHandler;
    static IGlobalRequestHandler globalRequestHandler;
    static final Client client = new Client();

    public static void initHttpCache(Context context) {
        cache.root = new File(context.getCacheDir(), "http");
    }

    /** Stored copies are kept apart per key (the user id); null uses a default folder. */
    public static void setCacheKey(String key) {
        cacheKey = key;
    }

    /**
     * The system property exam.server (e.g. http://127.0.0.1:8765), when set, replaces the given
     * base URL: it is the one setting that points the app at the stand-in server.
     */
    public static void setBaseUrl(String url) {
        String server = System.getProperty("exam.server");
        baseUrl = server != null && server.length() > 0 ? server : url;
    }

    public static void setGlobalResponseHandler(IGlobalResponseHandler handler) {
        globalResponseHandler = handler;
    }

    public static void setGlobalRequestHandler(IGlobalRequestHandler handler) {
        globalRequestHandler = handler;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** android-async-http client that sends any prepared request (DELETE with a body too). */
    static class Client extends AsyncHttpClient {
        Client() {
            // No retries: a refused connection is reported (as disconnected) at once.
            setMaxRetriesAndTimeout(0, DEFAULT_SOCKET_TIMEOUT);
        }

        /** Each request gets its own context over the shared one: requests in flight at once keep their own connection. */
        void send(HttpUriRequest request, Context context, ResponseHandlerInterface handler) {
            sendRequest((DefaultHttpClient) getHttpClient(), new BasicHttpContext(getHttpContext()), request, null, handler, context);
        }
    }

    /** Disk cache: <cache dir>/http/<cache key>/<md5 of method, URL and body>. */
    public static class Cache {
        File root;

        private File file(String name) throws Exception {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(name.getBytes("UTF-8"));
            String folder = cacheKey == null || cacheKey.length() == 0 ? "default" : cacheKey;
            return new File(new File(root, folder), String.format("%032x", new BigInteger(1, md5)));
        }

        String get(String name) {
            try {
                File file = file(name);
                if (!file.exists())
                    return null;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                InputStream in = new FileInputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                return out.toString("UTF-8");
            } catch (Exception e) {
                return null;
            }
        }

        void put(String name, String value) {
            try {
                File file = file(name);
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(value.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            } catch (Exception ignored) {
                // An answer that cannot be stored is simply not cached.
            }
        }

        /** Drops every stored copy, of every cache key. */
        public void invalidate() {
            delete(root);
        }

        private static void delete(File file) {
            File[] children = file.listFiles();
            if (children != null)
                for (File child : children)
                    delete(child);
            file.delete();
        }

        private static void copy(InputStream in, OutputStream out) throws IOException {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        }
    }
}
