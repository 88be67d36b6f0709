/*
 * Shows an editable form for the Huodong passed in the fragment arguments and posts the edited
 * version to the server. init fills the form from that object. A tap on the scene or record area
 * sets the shared type field and opens a picker; onActivityResult reads the camera or gallery
 * image, compress shrinks it and upload sends it, after which the returned URL becomes the scene
 * URL or joins the record list. submit validates the form, splits the host activity's checked
 * members into attendees and absentees, and sends everything in one POST.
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
import android.support.annotation.Nullable;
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
import com.allevo.exam.activity.SHYKModifyDetailActivity;
import com.allevo.exam.adapter.SHYKRecordAdapter;
import com.allevo.exam.model.Huodong;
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

public class ModifySHYKInfoFragment extends Fragment {

    /**
     * Request code shared by the camera permission request and the PermissionSuccess and
     * PermissionFail handlers, which PermissionGen matches to route the outcome.
     */
    private static final int PHOTO = 100;
    /**
     * SCENE and RECORD are the two values held by type, telling the image flow whether a picture
     * replaces the scene image or adds a meeting record.
     */
    public static final String SCENE = "s";
    public static final String RECORD = "r";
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
     * Read from the fragment arguments in onCreate; init fills the form from it and submit uses
     * its id in the request path.
     */
    private Huodong huodong;
    /**
     * Wait dialog created in init, shown during uploads and the submit request and hidden in each
     * of their outcome callbacks.
     */
    CommonWaitDialog dialog;

    /**
     * Id last picked in the type dialog, passed back through setSelect so reopening the dialog
     * shows the current choice; it starts at 0.
     */
    int result;
    /**
     * Server code for the chosen type, one of DYDH, WYH, ZZLL or DK; submit refuses to send while
     * it is null.
     */
    private String activityType;
    /**
     * records holds what the grid displays (local paths of new pictures or the URLs from huodong)
     * and uploadRecords holds the URLs sent in submit; they are filled, appended and removed
     * together, so index i in one matches index i in the other.
     */
    List<String> records = new ArrayList<>();
    List<String> uploadRecords = new ArrayList<>();
    /**
     * sceneUrl is the local path previewed in ivScene, while sceneUrlUpload is the uploaded URL
     * that submit checks and sends.
     */
    String sceneUrl = "";
    String sceneUrlUpload = "";

    SHYKRecordAdapter adapter;


    @OnClick(R.id.ll_type)
    void type() {
        // Ids 1 to 4 each set both the label and activityType; any other id only updates result,
        // leaving the previous type in place.
        new TitleDialog.Builder(getActivity()).setResult(new TitleDialog.IGetResult() {
            @Override
            public void getSelected(int id) {
                result = id;
                switch (id) {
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
        }).setSelect(result).create().show();
    }

    @OnClick(R.id.btn_add)
    void submit() {

        // Checks run in order and only the first failure is shown: type, subject, uploaded scene
        // URL, then at least two uploaded records; with one record, for example, nothing is sent.
        String subject = etSubject.getText().toString();

        if (activityType == null) {
            Toast.makeText(getActivity(), "请填写类型", Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(subject)) {
            Toast.makeText(getActivity(), "请填写主题", Toast.LENGTH_SHORT).show();
        } else if(Utils.isEmpty(sceneUrlUpload)) {
            Toast.makeText(getActivity(), "请设置活动场景图片", Toast.LENGTH_SHORT).show();
        } else if(uploadRecords.size()<2) {
            Toast.makeText(getActivity(), "会议记录图片请大于两张", Toast.LENGTH_SHORT).show();
        }else {
            // The cast expects the host to be SHYKModifyDetailActivity, whose memberFragment
            // supplies the member list.
            SHYKModifyDetailActivity activity = (SHYKModifyDetailActivity) getActivity();
            List<Member> members = activity.memberFragment.getMembers();
            List<Join> joins = new ArrayList<>();
            List<Join> unjoins = new ArrayList<>();
            // Only checked members count: a checked member without a reason becomes an attendee,
            // one with a reason an absentee carrying that reason, and unchecked members go into
            // neither list.
            for (Member member : members) {
                if(member.is_check!=null && member.is_check) {
                    if (member.reason == null) {
                        joins.add(new Join(member.id, null));
                    } else {
                        unjoins.add(new Join(member.id, member.reason));
                    }
                }
            }

            // At least one attendee is required; absentees alone do not satisfy this check.
            if (Utils.isEmptyList(joins)) {
                Toast.makeText(getActivity(), "请选择参加人员", Toast.LENGTH_SHORT).show();
            } else {
                dialog.show();
                // The body carries the counts as well as the lists, and sends the record URLs from
                // uploadRecords rather than the display paths in records.
                Request.build().setContext(getActivity())
                        .setMethod(Method.POST)
                        .setUrl("/activity/"+huodong.id+"/modify")
                        .setBody(Body.build().addKvs("subject", subject)
                                .addKvs("type", activityType)
                                .addKvs("join", joins.size())
                                .addKvs("unjoin", unjoins.size())
                                .addKvs("scene", sceneUrlUpload)
                                .addKvs("records", uploadRecords)
                                .addKvs("joins", joins)
                                .addKvs("unjoins", unjoins)
                                .done())
                        .setResponse(new Response() {
                            @Override
                            public void ok(Header[] headers, Object o) {
                                dialog.hide();
                                // On success the SHYK_MODIFY local broadcast tells receivers the
                                // record changed, then the host activity closes.
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(BroadCast.SHYK_MODIFY));
                                getActivity().finish();

                            }

                            @Override
                            public void no(Header[] headers, String msg) {
                                dialog.hide();
                            }

                            @Override
                            public void disconnected(Context context) {
                                dialog.hide();
                                super.disconnected(context);
                            }
                        }).done();
            }
        }
    }

    /**
     * Set by scene or record before the picker opens, then read in onActivityResult and again when
     * an upload finishes, so it decides where each picture goes.
     */
    private String type;

    @OnClick(R.id.rl_scene)
    void scene() {
        type = SCENE;
        picture();
    }

    @OnClick(R.id.rl_record)
    void record() {
        type = RECORD;
        picture();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls photoGen or photoDen according to the
        // PHOTO request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = PHOTO)
    public void photoGen() {
        // Runs once camera and storage permission are granted; ImgUtil.takePhoto starts the
        // capture whose result comes back in onActivityResult.
        ImgUtil.takePhoto(this);
    }

    @PermissionFail(requestCode = PHOTO)
    public void photoDen() {
        Toast.makeText(getActivity(), "相机和闪光灯权限被禁止", Toast.LENGTH_SHORT).show();
    }

    void picture() {
        // Both choices do nothing when the network is down, since every picked picture is uploaded
        // right away.
        new ActionSheetDialog(getActivity()).builder()
                .setTitle("请您从下面两种方式中选取一种设置头像")
                .addSheetItem("选择图片", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (HTTPUtil.isNetworkConnected(getActivity())) {
                                    ImageSelectorActivity.start(ModifySHYKInfoFragment.this, ImgUtil.maxSelectNum, 2, false, false, false);
                                }
                            }
                        })
                .addSheetItem("拍照获取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (HTTPUtil.isNetworkConnected(getActivity())) {
                                    // The camera is not opened here; PermissionGen asks for the
                                    // permissions and, once they are granted, photoGen opens it.
                                    PermissionGen.needPermission(ModifySHYKInfoFragment.this, PHOTO, new String[]{
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                }
                            }
                        }).show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shykinfo_modify, container, false);
        // Views are bound before init because init writes to them through the bound fields.
        ButterKnife.bind(this, view);
        init();
        return view;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so huodong is already set when init fills the form.
        huodong = getArguments().getParcelable("huodong");
    }

    void init() {
        // This organization name is overwritten by huodong's organization when a Huodong is
        // present.
        tvOrgName.setText(Utils.getOrgName());
        // The dialog is created before the huodong check, so submit and upload can show it even
        // without a Huodong.
        dialog =  new CommonWaitDialog.Builder(getActivity(), "正在上传...", CommonWaitDialog.RECTANGLE).create();
        if(huodong!=null) {
            // activityType takes the stored code so submit passes its first check without a new
            // pick; the switch maps the same four codes to their labels.
            activityType = huodong.type;
            tvOrgName.setText(huodong.organization.name);
            etSubject.setText(huodong.subject);
            switch (huodong.type) {
                case "DYDH" :
                    tvType.setText("支部党员大会");
                    break;
                case "WYH" :
                    tvType.setText("支部委员会");
                    break;
                case "ZZLL" :
                    tvType.setText("政治理论集中学");
                    break;
                case "DK" :
                    tvType.setText("党课");
                    break;
            }
            // Seeding sceneUrlUpload and uploadRecords with the stored URLs lets an unchanged form
            // pass the submit checks without new uploads.
            sceneUrlUpload = huodong.scene;
            Glide.with(this)
                    .load(huodong.scene + "")
                    .into(ivScene);
            records.clear();
            uploadRecords.clear();
            records.addAll(huodong.records);
            uploadRecords.addAll(huodong.records);
            adapter= new SHYKRecordAdapter(records);
            gvRecords.setAdapter(adapter);
            gvRecords.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int i, long id) {
                    new CommonDialog.Builder(getActivity(), new CommonDialog.ICommonHandler() {
                        @Override
                        public void onClickOk(Dialog dialog) {
                            dialog.dismiss();
                            records.remove(i);
                            uploadRecords.remove(i);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onClickCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setTitle("提示").setContent("确定删除该图片吗？").create().show();
                    return true;
                }
            });
            adapter.notifyDataSetChanged();


        }
    }
    /**
     * Pictures are compressed before upload; only a successful compression leads to upload, a
     * failed one shows "上传失败".
     */
    void compress(String src) {
        Luban.with(getActivity())
                .load(src)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(Utils.getPath())                        // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The callback can arrive after the fragment is detached; returning then
                        // avoids using a null activity.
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
        // Without a connection only a toast is shown and nothing is sent or queued.
        if(!HTTPUtil.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            dialog.show();
            // The key is images/ followed by the current time in milliseconds; Utils.getPicUrl
            // turns the same key into the URL stored once the upload succeeds.
            final String key = "images/" + new Date().getTime();
            Utils.upload(key,src ,new IFileListener(){
                @Override
                public void ok(String s) {
                    if (getActivity() == null) return;
                    // The result is moved onto the UI thread with runOnUiThread because it touches
                    // the dialog, fields read by submit and the grid adapter.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.hide();
                            // type is read when the upload finishes, not when it starts. A scene
                            // upload replaces the URL; a record upload appends one, and its picture
                            // to the grid.
                            if (type.equals(SCENE)) {
                                sceneUrlUpload = Utils.getPicUrl(key);
                            } else {
                                uploadRecords.add(Utils.getPicUrl(key));
                                // The grid receives the compressed local file path while
                                // uploadRecords receives the URL, so the two lists keep matching
                                // positions.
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

                @Override
                public void step(int i) {

                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch reads the captured picture from ImgUtil.mImageFile.
        if(1==requestCode && Activity.RESULT_OK==resultCode) {
            // A nonzero rotation from getBitmapDegree, say 90, makes the picture be decoded scaled
            // to the screen size, rotated by that amount and written back over the same file as
            // JPEG at quality 100; with 0 the file is used unchanged.
            int degree = ImageUtils.getBitmapDegree(ImgUtil.mImageFile.getAbsolutePath());
            if (degree != 0) {
                Bitmap bitmap = ImageUtils.getScaledBitmap(ImgUtil.mImageFile.getAbsolutePath(), UIUtils.getScreenWidth(), UIUtils.getScreenHeight());
                bitmap = ImageUtils.rotateBitmapByDegree(bitmap, degree);
                try {
                    FileOutputStream out = new FileOutputStream(ImgUtil.mImageFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A scene picture is previewed at once from the local file; only the finished upload
            // sets sceneUrlUpload.
            if (type.equals(SCENE)) {
                sceneUrl = ImgUtil.mImageFile.toString();
                ivScene.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(sceneUrl + "")
                        .into(ivScene);
            } else {
                // With three records shown, the picture is refused and returns before compress, so
                // nothing is uploaded. A record joins the grid once its upload succeeds.
                if (records.size() >= 3) {
                    Toast.makeText(getActivity(), "最多添加三张，请长按图片删除后再添加", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            compress(ImgUtil.mImageFile.toString());

        } else if(resultCode == Activity.RESULT_OK && requestCode == 66) {//相册调取返回
            // The outputList extra holds the paths chosen in ImageSelectorActivity.
            ArrayList<String> paths = (ArrayList<String>)data.getSerializableExtra("outputList");
            Uri selectedImage = Uri.parse(paths.toString().replace("[", "file://").replace("]", ""));
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The MediaStore DATA column is asked for the file path; when the query returns no
            // cursor the URI string itself is used.
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String imgPath = null;
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgPath = cursor.getString(columnIndex);
                cursor.close();
            } else {
                imgPath = selectedImage.toString();
            }
            if (imgPath.startsWith("file://")) {
                imgPath = imgPath.substring(7);
            }
            if (type.equals(SCENE)) {
                sceneUrl = imgPath;
                ivScene.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(sceneUrl + "")
                        .into(ivScene);
            } else {
                if (records.size() >= 3) {
                    Toast.makeText(getActivity(), "最多添加三张，请长按图片删除后再添加", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            compress(imgPath);
        }
    }
    /**
     * One member entry in the submit body: attendees are created with a null reason, absentees
     * with their stated reason.
     */
    class Join {
        public String id;
        public String reason;

        public Join(String id, String reason) {
            this.id = id;
            this.reason = reason;
        }
    }
    @Override
    public void onDestroyView() {
        // The wait dialog is dismissed before the views are unbound, after which
        // ButterKnife.unbind clears the view fields.
        dialog.dismiss();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
