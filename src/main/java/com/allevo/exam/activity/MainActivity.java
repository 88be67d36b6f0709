/*
 * Main screen that holds four pages in a ViewPager (home, exam, message and mine) and switches
 * between them without animation when a tab is tapped. On creation it builds the pages, reports a
 * login to the server, listens for local message broadcasts that refresh the unread badge, asks
 * for storage permission before checking for an app update, shows a birthday dialog when the
 * server lists birthdays, and registers with JPush under the current user id and organization id.
 * Each return to the foreground posts a study increment, and leaving with back takes two presses
 * within two seconds.
 */
package com.allevo.exam.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.allevo.exam.R;
import com.allevo.exam.fragment.ExamFragment;
import com.allevo.exam.fragment.HomeFragment;
import com.allevo.exam.fragment.MessageFragment;
import com.allevo.exam.fragment.MineFragment;
import com.allevo.exam.model.MessageMember;
import com.allevo.exam.model.Version;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.BirthdayDialog;
import com.allevo.exam.update.UpdateManager;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {


    /**
     * Page positions in the ViewPager; they must match the order in which init() adds the
     * fragments, e.g. EXAM is 1 because examFragment is added second.
     */
    public static final int HOME = 0;
    public static final int EXAM = 1;
    public static final int MESSAGE = 2;
    public static final int MINE = 3;
    /**
     * This is not a page. It is the permission request code that links ckUpdate() to storageGen()
     * and storageDen().
     */
    public static final int STORAGE = 4;

    @Bind(R.id.vp_main)
    ViewPager vpMain;
    @Bind(R.id.iv_home)
    ImageView ivHome;
    @Bind(R.id.tv_home)
    TextView tvHome;
    @Bind(R.id.iv_exam)
    ImageView ivExam;
    @Bind(R.id.tv_exam)
    TextView tvExam;
    @Bind(R.id.iv_mine)
    ImageView ivMine;
    @Bind(R.id.tv_mine)
    TextView tvMine;
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;

    /**
     * Filled once in init() and read by pagerAdapter, so its index order defines the page
     * positions.
     */
    List<Fragment> fragments = new ArrayList<>();

    HomeFragment homeFragment;
    ExamFragment examFragment;
    MessageFragment messageFragment;
    MineFragment mineFragment;

    /**
     * Time of the last back press that showed the exit hint; it is 0 until then, so the first
     * press always shows the hint.
     */
    long exitTime;

    /**
     * Registered in init() for BroadCast.MESSAGE and BroadCast.MESSAGE_LOAD and unregistered in
     * onDestroy; each broadcast fetches the unread count again.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            message();
        }
    };

    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    };


    Random random = new Random();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, and posts a fixed duration
        // of 5 to the user's study counter; both success and failure are ignored.
        Request.build()
                .setContext(this)
                .setMethod(Method.POST)
                .setUrl("/study/" + Utils.getCurrentId() + "/inc")
                .setBody(Body.build()
                        .addKvs("duration", 5)
                        .done())
                .setResponse(new Response() {
                    @Override
                    public void ok(Header[] headers, Object response) {
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();
    }

    @OnClick(R.id.rl_home)
    void homeClick() {
        // The false argument jumps straight to the page without the scroll animation; the other
        // three tab handlers do the same.
        vpMain.setCurrentItem(HOME, false);
    }

    @OnClick(R.id.rl_message)
    void messageClick() {
        vpMain.setCurrentItem(MESSAGE, false);
    }

    @OnClick(R.id.rl_exam)
    void examClick() {
        vpMain.setCurrentItem(EXAM, false);
    }

    @OnClick(R.id.rl_mine)
    void mineClick() {
        vpMain.setCurrentItem(MINE, false);
    }

    private void init() {
        homeFragment = new HomeFragment();
        examFragment = new ExamFragment();
        messageFragment = new MessageFragment();
        mineFragment = new MineFragment();
        fragments.add(homeFragment);
        fragments.add(examFragment);
        fragments.add(messageFragment);
        fragments.add(mineFragment);

        // With four pages, a limit of 3 keeps every page alive, so switching tabs never destroys
        // and rebuilds a fragment's view.
        vpMain.setOffscreenPageLimit(3);
        vpMain.setAdapter(pagerAdapter);
        vpMain.addOnPageChangeListener(new PageChange() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case HOME:
                        break;
                }
            }
        });

        vpMain.setCurrentItem(HOME);

        // Posted once per creation, unlike the study request in onResume; the response is ignored.
        Request.build()
                .setContext(this)
                .setMethod(Method.POST)
                .setUrl("/login/" + Utils.getCurrentId() + "/inc")
                .setResponse(new Response() {
                    @Override
                    public void ok(Header[] headers, Object response) {
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadCast.MESSAGE);
        filter.addAction(BroadCast.MESSAGE_LOAD);
        // The matching unregister in onDestroy undoes this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        // This does not check for updates directly: it requests storage permission, and the
        // version check in storageGen runs only after that permission is granted.
        ckUpdate();

        //提示每日生日
        Request.build()
                .setContext(this)
                .setCachePolicy(CachePolicy.NoCache)
                .setUrl("/notice-birthdays/" + Utils.getCurrentId())
                .setResponse(new Response<List<MessageMember>>() {
                    @Override
                    public void ok(Header[] headers, List<MessageMember> response) {
                        // The dialog appears only when Utils.notEmptyList accepts the list;
                        // tapping a birthday opens MessageDetailActivity with that entry's id and
                        // notice as extras.
                        if (Utils.notEmptyList(response)) {
                            new BirthdayDialog
                                    .Builder(MainActivity.this)
                                    .setBirthdays(response)
                                    .setHandler(new BirthdayDialog.IBirthdaySelect() {
                                        @Override
                                        public void select(MessageMember message) {
                                            Intent in = new Intent(MainActivity.this, MessageDetailActivity.class);
                                            in.putExtra("msgMemberId", message.id);
                                            in.putExtra("message", message.notice);
                                            startActivity(in);
                                        }
                                    })
                                    .create().show();
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {

                    }
                })
                .done();


        // Push setup: the alias is the current user id and the single tag is the organization id
        // from Utils.getOrgId().
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.setAlias(this, 0, Utils.getCurrentId());
        Set<String> tags = new HashSet<>();
        tags.add(Utils.getOrgId());
        JPushInterface.setTags(this, 0, tags);
    }

    /**
     * Called by PermissionGen once both storage permissions are granted; it compares the server's
     * version_number with the installed version code, e.g. 12 against 11 starts
     * UpdateManager.update with the download URL, while 11 against 11 only logs.
     */
    @PermissionSuccess(requestCode = STORAGE)
    public void storageGen() {
        Request.build()
                .setContext(this)
                .setCachePolicy(CachePolicy.NoCache)
                .setUrl("/version/latest")
                .setResponse(new Response<Version>() {
                    @Override
                    public void ok(Header[] headers, Version version) {
                        if (version.version_number > Utils.getVersionCode(MainActivity.this)) {
                            try {
                                UpdateManager.update(MainActivity.this, version.download_url);
                            } catch (Exception ex) {
                                // A failed update start is only printed, and "need update" is
                                // still logged afterwards.
                                ex.printStackTrace();
                            }
                            Utils.Log("need update");
                        } else
                            Utils.Log("no need update");
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();
    }

    /**
     * Called by PermissionGen when storage access is refused; no version check happens in that
     * case.
     */
    @PermissionFail(requestCode = STORAGE)
    public void storageDen() {
        Toast.makeText(this, "读取写入文件权限被禁止", Toast.LENGTH_SHORT).show();
    }

    void ckUpdate() {
        // STORAGE ties this request to the annotated storageGen and storageDen handlers.
        PermissionGen.needPermission(this, STORAGE, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        });
    }

    void message() {
        Request.build()
                .setContext(this)
                .setUrl("/notices/" + Utils.getCurrentId() + "/unread")
                .setResponse(new Response<NoticeCount>() {
                    @Override
                    public void ok(Header[] headers, NoticeCount response) {
                        // A count of 0 hides the badge; any other count, e.g. 3, is shown as the
                        // text "3".
                        if (response.count == 0)
                            tvMessageCount.setVisibility(View.GONE);
                        else {
                            tvMessageCount.setText("" + response.count);
                            tvMessageCount.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                    }
                })
                .done();
    }

    /**
     * Response body of the unread-count request; only count is read.
     */
    class NoticeCount {
        public int count;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms with exitTime 0 shows the hint and stores 10000; a press at
        // 11500 is within 2000 ms and leaves, while one at 12500 shows the hint again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result to PermissionGen is what calls storageGen or storageDen; without
        // it neither runs.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}
