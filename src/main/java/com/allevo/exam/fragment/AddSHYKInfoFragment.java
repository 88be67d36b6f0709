/*
 * Collects a new activity entry (a type, a subject, one scene picture and some record pictures)
 * and posts it to "/activity" in one request. Pictures come from the camera or a gallery picker
 * through onActivityResult, are compressed by Luban, uploaded under a time-based key, and only
 * then count as ready. The shared type field is set by scene() or record() before the picker
 * opens, and it decides whether a finished upload replaces the scene URL or joins the record
 * lists. submit validates the form, reads the member list from the host SHYKAddActivity, and on
 * success sends the SHYK_ADD broadcast and finishes the activity.
 */
package com.allevo.exam.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.activity.SHYKAddActivity;
import com.allevo.exam.adapter.SHYKRecordAdapter;
import com.allevo.exam.model.Member;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.ActionSheetDialog;
import com.allevo.exam.ui.CommonDialog;
import com.allevo.exam.ui.CommonWaitDialog;
import com.allevo.exam.ui.MyGridView;
import com.allevo.exam.ui.TitleDialog;
import com.allevo.exam.util.IFileListener;
import com.allevo.exam.util.Utils;
import com.allevo.exam.util.crop.ImageUtils;
import com.allevo.exam.util.crop.ImgUtil;
import com.allevo.exam.util.crop.UIUtils;
import com.bumptech.glide.Glide;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.HTTPUtil;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.yongchun.library.view.ImageSelectorActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddSHYKInfoFragment extends Fragment {

    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ll_type)
    LinearLayout llType;
    @Bind(R.id.et_subject)
    EditText etSubject;
    @Bind(R.id.rl_scene)
    RelativeLayout rlScene;
    @Bind(R.id.iv_scene)
    ImageView ivScene;
    @Bind(R.id.rl_record)
    RelativeLayout rlRecord;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.gv_records)
    MyGridView gvRecords;

    /**
     * Code sent as "type". It stays null until the dialog returns a choice from 1 to 4, and submit
     * reads null as "no type chosen".
     */
    private String activityType;
    /**
     * Last selection from the type dialog, passed back through setSelect when the dialog is
     * reopened. It starts at 0.
     */
    int result;

    @OnClick(R.id.ll_type) void type() {
        new TitleDialog.Builder(getActivity())
                .setResult(new TitleDialog.IGetResult() {
                    @Override
                    public void getSelected(int select) {
                        // The raw selection is stored even when it is outside 1 to 4. In that case
                        // the switch changes neither the label nor activityType: selecting 5 keeps
                        // the previous type but sets result to 5.
                        result = select;
                        switch (select) {
                            case 1:
                                tvType.setText("支部党员大会");
                                activityType = "DYDH";
                                break;
                            case 2:
                                tvType.setText("支部委员会");
                                activityType = "WYH";
                                break;
                            case 3:
                                tvType.setText("政治理论集中学");
                                activityType = "ZZLL";
                                break;
                            case 4:
                                tvType.setText("党课");
                                activityType = "DK";
                                break;
                        }
                    }
                }).setSelect(result)
                .create().show();
    }

    @OnClick(R.id.btn_add) void submit() {
        // The checks run in a fixed order and stop at the first failure with a toast: type,
        // subject, uploaded scene URL, then at least two uploaded record URLs. They test upload
        // results, so a picture that is still compressing or uploading does not count yet.
        String subject = etSubject.getText().toString();
        if (activityType == null) {
            Toast.makeText(getActivity(), "请填写类型", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(subject)) {
            Toast.makeText(getActivity(), "请填写主题", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(sceneUrlUpload)) {
            Toast.makeText(getActivity(), "请设置活动场景图片", Toast.LENGTH_SHORT).show();
        } else if (uploadRecords.size() < 2) {
            Toast.makeText(getActivity(), "会议记录图片请大于两张", Toast.LENGTH_SHORT).show();
        } else {
            // The cast requires the host to be SHYKAddActivity, whose memberFragment supplies the
            // member list.
            SHYKAddActivity activity = (SHYKAddActivity) getActivity();
            List<Member> members = activity.memberFragment.getMembers();
            List<Join> joins = new ArrayList<>();
            List<Join> unjoins = new ArrayList<>();
            // Only checked members are sent. A checked member with a null reason goes to joins,
            // and a checked member with a reason goes to unjoins. For example, A checked with no
            // reason, B checked with reason "sick" and C unchecked give joins [A], unjoins [B],
            // join=1 and unjoin=1.
            for (Member member : members) {
                if (member.is_check != null && member.is_check) {
                    if (member.reason == null) {
                        joins.add(new Join(member.id, null));
                    } else {
                        unjoins.add(new Join(member.id, member.reason));
                    }
                }
            }
            // At least one attendee is required, so a selection made up only of members with
            // reasons is rejected.
            if (Utils.isEmptyList(joins)) {
                Toast.makeText(getActivity(), "请选择参加人员", Toast.LENGTH_SHORT).show();
            } else {
                // The wait dialog built in onCreateView stays up until one of the three response
                // callbacks hides it.
                dialog.show();
                // The counts are taken from the same lists that are sent next to them, so "join"
                // and "unjoin" always equal the list sizes.
                Request.build()
                        .setContext(getActivity())
                        .setMethod(Method.POST)
                        .setUrl("/activity")
                        .setBody(Body.build()
                                .addKvs("subject", subject)
                                .addKvs("type", activityType)
                                .addKvs("join", joins.size())
                                .addKvs("unjoin", unjoins.size())
                                .addKvs("scene", sceneUrlUpload)
                                .addKvs("records", uploadRecords)
                                .addKvs("joins", joins)
                                .addKvs("unjoins", unjoins)
                                .addKvs("organization", Utils.getOrgId())
                                .done())
                        .setResponse(new Response() {
                            @Override
                            public void ok(Header[] headers, Object response) {
                                // On success the local broadcast lets receivers registered in this
                                // process react to the new entry, and then the host activity is
                                // closed.
                                dialog.hide();
                                LocalBroadcastManager
                                        .getInstance(getActivity())
                                        .sendBroadcast(new Intent(BroadCast.SHYK_ADD));
                                getActivity().finish();
                            }

                            @Override
                            public void no(Header[] headers, String error) {
                                // On an error only the dialog is hidden. The form keeps its input,
                                // so the user can tap submit again.
                                dialog.hide();
                            }

                            @Override
                            public void disconnected(Context context) {
                                dialog.hide();
                                // The dialog is hidden first, then the default disconnected
                                // handling of Response runs.
                                super.disconnected(context);
                            }
                        })
                        .done();
            }
        }
    }

    @OnClick(R.id.rl_scene) void scene() {
        // type must be set before picture() because the later onActivityResult and upload
        // callbacks route the image by it. Scene and record share this one field, so the most
        // recent tap decides.
        type = SCENE;
        picture();
    }

    @OnClick(R.id.rl_record) void record() {
        type = RECORD;
        picture();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwarding lets PermissionGen call the @PermissionSuccess or @PermissionFail method
        // whose requestCode matches, here PHOTO.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = PHOTO)
    public void photoGen() {
        // Runs only after both camera and storage permission are granted. The captured photo comes
        // back through onActivityResult.
        ImgUtil.takePhoto(this);
    }

    @PermissionFail(requestCode = PHOTO)
    public void photoDen() {
        Toast.makeText(getActivity(), "相机和闪光灯权限被禁止", Toast.LENGTH_SHORT).show();
    }

    /**
     * Both sheet actions do nothing when there is no network connection. The gallery action opens
     * ImageSelectorActivity with ImgUtil.maxSelectNum, and the camera action first requests
     * permissions under PHOTO.
     */
    void picture() {
        new ActionSheetDialog(getActivity()).builder()
                .setTitle("请您从下面两种方式中选取一种设置头像")
                .addSheetItem("选择图片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (HTTPUtil.isNetworkConnected(getActivity())) {
                                    ImageSelectorActivity.start(AddSHYKInfoFragment.this, ImgUtil.maxSelectNum, 2, false, false, false);
                                }
                            }
                        })
                .addSheetItem("拍照获取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (HTTPUtil.isNetworkConnected(getActivity())) {
                                    PermissionGen.needPermission(AddSHYKInfoFragment.this, PHOTO,
                                            new String[]{
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                }
                            }
                        })
                .show();
    }

    SHYKRecordAdapter adapter;
    /**
     * Local file paths shown in the grid, each added with its uploaded URL so that both lists keep
     * the same index. Capped at three in onActivityResult.
     */
    List<String> records = new ArrayList<>();
    List<String> uploadRecords = new ArrayList<>();
    /**
     * sceneUrl is the local path used for the preview. sceneUrlUpload starts empty and is filled
     * only by a successful scene upload, and it is the value submit checks and sends.
     */
    String sceneUrl = "";
    String sceneUrlUpload = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_shykinfo, container, false);
        // The @Bind fields are null until this call, so everything below that touches views must
        // come after it.
        ButterKnife.bind(this, view);
        adapter = new SHYKRecordAdapter(records);
        gvRecords.setAdapter(adapter);
        // After confirmation the same position is removed from both lists, which keeps each local
        // path paired with its URL. Returning true consumes the long press.
        gvRecords.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new CommonDialog.Builder(getActivity(), new CommonDialog.ICommonHandler() {
                    @Override
                    public void onClickOk(Dialog confirmDialog) {
                        confirmDialog.dismiss();
                        records.remove(position);
                        uploadRecords.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onClickCancel(Dialog confirmDialog) {
                        confirmDialog.dismiss();
                    }
                }).setTitle("提示")
                        .setContent("确定删除该图片吗？")
                        .create().show();
                return true;
            }
        });
        tvOrgName.setText(Utils.getOrgName());
        // One wait dialog per view, reused by submit and upload and dismissed in onDestroyView.
        dialog = new CommonWaitDialog.Builder(getActivity(), "正在上传...", CommonWaitDialog.RECTANGLE).create();
        return view;
    }

    public static final String SCENE = "s";
    public static final String RECORD = "r";
    /**
     * Either SCENE or RECORD. It is null until the first scene or record tap.
     */
    private String type;
    /**
     * Request code that ties needPermission to the annotated photoGen and photoDen handlers.
     */
    private static final int PHOTO = 100;

    CommonWaitDialog dialog;

    /**
     * Luban skips compressing files under 100 KB and writes output into Utils.getPath(). Only
     * onSuccess leads to an upload. On error nothing is uploaded and "上传失败" is shown.
     */
    void compress(String src) {
        Luban.with(getActivity())
                .load(src)
                .ignoreBy(100)
                .setTargetDir(Utils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // getActivity() is null when the fragment has been detached before
                        // compression ends. The result is then dropped without uploading.
                        if (getActivity() == null) return;
                        upload(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    private void upload(final String src) {
        // The network is checked again here because the connection may drop between picking a
        // picture and compression finishing.
        if (!HTTPUtil.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            // The key is "images/" followed by the current time in milliseconds, and getPicUrl
            // turns that same key into the stored URL.
            final String key =  "images/" + new Date().getTime();
            Utils.upload(key, src, new IFileListener() {
                @Override
                public void ok(String path) {
                    if (getActivity() == null) return;
                    // The result is posted to the UI thread because the callback changes views,
                    // the adapter and the lists.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.hide();
                            // A scene upload replaces the previous URL, while a record upload
                            // appends one, and its picture to the grid.
                            if (type.equals(SCENE)) {
                                sceneUrlUpload = Utils.getPicUrl(key);
                            } else {
                                uploadRecords.add(Utils.getPicUrl(key));
                                records.add(src);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }

                @Override
                public void no() {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.hide();
                            Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                // Progress steps are ignored; the wait dialog is the only feedback during an
                // upload.
                @Override
                public void step(int i) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK is handled as a camera result. The photo is read from the
        // file ImgUtil.mImageFile, not from data.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            // When the reported rotation is not zero, the image is scaled to screen size, rotated
            // and written back over the same file at JPEG quality 100, so compression and upload
            // see it upright. On an IOException the trace is printed and the flow continues with
            // whatever the file holds.
            int degree = ImageUtils.getBitmapDegree(ImgUtil.mImageFile.getAbsolutePath());
            if (degree != 0) {
                Bitmap bitmap = ImageUtils.getScaledBitmap(ImgUtil.mImageFile.getAbsolutePath(), UIUtils.getScreenWidth(), UIUtils.getScreenHeight());
                bitmap = ImageUtils.rotateBitmapByDegree(bitmap, degree);
                try {
                    FileOutputStream out = new FileOutputStream(ImgUtil.mImageFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // A scene picture is previewed from the local file at once. A record picture is
            // refused when the grid already holds three, returning before compress so nothing is
            // uploaded.
            if (type.equals(SCENE)) {
                sceneUrl = ImgUtil.mImageFile.toString();
                ivScene.setVisibility(View.VISIBLE);
                Glide.with(this).load(sceneUrl).into(ivScene);
            } else {
                if (records.size() >= 3) {
                    Toast.makeText(getActivity(),
                            "最多添加三张，请长按图片删除后再添加",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The scene preview is already shown; a record joins the grid once its upload succeeds.
            compress(ImgUtil.mImageFile.toString());
        } else if (resultCode == Activity.RESULT_OK && requestCode == 66) {  //相册选择返回
            ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("outputList");
            Uri selectedImage = Uri.parse(paths.toString().replace("[", "file://").replace("]", ""));
            String filePath = null;
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            //如果是直接从相册获取
            Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (c != null) {
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumn[0]);
                filePath = c.getString(columnIndex);
                c.close();
            } else {
                filePath = selectedImage.toString();
            }
            if (filePath.startsWith("file://")) {
                filePath = filePath.substring(7);
            }
            if (type.equals(SCENE)) {
                sceneUrl = filePath;
                ivScene.setVisibility(View.VISIBLE);
                Glide.with(this).load(sceneUrl).into(ivScene);
            } else {
                if (records.size() >= 3) {
                    Toast.makeText(getActivity(),
                            "最多添加三张，请长按图片删除后再添加",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            compress(filePath);
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the views are unbound. ButterKnife.unbind then nulls the
        // bound fields through the generated binder.
        dialog.dismiss();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * One member entry in the request body: the member id plus the reason. Entries in joins carry
     * a null reason, and entries in unjoins carry the member's reason.
     */
    class Join {
        public String id;
        public String reason;
        public Join(String id, String reason) {
            this.id = id;
            this.reason = reason;
        }
    }

}
