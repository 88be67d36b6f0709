/*
 * Fills item_chejian rows from IChejian entries, each with an org name, a text line chosen by type
 * and a progress bar. Bars for login, study and exam rows are scaled against the public maximum
 * fields, which are set from outside. Activity rows use the attendance value directly as a
 * fraction. Recycled views keep their ViewHolder in the tag, so each call only rebinds.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.IChejian;
import com.allevo.exam.model.ICommon;
import com.allevo.exam.util.Utils;

import java.util.List;

public class ChejianAdapter extends BaseAdapter {
    List<IChejian> chejians;

    public ChejianAdapter(List<IChejian> chejians) {
        this.chejians = chejians;
    }

    @Override
    public int getCount() {
        return chejians == null ? 0 : chejians.size();
    }

    @Override
    public IChejian getItem(int position) {
        return chejians.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * These are public so they can be filled in before the list draws. All start at 0, and getView
     * divides by them.
     */
    public int loginMax = 0, durationMax = 0, scoreMax = 0;

    /**
     * These six bar drawables are cycled by row position.
     */
    int[] drawables = new int[]{R.drawable.tj_progress_1,
            R.drawable.tj_progress_2,
            R.drawable.tj_progress_3,
            R.drawable.tj_progress_4,
            R.drawable.tj_progress_5,
            R.drawable.tj_progress_6};

    int[] colors = new int[]{
            R.color.tj_color_1,
            R.color.tj_color_2,
            R.color.tj_color_3,
            R.color.tj_color_4,
            R.color.tj_color_5,
            R.color.tj_color_6,};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chejian, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        IChejian chejian = getItem(position);

        holder.tvOrg.setText(Utils.Value(chejian.orgName()));

        // position % 6 picks the drawable, so row 7 gets index 1, tj_progress_2. It is set on
        // every bind because a recycled bar still carries the drawable of its previous row.
        holder.pbMain.setProgressDrawable(parent.getResources().getDrawable(drawables[position % drawables.length]));

        if (ICommon.LOGIN.equals(chejian.type())) {
            holder.tvInfo.setText("平均登录次数为：" + chejian.loginAvg() + "次");
            // Progress is the row's average as a percent of loginMax, truncated by the int cast.
            holder.pbMain.setProgress((int) (chejian.loginAvg() / loginMax * 100.0F));
        } else if (ICommon.STUDY.equals(chejian.type())) {
            holder.tvInfo.setText("平均学习时间为：" + chejian.studyAvg() + "分钟");
            holder.pbMain.setProgress((int) (chejian.studyAvg() / durationMax * 100.0F));
        } else if (ICommon.HUODONG.equals(chejian.type())) {
            holder.tvInfo.setText("参加活动出勤率：" + chejian.huodongAttendance() * 100.0F + "%");
            // Attendance is read as a fraction. For example, 0.856 times 100 gives 85.6, which the
            // cast turns into a bar value of 85.
            holder.pbMain.setProgress((int) (chejian.huodongAttendance() * 100.0F));
        } else if (ICommon.EXAM.equals(chejian.type())) {
            holder.tvInfo.setText("考试平均分：" + chejian.scoreAvg() + "分");
            holder.pbMain.setProgress((int) (chejian.scoreAvg() / scoreMax * 100.0F));
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_org)
        TextView tvOrg;
        @Bind(R.id.tv_info)
        TextView tvInfo;
        @Bind(R.id.pb_main)
        ProgressBar pbMain;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
