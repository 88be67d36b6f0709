/*
 * Shows the settings screen, whose one action is clearing the shared HTTP cache. A tap on the
 * cache row opens a confirm dialog, and only its OK button invalidates HTTPUtil.cache and shows a
 * toast.
 */
package com.allevo.exam.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.ui.CommonDialog;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.prajna.dtboy.http.HTTPUtil;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.rl_cache)
    RelativeLayout rlCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; topTitle is null until this runs.
        ButterKnife.bind(this);
        topTitle.setTitle("设置");
    }
    @OnClick(R.id.rl_cache)
    void cache() {
        new CommonDialog.Builder(this, new CommonDialog.ICommonHandler() {
            @Override
            public void onClickOk(Dialog dialog) {
                dialog.dismiss();
                HTTPUtil.cache.invalidate();
                Toast.makeText(SettingActivity.this, "已清除缓存", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onClickCancel(Dialog dialog) {
                // Cancel only dismisses the dialog and leaves the cache untouched.
                dialog.dismiss();
            }
        }).setTitle("提示").setContent("是否清空缓存？").create().show();
    }

}
