// Stand-in for RollViewPager (com.jude.rollviewpager), written from the app's caller HomeFragment
// (banner pager with the touch hook iHomeTop).
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * A banner: a ViewPager filling this layout. A finger going down calls iHomeTop.touch(), lifting
 * or cancelling calls distouch(); a tap (no drag) reports the current page to the click listener.
 */
public class RollPagerView extends RelativeLayout {

    /** Hook told when a finger goes down on the banner and when it leaves. */
    public interface IHomeTop {
        void touch();

        void distouch();
    }

    public IHomeTop iHomeTop;

    private final ViewPager pager;
    private OnItemClickListener listener;
    private View hintView;
    private int animationDuration;
    private float downX;
    private float downY;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /** Kept only: pages change with the pager's own animation. */
    public void setAnimationDurtion(int millis) {
        animationDuration = millis;
    }

    /** Kept only: no position hint is drawn. */
    public void setHintView(View hintView) {
        this.hintView = hintView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (iHomeTop != null) {
                    iHomeTop.touch();
                }
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (listener != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                        && Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop) {
                    int position = pager.getCurrentItem();
                    if (pager.getAdapter() instanceof LoopPagerAdapter) {
                        position %= ((LoopPagerAdapter) pager.getAdapter()).getRealCount();
                    }
                    listener.onItemClick(position);
                }
                // fall through: a lifted finger leaves the banner
            case MotionEvent.ACTION_CANCEL:
                if (iHomeTop != null) {
                    iHomeTop.distouch();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
