/*
 * Shows an activity record's members split into a joined grid and a not-joined grid, in the same
 * way as SHYKMemberFragment but with the modify layout. The record comes from the fragment
 * arguments. onCreateView binds the grids, sets adapters that read the joins and unjoins fields,
 * and requests the member list for the record's id. The callback sorts members by is_join and
 * refreshes both adapters. Tapping a real not-joined entry shows its absence reason in a toast.
 */
package com.allevo.exam.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.Huodong;
import com.allevo.exam.model.HuodongMember;
import com.allevo.exam.ui.MyGridView;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SHYKModifyMemberFragment extends Fragment {
    @Bind(R.id.gv_join)
    MyGridView gvJoin;
    @Bind(R.id.gv_unjoin)
    MyGridView gvUnjoin;

    Huodong huodong;
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "huodong" argument, getParcelable gives null and the member request below is
        // skipped.
        huodong = getArguments().getParcelable("huodong");
    }
    JoinAdapter joinAdapter;
    UnJoinAdapter unJoinAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_shykmember, container, false);
        // Binding has to come first, because the grid fields are null until then.
        ButterKnife.bind(this, view);
        joinAdapter = new JoinAdapter();
        unJoinAdapter = new UnJoinAdapter();
        gvJoin.setAdapter(joinAdapter);
        gvUnjoin.setAdapter(unJoinAdapter);
        gvUnjoin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Padding cells beyond the real members return null here and produce no toast.
                HuodongMember member = unJoinAdapter.getItem(position);
                if(member!=null) Toast.makeText(getActivity(), "未参加原因："+member.reason, Toast.LENGTH_SHORT).show();
            }
        });
        // Results replace the lists held in fields, which outlive the view.
        if(huodong!=null){
            Request.build().setContext(getActivity())
                    .setCachePolicy(CachePolicy.CacheOnly)
                    .setUrl("/activity/"+huodong.id+"/members")
                    .setResponse(new Response<List<HuodongMember>>() {
                        @Override
                        public void ok(Header[] headers,List<HuodongMember> response) {
                            // Only a non-empty response rebuilds the lists; an empty response, or
                            // an error passed to no, leaves them unchanged.
                            if(Utils.notEmptyList(response)){
                                // Clearing before the split keeps members from doubling when the
                                // callback fires again.
                                joins.clear();
                                unjoins.clear();
                                for (HuodongMember m:response){
                                    if(m.is_join) joins.add(m);
                                    else unjoins.add(m);
                                }
                                // This is the only step that makes the grids redraw with the new
                                // split.
                                joinAdapter.notifyDataSetChanged();
                                unJoinAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void no(Header[] headers,String error) {

                        }
                    }).done();
        }
        return view;
    }

    List<HuodongMember> joins = new ArrayList<>();
    List<HuodongMember> unjoins = new ArrayList<>();
    private class JoinAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Pads the cell count up to the next multiple of three with blank cells: 5 members
            // give 5 + (3 - 2) = 6, 9 give 9, and none give 0.
            return Utils.isEmptyList(joins)?0:(joins.size() % 3 == 0?joins.size():(joins.size()+(3-joins.size() % 3)));
        }

        @Override
        public HuodongMember getItem(int position) {
            // Any position at or past the real size is a padding cell and yields null.
            return position>=joins.size()?null:joins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh TextView on every call without reusing convertView.
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name,null);
            HuodongMember member = getItem(position);
            // Padding cells get blank text. Otherwise the owner's name is shown, and the string
            // concatenation turns a null name into the text null.
            if(member==null) tv.setText("");
            else tv.setText(""+member.owner.name);
            return tv;
        }
    }

    private class UnJoinAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Uses the same rounding for unjoins: 1 member gives 1 + (3 - 1) = 3 cells.
            return Utils.isEmptyList(unjoins)?0:(unjoins.size() % 3 == 0?unjoins.size():(unjoins.size()+(3-unjoins.size() % 3)));
        }

        @Override
        public HuodongMember getItem(int position) {
            return position>=unjoins.size()?null:unjoins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name,null);
            HuodongMember member = getItem(position);
            // Here the name is passed as is, unlike in JoinAdapter.
            if(member==null) tv.setText("");
            else tv.setText(member.owner.name);
            return tv;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound grids; joins and unjoins keep their contents.
        ButterKnife.unbind(this);
    }
}
