package com.allevo.exam.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.allevo.exam.application.App;
import com.allevo.exam.model.IChejian;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.Org;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.prajna.dtboy.http.HTTPUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.FileEntity;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The signed-in member (kept in SharedPreferences "exam": keys "id", "access_token" and "member",
 * the member as JSON), the values read from it, and the app's small helpers.
 */
public class Utils {

    /**
     * The image store's host as the app ships it. The system property exam.server, the one setting
     * that also points the app's API at another server, replaces it.
     */
    public static final String IMAGE_HOST = "http://img.exam.example";

    private static final String PREFS = "exam";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_MEMBER = "member";

    private static AsyncHttpClient client;

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- the signed-in member ----

    public static String getCurrentId() {
        return prefs().getString(KEY_ID, null);
    }

    /** Also makes the id the HTTP cache's key, so each member has a cache of their own. */
    public static void setCurrentId(String id) {
        prefs().edit().putString(KEY_ID, id).apply();
        HTTPUtil.setCacheKey(id);
    }

    public static String getAccessToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    /** Keeps the value of the response header access_token. */
    public static void setAccessToken(Header[] headers) {
        for (Header header : headers) {
            if (KEY_TOKEN.equalsIgnoreCase(header.getName())) {
                prefs().edit().putString(KEY_TOKEN, header.getValue()).apply();
            }
        }
    }

    public static void setCurrentUser(Member member) {
        prefs().edit().putString(KEY_MEMBER, HTTPUtil.gson.toJson(member)).apply();
    }

    /** The stored member, or an empty one when none is stored. */
    private static Member member() {
        Member m = HTTPUtil.gson.fromJson(prefs().getString(KEY_MEMBER, "{}"), Member.class);
        return m == null ? new Member() : m;
    }

    public static String getName() {
        return member().name;
    }

    public static String getSex() {
        return member().sex;
    }

    public static String getPhone() {
        return member().phone;
    }

    public static String getPost() {
        return member().post;
    }

    public static String getJoinDate() {
        return member().join_date;
    }

    public static String getFormalDate() {
        return member().formal_date;
    }

    public static String getAvatar() {
        return member().avatar_url;
    }

    public static void setAvatar(String url) {
        Member m = member();
        m.avatar_url = url;
        setCurrentUser(m);
    }

    /** "YES" for the mailbox's administrator. */
    public static String getAdmin() {
        return member().admin;
    }

    // ---- the member's organisation; null (0) when the member has none ----

    public static String getOrgId() {
        Member m = member();
        return m.organization == null ? null : m.organization.id;
    }

    public static String getOrgName() {
        Member m = member();
        return m.organization == null ? null : m.organization.name;
    }

    /** PARTY_COMMITTEE, BRANCH_COMMITTEE or CLASS_COMMITTEE. */
    public static String getOrgType() {
        Member m = member();
        return m.organization == null ? null : m.organization.type;
    }

    /** The id of the organisation's secretary. */
    public static String getOrgShuji() {
        Member m = member();
        return m.organization == null ? null : m.organization.secretary;
    }

    /** The id of the organisation above the member's. */
    public static String getOrgSuperior() {
        Member m = member();
        return m.organization == null ? null : m.organization.superior;
    }

    /** How many organisations are directly under the member's. */
    public static int getSubCount() {
        Member m = member();
        return m.organization == null ? 0 : m.organization.sub_count;
    }

    // ---- strings and lists ----

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean notEmptyList(Collection<?> list) {
        return !isEmptyList(list);
    }

    /** The text, or "" for none. */
    public static String Value(String s) {
        return Value(s, "");
    }

    /** The text, or the given default when it is null or empty. */
    public static String Value(String s, String def) {
        return isEmpty(s) ? def : s;
    }

    /** Units by their order. */
    public static void sort(List<Org> orgs) {
        Collections.sort(orgs, new Comparator<Org>() {
            @Override
            public int compare(Org a, Org b) {
                return a.order - b.order;
            }
        });
    }

    /** Workshop statistics by the workshops' order. */
    public static void sort2(List<IChejian> chejians) {
        Collections.sort(chejians, new Comparator<IChejian>() {
            @Override
            public int compare(IChejian a, IChejian b) {
                return a.getOrder() - b.getOrder();
            }
        });
    }

    public static void Log(String msg) {
        android.util.Log.d("exam", msg);
    }

    // ---- dates and times ----

    /**
     * True when the end date ("y-M-d") is not before the start date; false also when either does
     * not parse.
     */
    public static boolean compareDate(String end, String start) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return !format.parse(end).before(format.parse(start));
        } catch (ParseException e) {
            return false;
        }
    }

    /** The first day ("yyyy-MM-dd") of the given month (1..12) of this year. */
    public static String getStartDate2(int month) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), month - 1, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The last day ("yyyy-MM-dd") of the given month (1..12) of this year. */
    public static String getEndDate2(int month) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), month - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A time in milliseconds in the given pattern. */
    public static String timeStampToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** A server time (seconds) as "yyyy-MM-dd". */
    public static String timeStampToString(int seconds) {
        return timeStampToString(seconds * 1000L, "yyyy-MM-dd");
    }

    /** A server time (seconds) as "yyyy-MM-dd HH:mm". */
    public static String timeStampToStringFull(int seconds) {
        return timeStampToString(seconds * 1000L, "yyyy-MM-dd HH:mm");
    }

    /** Seconds left as "mm:ss", or "HH:mm:ss" from an hour up. */
    public static String secToTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }

    // ---- views ----

    public static void wrapRefresh(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_blue_light);
    }

    /**
     * Narrows the tab indicator: each tab gets the left and right margins (dip) inside an equal
     * share of the width.
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        try {
            Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            LinearLayout strip = (LinearLayout) field.get(tabs);
            int left = ScreenUtil.dipToPx(context, leftDip);
            int right = ScreenUtil.dipToPx(context, rightDip);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                tab.setLayoutParams(params);
                tab.invalidate();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // ---- files and the image store ----

    /** The folder for the app's pictures (photos, crops, compressed copies), made when missing. */
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "examcache" + File.separator + "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** {@code exam.server} when set, else the image host. */
    private static String store() {
        return System.getProperty("exam.server", IMAGE_HOST);
    }

    /** Where the picture stored under the key is read. */
    public static String getPicUrl(String key) {
        return store() + "/files/" + key;
    }

    /**
     * Stores the file under the key: PUT {store}/files/{key} with the bytes as the body. Results
     * arrive on the main thread.
     */
    public static void upload(final String key, String path, final IFileListener listener) {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        client.put(App.getInstance(), getPicUrl(key), new FileEntity(new File(path)), "application/octet-stream",
                new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                        listener.ok(key);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                        listener.no();
                    }

                    @Override
                    public void onProgress(long written, long total) {
                        if (total > 0) {
                            listener.step((int) (written * 100 / total));
                        }
                    }
                });
    }
}
