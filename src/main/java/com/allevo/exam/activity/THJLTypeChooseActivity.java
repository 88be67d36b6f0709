/*
 * Lets the user pick one communication category and hands it back to the caller as an activity
 * result. onCreate binds the views, attaches an adapter over the types list, and then fetches the
 * category list. The success callback replaces the list's contents and notifies the adapter.
 * Tapping a row returns that ClassType with RESULT_OK and closes the screen.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.THJLTypeAdapter;
import com.allevo.exam.model.ClassType;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class THJLTypeChooseActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_department)
    ListView lvDepartment;

    THJLTypeAdapter adapter;
    List<ClassType> types = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thjl_type_choose);
        ButterKnife.bind(this);

        topTitle.setTitle("选择分类");

        adapter = new THJLTypeAdapter(types);
        lvDepartment.setAdapter(adapter);
        lvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setResult is called only here, so the caller gets RESULT_OK only when a row is
                // tapped.
                Intent in = new Intent();
                // Uses the "type" key that AddTHJLActivity and ModifyTHJLActivity read in
                // onActivityResult.
                in.putExtra("type",adapter.getItem(i));
                setResult(RESULT_OK, in);
                finish();
            }
        });

        Request.build().setContext(this).setUrl("/communication-types").setResponse(new Response<List<ClassType>>() {
            @Override
            public void ok(Header[] headers, List<ClassType> response) {
                // Clearing before adding means a null or empty response gives an empty list rather
                // than a stale one.
                types.clear();
                if(Utils.notEmptyList(response))
                    types.addAll(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();



    }


}
