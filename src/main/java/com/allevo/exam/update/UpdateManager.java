/*
 * Offers an update through a confirmation dialog and supplies the folder where the downloaded
 * package is stored. On confirmation, update starts SoftwareUpdateActivity with the download URL
 * in the "url" extra, the key that activity reads.
 */
package com.allevo.exam.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.allevo.exam.ui.CommonDialog;

import java.io.File;

public class UpdateManager {

    public static void update(final Activity activity, final String download) {
        final Dialog dialog = new CommonDialog.Builder(activity, new CommonDialog.ICommonHandler() {
            @Override
            public void onClickOk(Dialog dialog) {
                Intent intent = new Intent(activity, SoftwareUpdateActivity.class);
                intent.putExtra("url", download);
                activity.startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onClickCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }).setTitle("提示")
                .setContent("发现新版本，是否更新？")
                .create();
        dialog.show();
    }


    public static String getSoftwareDownloadPath() {
        // Resolves to examcache/apk under the external storage root, creating missing folders on
        // each call; both the download and the install step call this, so they find the same file.
        String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "examcache" + File.separator + "apk";
        File folder = new File(downloadPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
