/*
 * Lets the user compose and publish a workshop news item with a title, an author, a thumbnail, and
 * either rich content from ContentActivity or an external link. The thumbnail comes from the
 * gallery picker or the camera. It is shown in ivIcon, shrunk by compress and sent by upload,
 * which then sets icon to the remote URL. content arrives through onActivityResult and is cleared
 * whenever a link is typed. submit validates these values and posts them to /news, and it accepts
 * the form only after the thumbnail upload has finished.
 */
package com.allevo.exam.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.ActionSheetDialog;
import com.allevo.exam.ui.TitleLayoutBasic;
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

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 车间动态添加页面
 */
public class ChejiandongtaiActivity extends BaseActivity {

	/**
	 * Request code for ContentActivity; onActivityResult matches it to read back the edited
	 * content.
	 */
	private static final int CONTENT = 200;
	@Bind(R.id.top_title) TitleLayoutBasic topTitle;
	@Bind(R.id.et_subject) EditText etSubject; // 标题
	@Bind(R.id.rl_content) RelativeLayout rlContent; // 编辑内容
	@Bind(R.id.rl_icon) RelativeLayout rlIcon; // 缩略图
	@Bind(R.id.btn_add) Button btnAdd; // 发布
	@Bind(R.id.iv_icon) ImageView ivIcon;
	@Bind(R.id.et_author) EditText etAuthor; // 作者
	@Bind(R.id.et_url) EditText etUrl;
	/**
	 * Null until ContentActivity returns text; it is sent as is, and it is reset to null while
	 * etUrl holds any text.
	 */
	String content; // 内容
	/**
	 * Set only after a successful upload, so a value here tells submit that the thumbnail is on
	 * the server and not merely picked.
	 */
	String icon; // 图标的url地址

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chejiandongtai);
		ButterKnife.bind(this);
		topTitle.setTitle("发布车间动态");
		etUrl.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (str.length() != 0) {
					if (rlContent.getVisibility() == View.VISIBLE) {
						rlContent.setVisibility(View.GONE);
					}
					if (null != content) {
						content = null;
					}
				} else {
					if (rlContent.getVisibility() == View.GONE) {
						rlContent.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// PermissionGen passes the result to the @PermissionSuccess or @PermissionFail method
		// whose requestCode matches, here photoGen or photoDen for PHOTO.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	private static final int PHOTO = 100;

	@PermissionSuccess(requestCode = PHOTO)
	public void photoGen() {
		ImgUtil.takePhoto(this);
	}

	@PermissionFail(requestCode = PHOTO)
	public void photoDen() {
		Toast.makeText(this, "相机和闪光灯权限被禁止", Toast.LENGTH_SHORT).show();
	}

	@OnClick(R.id.rl_icon)
	void picture() {
		// Both choices do nothing, without a message, when there is no network; the chosen image
		// goes straight on to compress and upload.
		new ActionSheetDialog(this).builder()
				.setTitle("请您从下面两种方式中选取一种设置头像")
				.addSheetItem("选择图片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						if (!HTTPUtil.isNetworkConnected(ChejiandongtaiActivity.this)) {
							return ;
						}
						ImageSelectorActivity.start(ChejiandongtaiActivity.this, ImgUtil.maxSelectNum, 2, false, false, false);
					}
				})
				.addSheetItem("拍照获取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						if (!HTTPUtil.isNetworkConnected(ChejiandongtaiActivity.this)) {
							return ;
						}
						// The camera opens only from photoGen, once both permissions are granted.
						PermissionGen.needPermission(ChejiandongtaiActivity.this, PHOTO, new String[]{
										Manifest.permission.CAMERA,
										Manifest.permission.WRITE_EXTERNAL_STORAGE
								}
						);
					}
				})
				.show();
	}

	/**
	 * 压缩
	 * @param url url
     */
	void compress(String url){
		// Files under 100 KB are not compressed. Only a successful compression leads to upload, so
		// on error icon keeps its previous value and a toast says so.
		Luban.with(this)
				.load(url)
				.ignoreBy(100)
				.setTargetDir(Utils.getPath())
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {}

					@Override
					public void onSuccess(File file) {
						upload(file.getAbsolutePath());
					}

					@Override
					public void onError(Throwable e) {
						Toast.makeText(ChejiandongtaiActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
					}
				}).launch();
	}

	@OnClick(R.id.rl_content)
	void edit() {
		// Passes the current content so the editor starts from it; the value is null when nothing
		// has been written yet or a link cleared it.
		Intent in = new Intent(this, ContentActivity.class);
		in.putExtra("content", content);
		startActivityForResult(in, CONTENT);
	}

	// 确定
	@OnClick(R.id.btn_add)
	void submit() {

		String title = etSubject.getText().toString();
		String author = etAuthor.getText().toString();
		String url = etUrl.getText().toString();


		// The checks run in this order and stop at the first failure with a toast; content may be
		// empty when url is set, and the other way round.
		if (Utils.isEmpty(title)) {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
			return ;
		}

		if (Utils.isEmpty(icon)) {
			Toast.makeText(this, "请选择缩略图", Toast.LENGTH_SHORT).show();
			return ;
		}

        if (Utils.isEmpty(author)) {
            Toast.makeText(this, "请输入作者", Toast.LENGTH_SHORT).show();
            return ;
        }

		if (Utils.isEmpty(content) && Utils.isEmpty(url)) {
			Toast.makeText(this, "内容和外链不能都为空", Toast.LENGTH_SHORT).show();
			return ;
		}

		if (Utils.notEmpty(url) && !(url.startsWith("https:") || url.startsWith("http:"))) {
			Toast.makeText(this, "外链应该以http或https开头", Toast.LENGTH_SHORT).show();
			return ;
		}


		// dialog is not declared in this class; each of the three response callbacks below hides
		// it again.
		dialog.show();

		Request.build()
				.setContext(this)
				.setMethod(Method.POST)
				.setUrl("/news")
				.setBody(Body.build()
						.addKvs("url", url)
						.addKvs("title", title)
						.addKvs("icon", icon)
						.addKvs("content", content)
						.addKvs("type", "WORKSHOP")
						.addKvs("author", author)
						.addKvs("organization", Utils.getOrgId())
						.addKvs("sender", Utils.getCurrentId())
						.done())
				.setResponse(new Response() {
					@Override
					public void ok(Header[] headers, Object response) {
						dialog.hide();
						// Announces the new item through a local broadcast, then closes the form.
						LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(BroadCast.NEWS_ADD));
						finish();
					}

					@Override
					public void no(Header[] headers, String error) {
						// On failure the form stays open with its values, so the user can send it
						// again.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// data is read only on RESULT_OK; a cancelled editor leaves content unchanged.
		if (resultCode == RESULT_OK && requestCode == CONTENT) {
			content = data.getStringExtra("content");
		}
		// Request code 1 is handled as a camera capture stored in ImgUtil.mImageFile.
		if (1 == requestCode && RESULT_OK == resultCode) {
			int degree = ImageUtils.getBitmapDegree(ImgUtil.mImageFile.getAbsolutePath());
			// When getBitmapDegree returns a non-zero angle such as 90, the photo is scaled to
			// screen size, turned by that angle and written back over the same file as JPEG, so
			// the preview and the upload both get the turned image.
			if (degree != 0) {
				Bitmap bitmap = ImageUtils.getScaledBitmap(ImgUtil.mImageFile.getAbsolutePath(), UIUtils.getScreenWidth(), UIUtils.getScreenHeight()); // 先设置大小
				bitmap = ImageUtils.rotateBitmapByDegree(bitmap, degree);
				try {
					FileOutputStream out = new FileOutputStream(ImgUtil.mImageFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			ivIcon.setVisibility(View.VISIBLE);
			Glide.with(this)
					.load(ImgUtil.mImageFile.toString())
					.into(ivIcon);
			compress(ImgUtil.mImageFile.toString());
		} else if (resultCode == RESULT_OK && requestCode == 66) {
			ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
			Uri selectedImage = Uri.parse(images.toString().replace("[","file://").replace("]",""));
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			String picturePath = "";
			if (cursor != null) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				picturePath = cursor.getString(columnIndex);
				cursor.close();
			} else picturePath = selectedImage.toString();
			if (picturePath.startsWith("file://")) picturePath = picturePath.substring(7);
			ivIcon.setVisibility(View.VISIBLE);
			Glide.with(this)
					.load(picturePath)
					.into(ivIcon);
			compress(picturePath);
		}
	}

	/**
	 * 上传文件
	 * @param url 本地文件路径
     */
	private void upload(final String url) {
		// Without a network icon is never set, and submit keeps asking for a thumbnail.
		if (!HTTPUtil.isNetworkConnected(this)) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			return ;
		}
		dialog.show();
		// The key is "images/" plus the current time in milliseconds; getPicUrl turns the same key
		// into the stored icon URL.
		final String key = "images/" + new Date().getTime();
		Utils.upload(key, url, new IFileListener() {
			@Override
			public void ok(String hash) {
				// The callback work touches dialog and icon, so it is posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog.hide();
						icon = Utils.getPicUrl(key);
					}
				});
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

			@Override
			public void step(int current) {}
		});
	}

}
