/*
 * Draws a filled rectangle from the bottom edge up to progress percent of the height, and redraws
 * on each setProgress.
 */
package com.allevo.exam.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress bar that fills from the bottom up; progress is 0..100.
 */
public class VerticalProgressBar extends View {

    private int progress;
    private Paint paint = new Paint();

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#C62828"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        // The top edge is h minus the filled share: at height 200 and progress 30, the fill runs
        // from y 140 to y 200.
        canvas.drawRect(0, h - h * progress / 100f, getWidth(), h, paint);
    }
}
