/*
 * Receives the push SDK's broadcasts and dispatches on the intent action. Registration,
 * custom-message, notification-arrival, rich-push and connection events are only logged; custom
 * messages are also passed to processCustomMessage. A tapped notification is routed to a screen:
 * the JSON "type" in its extra picks an activity, and isRunning decides whether that activity is
 * started alone or stacked on top of LoadingActivity. Any exception in onReceive is caught and
 * logged, so a malformed broadcast never propagates out of the receiver.
 */
package com.allevo.exam.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allevo.exam.activity.LSHYKActivity;
import com.allevo.exam.activity.LoadingActivity;
import com.allevo.exam.activity.NewsListActivity;
import com.allevo.exam.activity.THJLActivity;
import com.allevo.exam.model.NotificationType;
import com.prajna.dtboy.http.HTTPUtil;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";


    /**
     * Returns true as soon as any running task has a base activity from this app's package,
     * compared case-insensitively, and false after scanning every task without a match. The
     * notification branch uses the result to decide whether LoadingActivity must be started
     * beneath the target.
     */
    public static boolean isRunning(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        boolean isAppRunning = false;
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName())) {
                isAppRunning = true;
                return isAppRunning;
            }
        }
        return isAppRunning;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action check, so a broadcast with no extras throws here
            // and ends in the catch block with only an error log.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String jsonStr = intent.getExtras().getString("cn.jpush.android.EXTRA");
                // A null or empty extra, or JSON without a type, leaves the switch key empty and
                // falls to the default route. JSON that cannot be parsed throws and is logged by
                // the catch below.
                NotificationType notificationType = HTTPUtil.gson.fromJson(jsonStr, NotificationType.class);

                Intent in = new Intent();
                // Example: an extra of {"type":"CZDT"} selects NewsListActivity with extra
                // type=STATION. "NOTICE" and any unlisted value share the default branch.
                switch (notificationType == null || notificationType.type == null ? "" : notificationType.type) {
                    case "SHYK":
                        in.setClass(context, LSHYKActivity.class);
                        break;
                    case "THJL":
                        in.setClass(context, THJLActivity.class);
                        break;
                    case "DJDT":
                        in.setClass(context, NewsListActivity.class);
                        in.putExtra("type", "PARTY");
                        break;
                    case "CZDT":
                        in.setClass(context, NewsListActivity.class);
                        in.putExtra("type", "STATION");
                        break;
                    case "CJDT":
                        in.setClass(context, NewsListActivity.class);
                        in.putExtra("type", "WORKSHOP");
                        break;
                    //公告及其他类型没有自己的页面：如桌面图标一样打开应用
                    case "NOTICE":
                    default:
                        // The MAIN action and LAUNCHER category make this intent look like a
                        // home-screen launch, and the check below relies on that category to start
                        // it directly.
                        in.setClass(context, LoadingActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                        break;
                }
                // A launcher-style intent, or any target while the app is running, is started by
                // itself. Otherwise LoadingActivity is started first with CLEAR_TOP and the target
                // second, so the target sits above LoadingActivity in the new task's back stack.
                if (isRunning(context) || in.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    // starting from a receiver context needs a new task flag
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                } else {
                    Intent[] intents = new Intent[2];
                    intents[0] = new Intent(context, LoadingActivity.class);
                    intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intents[1] = in;
                    context.startActivities(intents);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.e(TAG, "[MyReceiver] " + intent.getAction() + " failed: " + e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra. The notification ID and the connection
        // flag are read with their typed getters, and the push extra string is expanded into one
        // line per top-level JSON key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra is skipped with an info log and adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Example: an extra of {"a":1,"b":"x"} yields the two lines "[a - 1]" and "[b
                    // - x]". Text that is not a JSON object logs an error and adds nothing for
                    // this key.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
