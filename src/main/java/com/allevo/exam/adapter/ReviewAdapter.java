/*
 * Builds the answer grid of a review as a RecyclerView, with one numbered cell per question. A
 * cell is marked right or wrong by comparing the given answer at that index with the question's
 * answer. setDataNum supplies both lists. notifyCurPosition and notifyPrePosition redraw the new
 * and old current cells, and taps go to the OnTopicClickListener.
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
import com.allevo.exam.model.Questions;

import java.util.List;

/**
 * 回顾的答题卡：答对的题号为绿色，答错或未答的为红色，当前题加框。点击题号跳到该题。
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    private Context context;
    /**
     * Indexed in parallel with questions; it may be shorter, and any missing tail counts as wrong.
     */
    private String[] answers;
    private List<Questions> questions;
    /**
     * Starts at 0, so the first cell is selected until notifyCurPosition is called.
     */
    private int curPosition;
    private OnTopicClickListener listener;

    public ReviewAdapter(Context context) {
        this.context = context;
    }

    public interface OnTopicClickListener {
        void onClick(ReviewViewHolder holder, int position);
    }

    public void setOnTopicClickListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both lists and redraws every cell; before this call getItemCount is zero because
     * questions is null.
     */
    public void setDataNum(String[] answers, List<Questions> questions) {
        this.answers = answers;
        this.questions = questions;
        notifyDataSetChanged();
    }

    /**
     * To move the highlight from cell 2 to cell 5, call notifyCurPosition(5) and
     * notifyPrePosition(2). Only the named cells redraw, so skipping the second call leaves cell 2
     * still looking selected.
     */
    public void notifyCurPosition(int position) {
        curPosition = position;
        notifyItemChanged(position);
    }

    public void notifyPrePosition(int position) {
        notifyItemChanged(position);
    }

    /** 该题答对了吗（未答算错） */
    private boolean isRight(int position) {
        // Out-of-range and null entries count as wrong. Example: 3 answers for 5 questions make
        // the last two cells wrong. A match needs exact equals on the answer.
        return position < answers.length && answers[position] != null
                && answers[position].equals(questions.get(position).answer);
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(final ReviewViewHolder holder, final int position) {
        // Labels are one-based: position 0 shows "1".
        holder.tvId.setText(String.valueOf(position + 1));
        holder.tvId.setBackgroundResource(isRight(position) ? R.drawable.topic_right : R.drawable.topic_wrong);
        holder.tvId.setSelected(position == curPosition);
        // The listener is read at click time, so one set after binding still receives taps. The
        // position is captured at bind time, which stays correct as long as cells are not inserted
        // or removed.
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
        return questions == null ? 0 : questions.size();
    }

    public static class ReviewViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_id)
        TextView tvId;

        public ReviewViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
