package com.allevo.exam.util;

import android.content.Context;

public class ScreenUtil {

    /**
     * dip to pixels at the screen's density, rounded.
     */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
