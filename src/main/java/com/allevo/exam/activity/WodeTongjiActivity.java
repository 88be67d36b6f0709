/*
 * Shows the activity_wode_tongji layout; it binds no views and loads no data.
 */
package com.allevo.exam.activity;

import android.os.Bundle;

import com.allevo.exam.R;

public class WodeTongjiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wode_tongji);
    }
}
