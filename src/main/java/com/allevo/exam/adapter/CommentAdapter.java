/*
 * Binds a list of comment strings to rows through BaseQuickAdapter, writing each string into the
 * row's tv_content view.
 */
package com.allevo.exam.adapter;

import android.content.Context;

import com.allevo.exam.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One comment per row (item_comment: tv_content).
 */
public class CommentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * layoutResId picks the row layout, which must contain tv_content.
     */
    public CommentAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
