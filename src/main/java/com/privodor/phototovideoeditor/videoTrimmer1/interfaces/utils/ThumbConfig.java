/*
 * Holds thumbnail-strip sizes derived from the screen and extracts evenly spaced video frames on a
 * background thread. The static sizes are computed once, when the class loads; ThumbAdapter reads
 * thumbAreaWidth and visibleThumbs to size each thumb. extractThumbnails opens the video with
 * MediaMetadataRetriever and picks enough frames to cover viewWidth. It scales each frame to the
 * frames_video dimensions and passes it, with the interval, to the listener. The listener runs on
 * the background thread, so callers must move to the UI thread before touching views. Any error
 * goes to the default uncaught-exception handler, not to the listener.
 */
package com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.privodor.phototovideoeditor.R;

/**
 * The static fields read screen metrics on class load, so using this class before
 * ContextHolder.init fails during initialisation.
 */
public class ThumbConfig {
    private static final String TAG = "ThumbConfig";
    public static float scale;
    public static int thumbCount = 10;
    public static long maxDurationMs = thumbCount * 1000L;
    public static int visibleThumbs = 10;
    private static final int screenWidth = ScreenUtils.getScreenWidth();
    public static final int horizontalPadding = DensityUtils.dpToPx(35);
    /**
     * A 1080 px screen at density 2.75 gives 96 px padding on each side and a thumb area of 1080 -
     * 192 = 888 px.
     */
    public static final int thumbAreaWidth = screenWidth - horizontalPadding * 2;
    private static final int thumbWidth = (screenWidth - horizontalPadding * 2) / thumbCount;
    private static final int thumbHeight = DensityUtils.dpToPx(50);

    public static void extractThumbnails(final Context context, final Uri uri, final int thumbCount, final long startDuration, final long endDuration, final iknow.android.utils.callback.SingleCallback<Bitmap, Integer> listener, final int viewWidth) {
        iknow.android.utils.thread.BackgroundExecutor.execute(new iknow.android.utils.thread.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // create a media metadata retriever so we can look inside the media file

                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

                    // specify the media we want to extract thumbs from
                    mediaMetadataRetriever.setDataSource(context, uri);

                    Log.e("viewWidth","====>>>>>"+viewWidth);

                    // Duration metadata is in milliseconds; multiplying by 1000 gives
                    // microseconds, the unit getFrameAtTime takes.
                    final long videoLengthInUs = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;

                    // The frame size comes from dimension resources, not from the static
                    // thumbWidth and thumbHeight fields.
                    int thumbWidth = context.getResources().getDimensionPixelOffset(R.dimen.frames_video_width);
                    int thumbHeight = context.getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
                    // enough thumbs to fill the view width
                    float thumbsInView = (float) viewWidth/thumbWidth;
                    // Rounding up makes the frames cover the whole width: viewWidth 900 with
                    // thumbWidth 80 gives 11.25, so 12 frames, and a 60 s video then gets frames
                    // at 0, 5 s, and so on up to 55 s.
                    int numThumbs = ((int) Math.ceil(thumbsInView));

                    long interval =  videoLengthInUs/numThumbs;
                    Log.e("interval","====>>>>>"+interval);
                    Log.e("numThumbs","====>>>>>"+numThumbs);


                    for (int i = 0; i < numThumbs; ++i) {
                        // extract the frame, returns 'null' if not found
                        Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime(i * interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        try {

                            // If no frame was found, scaling the null bitmap throws, the catch
                            // leaves it null, and the listener still receives null, so listeners
                            // must accept a null bitmap.
                            frameAtTime = Bitmap.createScaledBitmap(frameAtTime, thumbWidth, thumbHeight, false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        listener.onSingleCallback(frameAtTime, (int) interval); // this one is to return the thumbs
                    }

                    mediaMetadataRetriever.release();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
