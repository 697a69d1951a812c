package com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Process-wide context; init must run before ScreenUtils, DensityUtils or ThumbConfig are
 * touched.
 */
public class ContextHolder {
    private static WeakReference<Context> contextRef;
    static Context appContext;

    /**
     * Throws until init has run.
     */
    public static Context getAppContext() {
        if (contextRef == null) {
            throw new IllegalArgumentException("Initialize BaseUtils with invoke init()");
        }
        return contextRef.get().getApplicationContext();
    }

    public static void init(Context context) {
        contextRef = new WeakReference<>(context);
        // This strong reference keeps the weakly held context from being cleared while it is set.
        appContext=context;
    }
}
