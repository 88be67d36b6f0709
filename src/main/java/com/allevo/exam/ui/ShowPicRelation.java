/*
 * An object that a page calls from JavaScript to open its images. getImgArray receives the page's
 * image list, and openImg starts the viewer at one image in it. The list is kept between calls, so
 * openImg uses whatever list getImgArray last sent.
 */
package com.allevo.exam.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.allevo.exam.activity.ImageViewPagerActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The page's image bridge: getImgArray gets all image urls (";"-separated), openImg opens the
 * tapped one among them in ImageViewPagerActivity.
 */
public class ShowPicRelation {
    private Context mContext;
    private ArrayList<String> mImageUrls = new ArrayList<>();

    public ShowPicRelation(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void getImgArray(String urls) {
        // Replaces the list rather than adding to it, and skips empty pieces: "a;b;" gives [a, b].
        mImageUrls = new ArrayList<>();
        for (String url : Arrays.asList(urls.split(";"))) {
            if (url.length() > 0) mImageUrls.add(url);
        }
    }

    @JavascriptInterface
    public void openImg(String url) {
        Intent in = new Intent(mContext, ImageViewPagerActivity.class);
        // A URL that is not in the list has indexOf -1, so the viewer opens at position 0.
        in.putExtra("position", Math.max(0, mImageUrls.indexOf(url)));
        in.putStringArrayListExtra("mImageUrls", mImageUrls);
        mContext.startActivity(in);
    }
}
