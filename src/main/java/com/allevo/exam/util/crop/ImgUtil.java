package com.allevo.exam.util.crop;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.allevo.exam.util.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Camera and crop steps of the picture flows. Request codes: 1 the camera, 3 the crop (66 is the
 * image selector's own).
 */
public class ImgUtil {

    public static final String AUTHORITY = "com.allevo.exam.fileprovider";

    /** How many pictures the image selector lets one pick. */
    public static int maxSelectNum = 1;

    /** The camera's output: the photo of the last takePhoto. */
    public static File mImageFile;

    /** The crop's output, whose path clipPicResult hands back. */
    private static File mCropFile;

    public static void takePhoto(Activity activity) {
        activity.startActivityForResult(cameraIntent(activity), 1);
    }

    public static void takePhoto(Fragment fragment) {
        fragment.startActivityForResult(cameraIntent(fragment.getActivity()), 1);
    }

    /** After the camera: crops the photo just taken. */
    public static void takePhotoResult(Activity activity) {
        crop(activity, mImageFile);
    }

    /** After the image selector: crops the picture picked (the first of "outputList"). */
    public static void picLibResult(Activity activity, Intent data) {
        ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
        crop(activity, new File(images.get(0)));
    }

    /** After the crop: the path of the cropped picture. */
    public static String clipPicResult(Intent data) {
        return mCropFile.getAbsolutePath();
    }

    private static Intent cameraIntent(Context context) {
        mImageFile = new File(Utils.getPath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        in.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, AUTHORITY, mImageFile));
        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return in;
    }

    /** A square crop of the source into a new file; the output Uri rides in ClipData so the grant covers it. */
    private static void crop(Activity activity, File source) {
        mCropFile = new File(Utils.getPath(), "CROP_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(activity, AUTHORITY, mCropFile);
        Intent in = new Intent("com.android.camera.action.CROP");
        in.setDataAndType(FileProvider.getUriForFile(activity, AUTHORITY, source), "image/*");
        in.putExtra("crop", "true");
        in.putExtra("aspectX", 1);
        in.putExtra("aspectY", 1);
        in.putExtra("outputX", 300);
        in.putExtra("outputY", 300);
        in.putExtra("scale", true);
        in.putExtra("return-data", false);
        in.putExtra("outputFormat", "JPEG");
        in.putExtra(MediaStore.EXTRA_OUTPUT, output);
        in.setClipData(ClipData.newRawUri(null, output));
        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(in, 3);
    }
}
