package com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils;

public class ScreenUtils {
    /**
     * Current display width in pixels; needs ContextHolder.init first.
     */
    public static int getScreenWidth() {
        return ContextHolder.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

}
