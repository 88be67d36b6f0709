/*
 * Shows the members of one activity record in two grids, one for those who joined and one for
 * those who did not. onCreate takes the record from the fragment arguments. onCreateView binds the
 * grids, attaches two adapters and requests the member list for the record's id. The response
 * callback splits members by is_join into the shared joins and unjoins fields, which the adapters
 * read directly, and then refreshes both grids. Tapping a real entry in the second grid shows that
 * member's absence reason.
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

public class SHYKMemberFragment extends Fragment {
    @Bind(R.id.gv_join)
    MyGridView gvJoin;
    @Bind(R.id.gv_unjoin)
    MyGridView gvUnjoin;

    Huodong huodong;
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getParcelable gives null when the "huodong" key is absent; onCreateView then skips the
        // member request and both grids stay empty.
        huodong = getArguments().getParcelable("huodong");
    }
    JoinAdapter joinAdapter;
    UnJoinAdapter unJoinAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shykmember, container, false);
        // This has to run before the adapters are set, because gvJoin and gvUnjoin are null until
        // they are bound.
        ButterKnife.bind(this, view);
        joinAdapter = new JoinAdapter();
        unJoinAdapter = new UnJoinAdapter();
        gvJoin.setAdapter(joinAdapter);
        gvUnjoin.setAdapter(unJoinAdapter);
        gvUnjoin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of unjoins are padding cells whose getItem is null, so
                // tapping them shows no toast.
                HuodongMember member = unJoinAdapter.getItem(position);
                if(member!=null) Toast.makeText(getActivity(), "未参加原因："+member.reason, Toast.LENGTH_SHORT).show();
            }
        });
        if(huodong!=null){
            Request.build().setContext(getActivity())
                    .setCachePolicy(CachePolicy.CacheOnly)
                    .setUrl("/activity/"+huodong.id+"/members")
                    .setResponse(new Response<List<HuodongMember>>() {
                @Override
                public void ok(Header[] headers,List<HuodongMember> response) {
                    // An empty response keeps whatever the lists already held instead of clearing
                    // them.
                    if(Utils.notEmptyList(response)){
                        joins.clear();
                        unjoins.clear();
                        for (HuodongMember m:response){
                            if(m.is_join) joins.add(m);
                            else unjoins.add(m);
                        }
                        // The adapters hold no copy of the data, so this notification is what
                        // makes the grids show the new split.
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
            // Rounds the count up to a multiple of three and fills the extra slots with blank
            // cells: 7 members give 7 + (3 - 1) = 9 cells, 6 give 6, and an empty list gives 0.
            return Utils.isEmptyList(joins)?0:(joins.size() % 3 == 0?joins.size():(joins.size()+(3-joins.size() % 3)));
        }

        @Override
        public HuodongMember getItem(int position) {
            // Padding positions, from joins.size() up to getCount() - 1, map to null.
            return position>=joins.size()?null:joins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every cell; convertView is not reused.
            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name,null);
            HuodongMember member = getItem(position);
            // Padding cells get empty text. Real members show their owner's name, and the string
            // concatenation turns a null name into the text null.
            if(member==null) tv.setText("");
            else tv.setText(""+member.owner.name);
            return tv;
        }
    }

    private class UnJoinAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Applies the same padding rule to unjoins: 4 members give 4 + (3 - 1) = 6 cells.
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
            if(member==null) tv.setText("");
            else tv.setText(member.owner.name);
            return tv;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound grid fields; the member lists stay in the fragment.
        ButterKnife.unbind(this);
    }
}
