/*
 * A vertical picker that keeps no scroll offset: every change of the current item removes all rows
 * and rebuilds the visible window of item views from the adapter. setCurrentItem clamps the index,
 * rebuilds the rows and notifies the change listeners. A drag calls it once for each row height
 * moved, and a tap without a drag calls it for the tapped row. Item views are cached by index and
 * handed back to the adapter for reuse. A data change reported by the adapter clears the cache and
 * rebuilds.
 */
package com.allevo.exam.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: shows the visible items around the current one, the current one in the middle.
 * Dragging up or down by one row height moves the current item by one; tapping a row selects it.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    /**
     * Rows shown: the window holds visibleItems / 2 rows on each side of the current one, so an
     * even count still shows an odd number of rows (4 shows 5).
     */
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    // item views by index, handed back to the adapter as convertView
    private final SparseArray<View> cache = new SparseArray<View>();
    private float lastY;
    /**
     * Set once a drag has moved the item, so lifting that finger is not also taken as a tap.
     */
    private boolean moved;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            cache.clear();
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // Stops changes in the old adapter from rebuilding this wheel.
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        cache.clear();
        // Keeps the current item inside a shorter adapter: item 30 on a list of 28 days becomes
        // 27. Listeners are not told of this change.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // An unchanged index means no rebuild and no listener calls.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Iterates over a copy, so a listener may add listeners without disturbing the loop.
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        // Indices before the start or past the end become empty rows, which keeps the current item
        // in the middle: current 0 with 5 rows shows two blanks, then items 0, 1 and 2.
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View v;
            if (i >= 0 && i < viewAdapter.getItemsCount()) {
                v = viewAdapter.getItem(i, cache.get(i), this);
                cache.put(i, v);
            } else {
                v = viewAdapter.getEmptyItem(null, this);
                if (v == null) {
                    v = new View(getContext());
                    v.setMinimumHeight(rowHeight());
                }
            }
            // addView refuses a view that already has a parent, so any view the adapter hands back
            // still attached elsewhere is detached first.
            if (v.getParent() != null) {
                ((android.view.ViewGroup) v.getParent()).removeView(v);
            }
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight()));
        }
    }

    private int rowHeight() {
        // Rows are 40 dp high; both the drag and the tap arithmetic depend on this value.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the rows, so the rows never get clicks and the wheel handles
        // taps itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // Counts whole rows dragged: a drag down of 2.5 rows (positive dy) gives 2 and
                // moves the current item back by 2, showing earlier items.
                int steps = (int) (dy / rowHeight());
                if (steps != 0) {
                    moved = true;
                    // Only the rows used are consumed, so the remainder carries over to the next
                    // move.
                    lastY += steps * rowHeight();
                    setCurrentItem(currentItem - steps);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    int row = (int) (event.getY() / rowHeight());
                    // Row 0 is the top of the window: with 5 rows, tapping row 4 moves the current
                    // item forward by 2.
                    setCurrentItem(currentItem + row - visibleItems / 2);
                }
                break;
        }
        return true;
    }
}
