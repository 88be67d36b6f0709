/*
 * Keeps one members list that both the list view and getMembers read. Each load clears it,
 * redraws, and then appends every member a request returns, marked checked. Loads are triggered by
 * BroadCast.NOTICE_MEMBER intents, received from onCreate to onDestroy. A tap on a row flips that
 * member's is_check, so getMembers returns the final choice.
 */
package com.allevo.exam.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Member;
import com.allevo.exam.model.Zuzhijianshe;
import com.allevo.exam.test.BroadCast;
import com.allevo.exam.util.Utils;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.Response;

import butterknife.Bind;
import butterknife.ButterKnife;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The "接收人员" tab of a notice: the members it can go to, each checkable (checked when listed).
 * Follows the "notice.member" broadcast: "all" lists every contact of the signed-in member, "orgs"
 * the members of each chosen org.
 */
public class AddNoticeMemberFragment extends Fragment {
    /**
     * The same list object is kept throughout, so a caller holding the result of getMembers sees
     * later loads.
     */
    List<Member> members = new ArrayList<>();
    MemberAdapter adapter;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an all extra equal to "all" lists every contact. Any other intent, including
            // one without that extra, is read as a list of org ids.
            if ("all".equals(intent.getStringExtra("all"))) {
                loadAll();
            } else {
                loadOrgs(intent.getStringArrayListExtra("orgs"));
            }
        }
    };

    public List<Member> getMembers() {
        return members;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before onCreateView, so a broadcast can arrive while adapter
        // is still null. refresh allows for that.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(BroadCast.NOTICE_MEMBER));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_member, container, false);
        ListView lvPapers = (ListView) view.findViewById(R.id.lv_papers);
        lvPapers.setEmptyView(view.findViewById(R.id.tv_empty));
        adapter = new MemberAdapter();
        lvPapers.setAdapter(adapter);
        lvPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Member m = adapter.getItem(position);
                // A null is_check counts as unchecked, so the first tap on such a member checks
                // it.
                m.is_check = !(m.is_check != null && m.is_check);
                adapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    void loadAll() {
        // Clearing and redrawing before the request makes rows from an earlier choice vanish at
        // once, instead of lingering until the reply.
        members.clear();
        refresh();
        Request.build().setContext(getActivity()).setUrl("/linkmans/" + Utils.getCurrentId())
                .setResponse(new Response<List<Member>>() {
                    @Override
                    public void ok(Header[] headers, List<Member> response) {
                        add(response);
                    }

                    // A failed request adds nothing, so the list stays empty.
                    @Override
                    public void no(Header[] headers, String error) {
                    }
                }).done();
    }

    void loadOrgs(List<String> orgs) {
        members.clear();
        refresh();
        // An empty choice leaves the list cleared, which shows the empty view.
        if (Utils.isEmptyList(orgs)) return;
        // One request goes out per org, and each reply is appended as it arrives. The order
        // therefore follows the replies, and a member returned for two orgs is listed twice.
        for (String org : orgs) {
            Request.build().setContext(getActivity()).setUrl("/organization/" + org)
                    .setResponse(new Response<Zuzhijianshe>() {
                        @Override
                        public void ok(Header[] headers, Zuzhijianshe response) {
                            add(response.members);
                        }

                        @Override
                        public void no(Header[] headers, String error) {
                        }
                    }).done();
        }
    }

    /** Adds the members, checked. */
    void add(List<Member> found) {
        // A null or empty reply adds nothing, but the list is still redrawn.
        if (Utils.notEmptyList(found)) {
            for (Member m : found) {
                m.is_check = true;
                members.add(m);
            }
        }
        refresh();
    }

    void refresh() {
        // Before onCreateView the adapter does not exist. The data stays in members and shows once
        // the view is built.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Member getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Member m = getItem(position);
            // The organisation name, when present, follows in full-width brackets, as name（org）.
            viewHolder.tvName.setText(Utils.Value(m.name)
                    + (m.organization == null ? "" : "（" + Utils.Value(m.organization.name) + "）"));
            // This is set on every bind, so a recycled row's box is overwritten. The box mirrors
            // is_check, which the item click toggles.
            viewHolder.cbCheck.setChecked(m.is_check != null && m.is_check);
            return convertView;
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, so every item_check row needs
     * tv_name and cb_check.
     */
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.cb_check)
        CheckBox cbCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
