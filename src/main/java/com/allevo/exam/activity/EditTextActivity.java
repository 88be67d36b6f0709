/*
 * Lets the user edit text supplied by the caller and returns it as the activity result. onCreate
 * reads the title, text, hint and phone extras to set up the field. ok checks the input and
 * returns it under the "text" extra with RESULT_OK, then finishes.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

public class EditTextActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;

    @Bind(R.id.et_text)
    EditText etText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");

        String text = getIntent().getStringExtra("text");

        topTitle.setTitle(Utils.Value(title, "修改"));

        String hint = getIntent().getStringExtra("hint");
        etText.setHint(Utils.Value(hint));
        etText.setText(Utils.Value(text));
        if (!Utils.isEmpty(text)) {
            Editable etext = etText.getText();
            // Places the cursor after the prefilled text so typing continues at its end.
            Selection.setSelection(etext, etext.length());
        }

        String phone = getIntent().getStringExtra("phone");
        // Only the presence of the phone extra matters, not its value. ok repeats the same null
        // check, so both methods agree on phone mode.
        if (phone != null) {
            etText.setInputType(InputType.TYPE_CLASS_NUMBER);

            // setFilters replaces any existing filters and caps input at 11 characters. ok still
            // requires exactly 11, so a 10-digit entry is refused with a toast.
            etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            etText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    @OnClick(R.id.btn_ok)
    void ok() {
        String text = etText.getText().toString();
        if (Utils.isEmpty(text)) {
            Toast.makeText(EditTextActivity.this, "输入不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            if (text.length() != 11) {
                Toast.makeText(EditTextActivity.this, "手机号为11位", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent in = new Intent();
        in.putExtra("text", text);
        setResult(RESULT_OK, in);
        finish();
    }
}
