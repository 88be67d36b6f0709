/*
 * Lets the user edit an existing THJL record passed in the launching intent under "info". Fields
 * are prefilled from the record, the full content text is fetched separately, type and content are
 * picked in child activities, and submit sends the edited record with a PUT. content and typeId
 * are shared state: onCreate seeds them, onActivityResult replaces them, and submit reads them. A
 * successful save sends the BroadCast.THJL_MODIFY local broadcast and closes the screen.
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
import com.allevo.exam.model.THJL;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Body;
import com.prajna.dtboy.http.Method;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;
import com.prajna.dtboy.http.ResponseRaw;

import cz.msebera.android.httpclient.Header;

public class ModifyTHJLActivity extends BaseActivity {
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
    @Bind(R.id.et_summary)
    EditText etSummary;
    @Bind(R.id.rl_text)
    LinearLayout rlText;
    @Bind(R.id.tv_type)
    TextView tvType;

    /**
     * The record being edited; its id builds both the content URL and the update URL.
     */
    THJL communication;
    /**
     * Body text of the record, kept outside any view because it is edited in ContentActivity. It
     * starts as the intent's copy and is replaced by the server text when that arrives.
     */
    String content;
    /**
     * Request codes that let onActivityResult tell the content editor's result from the type
     * chooser's.
     */
    private static final int CONTENT=200;
    private static final int TYPE=201;
    /**
     * Id of the chosen type; submit refuses to send while it is empty.
     */
    private String typeId;

    @OnClick(R.id.rl_type)
    void type(){
        Intent in = new Intent(this, THJLTypeChooseActivity.class);
        startActivityForResult(in, TYPE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_thjl);
        ButterKnife.bind(this);
        communication =getIntent().getParcelableExtra("info");
        topTitle.setTitle("体会交流修改");
        // typeId only gets a value here if the record carries a type. Otherwise the user must pick
        // one before submit will proceed.
        if(communication!=null&&communication.type!=null){
            typeId =communication.type.id;
            tvType.setText(Utils.Value(communication.type.name));
        }
        etTitle.setText(communication.title);
        tvSource.setText(communication.source);
        content =communication.content;
        etAuthor.setText(communication.author);
        etSummary.setText(communication.summary);
        // Requests the body as a raw string. On success it replaces content; on failure content
        // keeps the copy from the intent.
        Request.build().setContext(this).setUrl("/communication/"+ communication.id +"/content").setIsRawResponse(true).setResponseRaw(new ResponseRaw() {
            @Override
            public void ok(Header[] headers, String response) {
                content =response;
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();
    }

    @OnClick(R.id.rl_content)
    void edit(){
        Intent in = new Intent(this, ContentActivity.class);
        // Passes the current content so the editor starts from it, and the edited text comes back
        // under the same "content" key.
        in.putExtra("content", content);
        startActivityForResult(in, CONTENT);
    }

    @OnClick(R.id.btn_add)
    void submit(){
        final String title=etTitle.getText().toString();
        final String author=etAuthor.getText().toString();
        String summary=etSummary.getText().toString();
        // Checks run in the order title, author, type, and only the first missing one is reported.
        // Summary and content may be empty.
        if(Utils.isEmpty(title)){
            Toast.makeText(ModifyTHJLActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
        }else if(Utils.isEmpty(author)){
            Toast.makeText(ModifyTHJLActivity.this, "请输入作者", Toast.LENGTH_SHORT).show();
        }else if(Utils.isEmpty(typeId)){
            Toast.makeText(ModifyTHJLActivity.this, "请输入类型", Toast.LENGTH_SHORT).show();
        }else{
            // Each of the three callbacks below (success, failure, disconnect) hides this dialog,
            // so it closes however the request ends.
            dialog.show();
            Request.build().setContext(this).setMethod(Method.PUT).setUrl("/communication/"+ communication.id).setBody(
                    Body.build()
                            .addKvs("title", title)
                            .addKvs("type", typeId)
                            .addKvs("author", author)
                            .addKvs("summary", summary)
                            .addKvs("content", content)
                            .done()).setResponse(new Response() {
                @Override
                public void ok(Header[] headers, Object response) {
                    dialog.hide();
                    // A LocalBroadcastManager broadcast reaches only receivers registered within
                    // this app process.
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(BroadCast.THJL_MODIFY));
                    finish();
                }

                @Override
                public void no(Header[] headers, String error) {
                    dialog.hide();
                }

                @Override
                public void disconnected(Context context) {
                    super.disconnected(context);
                    dialog.hide();
                }
            }).done();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, leaving content and typeId as they were.
        if (resultCode == RESULT_OK) {
            if(requestCode== CONTENT){
                content=data.getStringExtra("content");
            }
            if(requestCode==TYPE){
                // The chooser returns a ClassType under "type". Its id is what submit sends, and
                // its name is what the screen shows.
                ClassType type=data.getParcelableExtra("type");
                typeId =type.id;
                tvType.setText(Utils.Value(type.name));
            }
        }
    }
}
