/*
 * Application entry point. On start it configures the shared HTTP helper: the response cache, a
 * cache key from Utils.getCurrentId, the base URL, and two global handlers. The response handler
 * turns disconnection and failed requests into short toasts. The request handler adds an
 * access_token header when a token is stored. The instance is kept statically for getInstance, and
 * the screen size in dp is logged.
 */
package com.allevo.exam.application;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.allevo.exam.model.HTTPError;
import com.allevo.exam.util.Utils;
import com.google.gson.JsonParseException;
import com.prajna.dtboy.http.HTTPUtil;
import com.prajna.dtboy.http.IGlobalRequestHandler;
import com.prajna.dtboy.http.IGlobalResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before that runs.
     */
    private static Application app;

    public void getAndroidScreenProperty() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        int height = dm.heightPixels; // 屏幕高度（像素）
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
        // Converts pixels to dp by dividing by density and truncating; for example, 1080 px at
        // density 3.0 gives 360 dp.
        int screenWidth = (int) (width / density); // 屏幕宽度(dp)
        int screenHeight = (int) (height / density); // 屏幕高度(dp)
        Log.e("123",screenWidth + "======" +screenHeight);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before init, so getInstance already returns it for code run from
        // init onward.
        app = this;
        init();
        getAndroidScreenProperty();
    }

    void init(){
        HTTPUtil.initHttpCache(this);
        HTTPUtil.setCacheKey(Utils.getCurrentId());
        HTTPUtil.setBaseUrl("http://api.exam.example");
        HTTPUtil.setGlobalResponseHandler(new IGlobalResponseHandler() {
            @Override
            public void disconnected(Context context) {
                Toast.makeText(context, "当前没有网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void fail(Header[] headers, String response, Context context) {
                // A null body falls back to the generic message. So does a body that is not
                // HTTPError JSON, because error is left null below.
                if (response == null) {
                    Toast.makeText(context, "网络请求异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }else{
                    HTTPError error;
                    try {
                        error = HTTPUtil.gson.fromJson(response, HTTPError.class);
                    } catch (JsonParseException e) {
                        error = null; // a page from a gateway or proxy, not the server's JSON
                    }
                    Toast.makeText(context, error == null ? "网络请求异常，请稍后重试" : Utils.Value(error.message), Toast.LENGTH_SHORT).show();
                }
            }
        });
        HTTPUtil.setGlobalRequestHandler(new IGlobalRequestHandler() {
            @Override
            public List<Header> addHeaders() {
                String token = Utils.getAccessToken();
                // No token means the list stays null, so no header is added. Otherwise a
                // one-element list carries the token under "access_token".
                List<Header> headers = Utils.isEmpty(token) ? null : new ArrayList<Header>();
                if(headers != null)
                    headers.add(new BasicHeader("access_token", token));

                return headers;
            }
        });
    }

    public static Application getInstance(){
        return app;
    }

}
