/*
 * Lists organisation members. Each row gets the name, post and phone as text, plus an avatar that
 * Glide loads from avatar_url. The avatar is cropped to a circle by GlideCircleTransform, with
 * head_none shown while it loads. The four child views are found once per inflated row and kept in
 * a Holder on the view's tag.
 */
package com.allevo.exam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.model.Member;
import com.allevo.exam.util.GlideCircleTransform;
import com.allevo.exam.util.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Members of an organisation: avatar, name, post and phone.
 */
public class MemberAdapter extends BaseAdapter {

    List<Member> members;

    public MemberAdapter(List<Member> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false);
            holder = new Holder();
            holder.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPost = (TextView) convertView.findViewById(R.id.tv_post);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            // The tag is a Holder only on rows this adapter inflated, and those are the only views
            // the list hands back to it.
            holder = (Holder) convertView.getTag();
        }
        Member m = getItem(position);
        holder.tvName.setText(Utils.Value(m.name));
        holder.tvPost.setText(Utils.Value(m.post));
        holder.tvPhone.setText(Utils.Value(m.phone));
        // A new circle transform is built on each bind. Loading into a reused ImageView makes
        // Glide drop the previous request for that view, so a recycled row does not end up with
        // the old member's avatar.
        Glide.with(parent.getContext()).load(m.avatar_url).transform(new GlideCircleTransform(parent.getContext()))
                .placeholder(R.drawable.head_none).into(holder.ivAvatar);
        return convertView;
    }

    /**
     * Filled once per inflated row, then reused from the tag.
     */
    class Holder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvPost;
        TextView tvPhone;
    }
}
