package com.allevo.exam.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.allevo.exam.ui.CommonWaitDialog;

/**
 * Base of the app's screens: a wait dialog that subclasses show and hide around their requests.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Made in onCreate, before the subclass's own onCreate body goes on.
     */
    public CommonWaitDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new CommonWaitDialog.Builder(this, "请稍候...", CommonWaitDialog.RECTANGLE).create();
    }
}
