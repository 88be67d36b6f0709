/*
 * Shows the current user's profile from values held by Utils, and lets the user replace the
 * avatar. avatar() offers two choices, and PermissionGen asks for storage or camera permissions.
 * Its callbacks then open the image picker or the camera, and onActivityResult takes the cropped
 * picture. From there compress shrinks it with Luban, and upload sends it to storage under a
 * time-based key. request then PUTs the resulting URL to the member profile and stores it locally.
 * `dialog` is shown in upload and hidden at each end of upload and request.
 */
package com.allevo.exam.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.ui.ActionSheetDialog;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.GlideCircleTransform;
import com.allevo.exam.util.IFileListener;
import com.allevo.exam.util.Utils;
import com.allevo.exam.util.crop.ImgUtil;
import com.bumptech.glide.Glide;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.HTTPUtil;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.yongchun.library.view.ImageSelectorActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.csiv_doctor_info_header)
    ImageView csivDoctorInfoHeader;
    @Bind(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_post)
    TextView tvPost;
    @Bind(R.id.tv_org)
    TextView tvOrg;
    @Bind(R.id.tv_join_date)
    TextView tvJoinDate;
    @Bind(R.id.tv_office)
    TextView tvOffice;

    private static final int PHOTO = 100; // 相机
    private static final int GALLERY = 101;

    // 修改头像
    @OnClick(R.id.rl_avatar)
    void avatar() {
        new ActionSheetDialog(this).builder()
                .setTitle("请您从下面两种方式中选取一种设置头像")
                .addSheetItem("选择图片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Without a network connection, this choice does nothing: no
                                // permission prompt and no message.
                                if (HTTPUtil.isNetworkConnected(getApplicationContext())) {
                                    // The answer returns through onRequestPermissionsResult and
                                    // lands in galleryGen or galleryDen.
                                    PermissionGen.needPermission(UserInfoActivity.this, GALLERY,
                                            new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                            });
                                }
                            }
                        })
                .addSheetItem("拍照获取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (HTTPUtil.isNetworkConnected(getApplicationContext())) {
                                    PermissionGen.needPermission(UserInfoActivity.this, PHOTO,
                                            new String[]{
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            });
                                }
                            }
                        }).show();
    }

    @PermissionSuccess(requestCode = GALLERY)
    public void galleryGen() {
        // Runs only after storage permission has been granted.
        ImageSelectorActivity.start(this, ImgUtil.maxSelectNum,
                2, false, false, false);
    }

    @PermissionFail(requestCode = GALLERY)
    public void galleryDen() {
        Toast.makeText(this, "读取写入文件权限被禁止", Toast.LENGTH_SHORT).show();
    }


    @PermissionSuccess(requestCode = PHOTO)
    public void photoGen() {
        ImgUtil.takePhoto(this);
    }

    @PermissionFail(requestCode = PHOTO)
    public void photoDen() {
        Toast.makeText(this, "相机和闪光灯权限被禁止", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        topTitle.setTitle("个人资料");
        // Concatenating with "" turns a null avatar into the string "null" instead of passing null
        // to load; head_none is shown while the image loads.
        Glide.with(this)
                .load("" + Utils.getAvatar())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.head_none)
                .into(csivDoctorInfoHeader);
        // Each row passes its stored value to Utils.Value, together with 未设置 ("not set").
        tvName.setText(Utils.Value(Utils.getName(), "未设置"));
        tvSex.setText(Utils.Value(Utils.getSex(), "未设置"));
        tvPhone.setText(Utils.Value(Utils.getPhone(), "未设置"));
        tvPost.setText(Utils.Value(Utils.getPost(), "未设置"));
        tvOrg.setText(Utils.Value(Utils.getOrgName(), "未设置"));
        tvJoinDate.setText(Utils.Value(Utils.getJoinDate(), "未设置"));
        tvOffice.setText(Utils.Value(Utils.getFormalDate(), "未设置"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This forwarding is what makes PermissionGen call the @PermissionSuccess and
        // @PermissionFail methods; without it, neither would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    void upload(String url) {
        // Returns before `dialog` is shown, so nothing needs closing on this path.
        if (!HTTPUtil.isNetworkConnected(this)) {
            Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
            return;
        } else {
            dialog.show();
        }
        // The key is final so the callback can turn it into the picture URL with Utils.getPicUrl.
        final String key = "images/" + new Date().getTime();
        Utils.upload(key, url, new IFileListener() {
            @Override
            public void ok(String path) {
                // The profile request, and the dialog and toast work in no(), are posted to the UI
                // thread because these callbacks may arrive on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        request(Utils.getPicUrl(key));
                    }
                });
            }

            @Override
            public void step(int percent) {
            }

            @Override
            public void no() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.hide();
                        Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Saves the picture URL as avatar_url on the current member's profile. Only after the server
     * accepts it is the URL stored locally through Utils.setAvatar.
     */
    void request(final String url) {
        Request.build()
                .setContext(this)
                .setUrl("/member/" + Utils.getCurrentId() + "/profile")
                .setMethod(Method.PUT)
                .setBody(Body.build().addKvs("avatar_url", url).done())
                .setResponse(new Response() {
                    @Override
                    public void ok(Header[] headers, Object response) {
                        Utils.setAvatar(url);
                        dialog.hide();
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        dialog.hide();
                    }

                    @Override
                    public void disconnected(Context context) {
                        super.disconnected(context);
                        dialog.hide();
                    }
                })
                .done();
    }

    void compress(final String url) {
        // 100 is Luban's ignoreBy size threshold in KB: smaller files are not compressed. Output
        // goes to Utils.getPath().
        Luban.with(this)
                .load(url)
                .ignoreBy(100)
                .setTargetDir(Utils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Uploads the compressed copy, not the cropped original.
                        upload(file.getAbsolutePath());
                    }

                    // A compression error ends the flow as a failed upload does. `dialog` has not
                    // been shown yet, so nothing needs closing.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相机拍照之后返回
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            ImgUtil.takePhotoResult(this);
        }
        // 裁剪照片返回
        else if (3 == requestCode && data != null) {
            String url = ImgUtil.clipPicResult(data);
            // The cropped picture is shown at once, before it is compressed or uploaded.
            Glide.with(this).load(url).transform(new GlideCircleTransform(getApplicationContext())).into(csivDoctorInfoHeader);
            compress(url);

        }
        // 相册选取
        else if (resultCode == Activity.RESULT_OK && requestCode == 66) {
            ImgUtil.picLibResult(this, data);
        }
    }

}
