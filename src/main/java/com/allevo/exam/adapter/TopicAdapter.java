/*
 * Drives the answer sheet from the answers array that the caller sets with setDataNum: the array's
 * length is the number of cells, and a non-null entry marks a question as answered. curPosition
 * picks the one selected cell, and a click passes the holder and position to the listener if one
 * is set.
 */
package com.allevo.exam.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;

/**
 * 答题卡：每道题一个题号格子，已答的题与未答的题颜色不同，当前题加框。点击题号跳到该题。
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private Context context;
    private String[] answers;
    private int curPosition;
    private OnTopicClickListener listener;

    public TopicAdapter(Context context) {
        this.context = context;
    }

    public interface OnTopicClickListener {
        void onClick(TopicViewHolder holder, int position);
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    /** 答案数组与题目一一对应，null 表示未答 */
    public void setDataNum(String[] answers) {
        this.answers = answers;
        // The whole grid is redrawn, since the new array can change the cell count.
        notifyDataSetChanged();
    }

    /**
     * Only the new cell is redrawn here. The previous current cell keeps its selected look until
     * the caller passes it to notifyPrePosition.
     */
    public void notifyCurPosition(int position) {
        curPosition = position;
        notifyItemChanged(position);
    }

    public void notifyPrePosition(int position) {
        notifyItemChanged(position);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, final int position) {
        // Cells are numbered from 1, so position 0 shows 1.
        holder.tvId.setText(String.valueOf(position + 1));
        holder.tvId.setBackgroundResource(answers[position] != null ? R.drawable.topic_done : R.drawable.topic_none);
        // The frame on the current question comes from the view's selected state. With curPosition
        // 2, only the cell labelled 3 is selected.
        holder.tvId.setSelected(position == curPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(holder, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.length;
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_id)
        TextView tvId;

        public TopicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
