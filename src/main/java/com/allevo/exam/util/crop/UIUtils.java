package com.allevo.exam.util.crop;

import com.allevo.exam.application.App;

public class UIUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        return App.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
