/*
 * Downloads an update package from the URL passed in the "url" extra, shows the progress as a
 * percentage, a vertical bar and a rising rocket image, and then hands the file to the system
 * installer. onCreate binds the views and starts a background task; the task streams the response
 * into the download folder and, on success, onPostExecute moves to the install step. On Android O
 * and later, installing first needs the install-unknown-apps permission, asked for through a
 * permission request and, if refused, through the system settings screen; both answers come back
 * with request code 1. Failures show a toast and close the screen, and back presses are ignored.
 */
package com.allevo.exam.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.ui.CommonDialog;
import com.allevo.exam.ui.VerticalProgressBar;
import com.allevo.exam.util.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SoftwareUpdateActivity extends Activity {
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.vp_progress)
    VerticalProgressBar vpProgress;
    @Bind(R.id.iv_rocket)
    ImageView ivRocket;
    @Bind(R.id.content)
    LinearLayout content;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    private RelativeLayout.LayoutParams params;

    /**
     * The running download; finish cancels it and clears it to null.
     */
    private DownloadAsyncTask asyncTask;
    private final static long MAX_PROGRESS = 100;
    private static final int DOWNLOAD_BUFFER_SIZE = 4096;
    private String mURLString;
    private boolean haveInstallPermission;
    public static final int INSTALL_PACKAGES_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softwareupdate);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        vpProgress.setProgress(0);
        // A missing url makes new URL throw inside the task, which then returns false, so the
        // screen closes with the failure toast.
        mURLString = getIntent().getStringExtra("url");
        asyncTask = new DownloadAsyncTask();
        asyncTask.execute(mURLString);
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        finish();
    }

    @Override
    public void finish() {
        // Cancelling with interruption stops the blocking read of the download; after cancel,
        // onPostExecute is not called, so no install starts for a screen that is closing.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
        super.finish();
    }

    private class DownloadAsyncTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(params[0]);
                conn = (HttpURLConnection) url.openConnection();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    int length = conn.getContentLength();
                    // The file name is the URL's last path segment, e.g. a URL ending in
                    // /files/app.apk gives app.apk; install rebuilds the same path, so the two
                    // must stay in step. An existing file of that name is overwritten by the
                    // stream below.
                    File dest = new File(UpdateManager.getSoftwareDownloadPath() + File.separator + new File(params[0]).getName());
                    if (!dest.exists()) {
                        dest.createNewFile();
                    }
                    byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
                    long receivedSize = 0;
                    int bufferSize;
                    FileOutputStream fileOutputStream = new FileOutputStream(dest);
                    InputStream inputStream = conn.getInputStream();
                    try {
                        while (((bufferSize = inputStream.read(buffer)) > 0)) {
                            fileOutputStream.write(buffer, 0, bufferSize);
                            receivedSize += bufferSize;
                            // a chunked answer has no length (-1): no share to show; the stream's end is the file's end
                            if (length > 0) {
                                // MAX_PROGRESS is a long, so the product is computed in long: 4096
                                // bytes of 8192 gives 100 * 4096 / 8192 = 50.
                                int percent = (int) (MAX_PROGRESS * receivedSize / length);
                                publishProgress(percent);
                            }
                        }
                    } finally {
                        fileOutputStream.close();
                        inputStream.close();
                    }
                    // With a known length, a download that ended early, e.g. 6000 of 8192 bytes,
                    // falls through to false; an exception anywhere also ends in false after
                    // printing its trace.
                    if (receivedSize == length || length == -1) {
                        return true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int rate = values[0];
            // Pads single digits, so 5 shows as "05%".
            tvProgress.setText(rate < 10 ? "0" + rate + "%" : rate + "%");
            vpProgress.setProgress(rate);
            params = (RelativeLayout.LayoutParams) ivRocket.getLayoutParams();
            // The rocket rises 2 dip per percent from a 1 dip base, e.g. 50% sets a bottom margin
            // of 101 dip and 100% one of 201 dip.
            params.bottomMargin = ScreenUtil.dipToPx(getApplicationContext(), rate * 2 + 1);
            ivRocket.setLayoutParams(params);

        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                installAndroidO();
            } else {
                Toast.makeText(SoftwareUpdateActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                SoftwareUpdateActivity.this.finish();
            }
        }
    }

    /**
     * Left empty so back does nothing; the screen closes only through the cancel view, a failure,
     * or the install step.
     */
    @Override
    public void onBackPressed() {

    }

    private void install() {
        File file = new File(UpdateManager.getSoftwareDownloadPath() + File.separator + new File(mURLString).getName());
        Uri fileUri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, a file URI may not be passed to another app, so a FileProvider
        // content URI is used with read access granted; the authority string must match the
        // provider declared for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.allevo.exam.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Called with a finished download. canRequestPackageInstalls exists from O on, hence the
     * version check; when it is false, the answer to the request arrives in
     * onRequestPermissionsResult with code 1.
     */
    public void installAndroidO() {
        // 先获取是否有安装未知来源应用的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUEST_CODE);
            } else {
                install();
            }
        } else {
            install();
        }
    }

    private void setting() {
        // OK opens the system settings screen for this app; cancel shows a failure toast and
        // closes the screen.
        new CommonDialog.Builder(this, new CommonDialog.ICommonHandler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onClickOk(Dialog d) {
                d.dismiss();
                startInstallPermissionSettingActivity();
            }

            @Override
            public void onClickCancel(Dialog d) {
                d.dismiss();
                Toast.makeText(SoftwareUpdateActivity.this, "授权失败，无法安装应用", Toast.LENGTH_SHORT).show();
                SoftwareUpdateActivity.this.finish();
            }
        }).setTitle("设置")
                .setContent("为了正常升级太原站E党建APP，请点击设置按钮，允许安装未知来源应用")
                .setOkTitle("去设置")
                .setNoTitle("取消")
                .create()
                .show();
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INSTALL_PACKAGES_REQUEST_CODE:
                // An empty grantResults, as when the request is interrupted, counts as a refusal
                // and leads to the settings dialog.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setting();
                } else {
                    install();
                    finish();
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        Uri packageURI = Uri.parse("package:" + getPackageName());
        intent.setData(packageURI);
        // Uses the same request code as the permission request; this answer is told apart by
        // arriving in onActivityResult instead.
        startActivityForResult(intent, INSTALL_PACKAGES_REQUEST_CODE);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the settings screen answers cancelled whatever the user chose there: the permission itself tells
        if (requestCode == INSTALL_PACKAGES_REQUEST_CODE && getPackageManager().canRequestPackageInstalls()) {
            install();
        } else {
            Toast.makeText(SoftwareUpdateActivity.this, "授权失败，无法安装应用", Toast.LENGTH_SHORT).show();
        }
        // The screen closes in both branches, after starting the installer or after the failure
        // toast.
        finish();
    }
}
