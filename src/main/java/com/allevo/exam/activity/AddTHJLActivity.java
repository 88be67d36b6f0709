/*
 * Form screen for publishing an entry. The title, author and summary are typed in place, the body
 * text is edited in ContentActivity, and the type is chosen in THJLTypeChooseActivity. Both child
 * screens report back through onActivityResult under their own request codes, which fill the
 * content and typeId fields that submit later reads. submit validates the input, posts everything
 * to /communication together with the user's organisation, broadcasts THJL_ADD locally on success
 * and then closes.
 */
package com.allevo.exam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevo.exam.R;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

public class AddTHJLActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.rl_content)
    RelativeLayout rlContent;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.et_author)
    EditText etAuthor;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_source)
    TextView tvSource;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.et_summary)
    EditText etSummary;
    @Bind(R.id.rl_text)
    LinearLayout rlText;

    /**
     * Request codes for the two child screens; they must differ so onActivityResult can tell the
     * two results apart.
     */
    private static final int CONTENT = 200;
    private static final int TYPE = 201;
    /**
     * Set only by onActivityResult; both stay null until the matching child screen returns
     * RESULT_OK.
     */
    String typeId, content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_thjl);
        ButterKnife.bind(this);
        topTitle.setTitle("发布体会交流");
        // Source and author are pre-filled from the current user's data. Author stays editable,
        // and submit reads it back from the field.
        tvSource.setText(Utils.getOrgName());
        etAuthor.setText(Utils.getName());
    }

    @OnClick(R.id.rl_content)
    void edit() {
        Intent in = new Intent(this, ContentActivity.class);
        // Passing the current content lets the editor reopen with the earlier text; on the first
        // visit the extra is null.
        in.putExtra("content", content);
        startActivityForResult(in, CONTENT);
    }

    @OnClick(R.id.rl_type)
    void type() {
        Intent in = new Intent(this, THJLTypeChooseActivity.class);
        startActivityForResult(in, TYPE);
    }

    @OnClick(R.id.btn_add)
    void submit() {
        String title = etTitle.getText().toString();
        String author = etAuthor.getText().toString();
        String summary = etSummary.getText().toString();
        if (Utils.isEmpty(title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isEmpty(author)) {
            Toast.makeText(this, "请输入作者", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.isEmpty(typeId)) {
            Toast.makeText(this, "请输入类型", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
        // Source is read from the label filled in onCreate and organization from Utils.getOrgId,
        // not from anything picked on this screen.
        Request.build()
                .setContext(this)
                .setMethod(Method.POST)
                .setUrl("/communication")
                .setBody(Body.build()
                        .addKvs("title", title)
                        .addKvs("author", author)
                        .addKvs("type", typeId)
                        .addKvs("source", tvSource.getText().toString())
                        .addKvs("organization", Utils.getOrgId())
                        .addKvs("summary", summary)
                        .addKvs("content", content)
                        .done()).setResponse(new Response() {
            @Override
            public void ok(Header[] headers, Object data) {
                dialog.hide();
                // The local broadcast lets receivers in this app react to the new entry before
                // this screen closes.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(BroadCast.THJL_ADD));
                finish();
            }

            @Override
            public void no(Header[] headers, String data) {
                dialog.hide();
            }

            @Override
            public void disconnected(Context context) {
                super.disconnected(context);
                dialog.hide();
            }
        }).done();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // These are two independent checks; a result matches at most one of them because
            // CONTENT and TYPE differ.
            if (requestCode == CONTENT) {
                content = data.getStringExtra("content");
            }

            if (requestCode == TYPE) {
                // THJLTypeChooseActivity returns the chosen ClassType under "type". Its id is what
                // submit sends, and its name is only displayed.
                ClassType type = data.getParcelableExtra("type");
                typeId = type.id;
                tvType.setText(Utils.Value(type.name));
            }
        }
    }
}
