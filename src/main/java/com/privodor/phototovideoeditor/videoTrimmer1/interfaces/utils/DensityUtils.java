/*
 * Converts dp to pixels using display density, rounding to nearest: 35 dp at density 2.75 gives 96
 * px.
 */
package com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils;

import android.util.DisplayMetrics;

public class DensityUtils {
    public static int dpToPx(int dpValue) {
        float scale = getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return ContextHolder.getAppContext().getResources().getDisplayMetrics();
    }
}
