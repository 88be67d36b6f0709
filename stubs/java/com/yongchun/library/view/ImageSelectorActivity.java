// Stand-in for the yongchun ImageSelector (com.yongchun.library.view.ImageSelectorActivity),
// written from the app's callers (UserInfoActivity, ChejiandongtaiActivity, AddSHYKInfoFragment,
// ModifySHYKInfoFragment): start(...) and the "outputList" result for request code 66.
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the device's image files (MediaStore, newest first) by path; tapping one finishes with
 * RESULT_OK and the extra "outputList", an ArrayList holding that path. Its view is built in code.
 */
public class ImageSelectorActivity extends Activity {
    /** The settings are not read: this picker returns one image per tap. */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean showCamera,
                             boolean enablePreview, boolean enableCrop) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), 66);
    }

    public static void start(Fragment fragment, int maxSelectNum, int mode, boolean showCamera,
                             boolean enablePreview, boolean enableCrop) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageSelectorActivity.class), 66);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = new ArrayList<>();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                paths.add(c.getString(0));
            }
            c.close();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> outputList = new ArrayList<>();
                outputList.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putExtra("outputList", outputList));
                finish();
            }
        });
        setContentView(list);
    }
}
