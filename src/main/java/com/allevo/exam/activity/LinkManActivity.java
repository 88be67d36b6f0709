/*
 * Lists the current user's contacts from "/linkmans/" plus the current user id, with a letter side
 * bar that scrolls the list. Tapping a row opens LinkmanDetailActivity with that row's Linkman as
 * the "member" extra. The side bar is given tvDialog and reports the touched letter to a listener,
 * which asks the adapter for the first position of that letter's section.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.adapter.LinkmanAdapter;
import com.allevo.exam.model.Linkman;
import com.allevo.exam.ui.SideBar;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class LinkManActivity extends BaseActivity {
    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_addrlist)
    ListView lvAddrlist;

    private LinkmanAdapter mAdapter;
    @Bind(R.id.dialog)
    TextView tvDialog;
    @Bind(R.id.sidebar)
    SideBar sidebar;

    private List<Linkman> linkmen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_man);
        // Views must be bound before the setup below uses them.
        ButterKnife.bind(this);

        topTitle.setTitle("联系人");

        mAdapter = new LinkmanAdapter(linkmen);
        lvAddrlist.setAdapter(mAdapter);
        lvAddrlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(LinkManActivity.this,LinkmanDetailActivity.class);
                in.putExtra("member", mAdapter.getItem(position));
                startActivity(in);
            }
        });
        sidebar.setTextView(tvDialog);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter string is used; a result of -1 is
                // skipped, so the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvAddrlist.setSelection(position);
                }
            }
        });

        Request.build().setContext(this).setUrl("/linkmans/"+Utils.getCurrentId()).setResponse(new Response<List<Linkman>>() {
            @Override
            public void ok(Header[] headers, List<Linkman> response) {
                // This clears the list the field points to at this moment, which is also the list
                // the adapter was given.
                linkmen.clear();
                if (Utils.notEmptyList(response)){
                    // The field is replaced by the response list, and setList hands that same list
                    // to the adapter, so both refer to one list again.
                    linkmen = response;
                    mAdapter.setList(linkmen);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void no(Header[] headers, String error) {

            }
        }).done();


    }


}
