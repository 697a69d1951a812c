/*
 * Sets up process-wide state when the application starts. It stores the application context in
 * ContextHolder, records the screen density in ThumbConfig.scale, and asks FFmpeg to load its
 * binary. These steps run before any activity of the app is created.
 */
package com.privodor.phototovideoeditor;

import android.app.Application;
import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils.ContextHolder;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils.ThumbConfig;

public class ZApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        ContextHolder.init(this);
        initDensity(this);

        initFFmpeg(this);
    }

    private void initFFmpeg(Context context){
        // A FFmpegNotSupportedException failure is only printed, so startup continues.
        try {
            FFmpeg.getInstance(context).loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {

                }
            });
        } catch (FFmpegNotSupportedException ex) {
            ex.printStackTrace();
        }
    }

    private void initDensity(Context context){
        // Density is the display's scale factor relative to a 160 dpi baseline, for example 2.0 on
        // a 320 dpi screen.
        ThumbConfig.scale = context.getResources().getDisplayMetrics().density;
    }
}
