/*
 * Adds load-more to pull-to-refresh by watching touches in dispatchTouchEvent before they reach
 * the children. The load starts when a touch lifts more than the touch slop above where it went
 * down. The first list found inside must also be showing its last row. Then the layout sets
 * loading and calls onLoad once. The caller must call setLoading(false) when the load ends, or no
 * later pull starts another load.
 */
package com.allevo.exam.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * A SwipeRefreshLayout that also loads more: a pull up that ends with its list showing the last
 * row calls OnLoadListener.onLoad(), unless a load is still running (see setLoading).
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    /**
     * True from the call to onLoad until the caller clears it; while true, further pulls start
     * nothing.
     */
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen Y keeps the distance independent of where the views have scrolled.
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY - ev.getRawY() > touchSlop && atEnd()
                && !loading && onLoadListener != null) {
            setLoading(true);
            onLoadListener.onLoad();
        }
        // Every event still goes on to normal handling, so refresh and list scrolling keep
        // working.
        return super.dispatchTouchEvent(ev);
    }

    private boolean atEnd() {
        AbsListView list = findList(this);
        // A last visible position of count - 1 means the final row is on screen; an empty list
        // never counts as being at the end.
        return list != null && list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1;
    }

    /**
     * Depth-first search: returns the first AbsListView in child order, looking inside each nested
     * group before that group's later siblings.
     */
    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView list = findList((ViewGroup) child);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
