/*
 * Lists mailbox messages with one row per MailBox, showing its time, its content and whether it
 * has been answered. The list is held by reference, and a null list gives zero rows.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.model.MailBox;
import com.allevo.exam.util.Utils;

import java.util.List;

public class MailBoxAdapter extends BaseAdapter {
    List<MailBox> mailBoxes;

    public MailBoxAdapter(List<MailBox> mailBoxes) {
        this.mailBoxes = mailBoxes;
    }

    @Override
    public int getCount() {
        return mailBoxes == null ? 0 :mailBoxes.size();
    }

    @Override
    public MailBox getItem(int i) {
        return mailBoxes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mail_box, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MailBox mailBox = getItem(i);
        // created_at is formatted by Utils.timeStampToString.
        viewHolder.tvTime.setText(Utils.timeStampToString(mailBox.created_at));
        viewHolder.tvContent.setText(Utils.Value(mailBox.content));
        // An empty remark marks the message as unanswered, shown in yellow as "未回复"; any remark
        // shows "已回复" in black. Both branches set text and colour because rows are reused.
        if(Utils.isEmpty(mailBox.remark)){
            viewHolder.tvReadCount.setText("未回复");
            viewHolder.tvReadCount.setTextColor(viewGroup.getResources().getColor(R.color.background_yellow));
        }else{
            viewHolder.tvReadCount.setText("已回复");
            viewHolder.tvReadCount.setTextColor(viewGroup.getResources().getColor(R.color.black_init));
        }
        return convertView;

    }

    /**
     * The fields are bound by ButterKnife through the generated ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
