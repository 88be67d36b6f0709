/*
 * Lets the user edit text handed in by the caller and hands the result back. onCreate loads the
 * "content" extra into the text field, and the OK button returns the field's text as "content"
 * with RESULT_OK and closes the screen.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

/**
 * Long-text editor. Reads extra "content" and returns the edited text as extra "content" with
 * RESULT_OK.
 */
public class ContentActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.et_content)
    EditText etContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first so the base class has built its wait dialog before this
        // screen's setup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        topTitle.setTitle("编辑内容");
        // getStringExtra returns null when the caller sent no "content" extra; the value goes
        // through Utils.Value before it reaches the field.
        etContent.setText(Utils.Value(getIntent().getStringExtra("content")));
    }

    @OnClick(R.id.btn_ok)
    void ok() {
        Intent in = new Intent();
        in.putExtra("content", etContent.getText().toString());
        setResult(RESULT_OK, in);
        finish();
    }
}
