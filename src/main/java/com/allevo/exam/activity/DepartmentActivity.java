/*
 * Shows an organisation tree as one flat, indented list and returns the entry the user taps.
 * onCreate walks the "orgs" extra depth first through add, which fills departments and the row
 * labels in the same order. Because of that shared order, a list position indexes both lists. A
 * tap sends departments.get(position) back as "org" with RESULT_OK.
 */
package com.allevo.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.Org;
import com.allevo.exam.ui.TitleLayoutBasic;
import com.allevo.exam.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one department from the "orgs" extra (each followed by its subordinates) and returns it
 * as "org" with RESULT_OK.
 */
public class DepartmentActivity extends BaseActivity {

    @Bind(R.id.top_title)
    TitleLayoutBasic topTitle;
    @Bind(R.id.lv_department)
    ListView lvDepartment;

    /**
     * Flattened orgs in display order, so entry i is row i of the list; only add fills it, which
     * keeps it in step with the labels.
     */
    List<Org> departments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        ButterKnife.bind(this);
        topTitle.setTitle("选择部门");

        List<Org> orgs = getIntent().getParcelableArrayListExtra("orgs");
        List<String> names = new ArrayList<>();
        // Starts with an empty indent, so top-level orgs are flush left.
        add(orgs, "", names);
        lvDepartment.setAdapter(new ArrayAdapter<>(this, R.layout.item_department, R.id.tv_name, names));
        lvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent();
                // position comes from the adapter over the labels, which lines up with departments
                // because add filled both together.
                in.putExtra("org", departments.get(position));
                setResult(RESULT_OK, in);
                finish();
            }
        });
    }

    /**
     * Pre-order walk: each org is added before its subordinates, and each level deeper adds four
     * spaces. Example: A with children B and C gives rows "A", "    B", "    C"; a child of B
     * would come right after B, with eight spaces, before C. A list that Utils.isEmptyList reports
     * empty ends that branch.
     */
    void add(List<Org> orgs, String indent, List<String> names) {
        if (Utils.isEmptyList(orgs)) {
            return;
        }
        for (Org org : orgs) {
            departments.add(org);
            names.add(indent + Utils.Value(org.name));
            add(org.subordinate, indent + "    ", names);
        }
    }
}
