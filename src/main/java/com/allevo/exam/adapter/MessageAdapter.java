/*
 * Shows notices for a member. Each row gets the notice text, the time the entry was created and a
 * read marker. The marker reads 已读 in grey or 未读 in background_yellow, chosen from the read flag
 * on every bind.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.MessageMember;
import com.allevo.exam.util.Utils;

import java.util.List;

/**
 * Notice rows (the inbox and the birthday dialog): summary, date and read state, unread ones
 * marked "未读". The caller's list is held directly.
 */
public class MessageAdapter extends BaseAdapter {
    List<MessageMember> messages;

    public MessageAdapter(List<MessageMember> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public MessageMember getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message, viewGroup, false);
        }
        MessageMember message = getItem(i);
        TextView tvRead = (TextView) convertView.findViewById(R.id.tv_read);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(message.notice == null ? "" : Utils.Value(message.notice.text));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(Utils.timeStampToString(message.created_at));
        tvRead.setText(message.read ? "已读" : "未读");
        // Both the text and the colour are set on each bind; setting only one would let a recycled
        // row keep the other from its previous message.
        tvRead.setTextColor(viewGroup.getResources().getColor(message.read ? R.color.grey : R.color.background_yellow));
        return convertView;
    }
}
