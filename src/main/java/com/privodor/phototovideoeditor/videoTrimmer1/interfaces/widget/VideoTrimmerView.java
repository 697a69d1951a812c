package com.privodor.phototovideoeditor.videoTrimmer1.interfaces.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.ProgressListener;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.RangeListener;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.adapter.ThumbAdapter;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils.DensityUtils;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils.ThumbConfig;

import iknow.android.utils.callback.SingleCallback;
import util.time.format.TimeFormatter;

/**
 * The video cutter's timeline: the video on top (a tap plays or pauses it), a strip of frame
 * thumbnails with a start and an end handle under it, and a row with the chosen times and two
 * buttons. "Cut" hands the range to the RangeListener, "MP3" to the ProgressListener, both as
 * start and end in milliseconds of the video.
 */
public class VideoTrimmerView extends LinearLayout {
    private VideoView videoView;
    private ThumbAdapter thumbAdapter;
    private TextView rangeText;
    private RangeListener trimListener;
    private ProgressListener mp3Listener;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Length of the video in milliseconds: from setVideoTime ("mm:ss"), then from the player once
     * it is prepared.
     */
    private long durationMs;
    /**
     * Handle positions as fractions of the strip, 0 at its left end and 1 at its right end.
     */
    private float startFraction = 0f;
    private float endFraction = 1f;
    private int pausedPosition;
    private boolean restoreState;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        FrameLayout videoFrame = new FrameLayout(context);
        videoFrame.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        videoFrame.addView(videoView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(videoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pausePlayback();
                } else {
                    videoView.start();
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                durationMs = mp.getDuration();
                showRange();
                // Shows a frame: where playback was paused when restoring, else the range start.
                videoView.seekTo(restoreState ? pausedPosition : (int) getStartMs());
            }
        });

        // The thumbnails fill ThumbConfig.thumbAreaWidth between the side paddings; the handles
        // are drawn over them and take every touch, so the strip itself never scrolls.
        FrameLayout strip = new FrameLayout(context);
        RecyclerView thumbList = new RecyclerView(context);
        thumbList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        thumbAdapter = new ThumbAdapter(context);
        thumbList.setAdapter(thumbAdapter);
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.leftMargin = ThumbConfig.horizontalPadding;
        listParams.rightMargin = ThumbConfig.horizontalPadding;
        strip.addView(thumbList, listParams);
        strip.addView(new RangeView(context), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(50)));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(ThumbConfig.horizontalPadding, 0, ThumbConfig.horizontalPadding, 0);
        rangeText = new TextView(context);
        row.addView(rangeText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button cutButton = new Button(context);
        cutButton.setText("Cut");
        cutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trimListener.onRangeChanged(getStartMs(), getEndMs());
            }
        });
        row.addView(cutButton);
        Button mp3Button = new Button(context);
        mp3Button.setText("MP3");
        mp3Button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mp3Listener.onProgressChanged(getStartMs(), getEndMs());
            }
        });
        row.addView(mp3Button);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTrimVideoListener(RangeListener listener) {
        trimListener = listener;
    }

    public void setOnTrimMp3VideoListener(ProgressListener listener) {
        mp3Listener = listener;
    }

    /**
     * Opens the video and fills the strip; the thumbnails arrive from a background thread and are
     * added on the main thread. A frame the retriever cannot give arrives as null and leaves its
     * cell empty.
     */
    public void setVideoUri(Uri uri) {
        videoView.setVideoURI(uri);
        ThumbConfig.extractThumbnails(getContext(), uri, ThumbConfig.thumbCount, 0, ThumbConfig.maxDurationMs, new SingleCallback<Bitmap, Integer>() {
            @Override
            public void onSingleCallback(final Bitmap bitmap, Integer interval) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        thumbAdapter.addThumb(bitmap);
                    }
                });
            }
        }, ThumbConfig.thumbAreaWidth);
    }

    /**
     * Takes the length as "mm:ss", so "01:30" gives 90000 ms; malformed text leaves it unchanged.
     */
    public void setVideoTime(String time) {
        try {
            String[] tokens = time.split(":");
            durationMs = (Integer.parseInt(tokens[0]) * 60 + Integer.parseInt(tokens[1])) * 1000L;
        } catch (Exception e) {
            e.printStackTrace();
        }
        showRange();
    }

    /**
     * Pauses the video and keeps its position for a later restore.
     */
    public void pausePlayback() {
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    /**
     * When set, the next time the video is prepared (e.g. back from the background) it shows the
     * position where it was paused.
     */
    public void setRestoreState(boolean restoreState) {
        this.restoreState = restoreState;
    }

    public void onVideoPause() {
        pausePlayback();
    }

    public void release() {
        videoView.stopPlayback();
    }

    private long getStartMs() {
        return (long) (startFraction * durationMs);
    }

    private long getEndMs() {
        return (long) (endFraction * durationMs);
    }

    private void showRange() {
        rangeText.setText(TimeFormatter.formatSeconds(getStartMs() / 1000L) + " - " + TimeFormatter.formatSeconds(getEndMs() / 1000L));
    }

    /**
     * Draws the two handles over the strip and shades what lies outside them. A touch moves the
     * handle nearer to it (the end handle when it is just as near) and the handles never cross;
     * when the finger lifts, the video shows the frame at the moved handle.
     */
    private class RangeView extends View {
        private Paint shadePaint = new Paint();
        private Paint handlePaint = new Paint();
        private int handleWidth = DensityUtils.dpToPx(4);
        private boolean movingStart;

        RangeView(Context context) {
            super(context);
            shadePaint.setColor(0x99000000);
            handlePaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int padding = ThumbConfig.horizontalPadding;
            float left = padding + startFraction * (getWidth() - 2 * padding);
            float right = padding + endFraction * (getWidth() - 2 * padding);
            canvas.drawRect(padding, 0, left, getHeight(), shadePaint);
            canvas.drawRect(right, 0, getWidth() - padding, getHeight(), shadePaint);
            canvas.drawRect(left - handleWidth, 0, left, getHeight(), handlePaint);
            canvas.drawRect(right, 0, right + handleWidth, getHeight(), handlePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int padding = ThumbConfig.horizontalPadding;
            float fraction = Math.max(0f, Math.min(1f, (event.getX() - padding) / (getWidth() - 2 * padding)));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                movingStart = fraction < (startFraction + endFraction) / 2;
            }
            if (movingStart) {
                startFraction = Math.min(fraction, endFraction);
            } else {
                endFraction = Math.max(fraction, startFraction);
            }
            showRange();
            invalidate();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                videoView.seekTo((int) (movingStart ? getStartMs() : getEndMs()));
            }
            return true;
        }
    }
}
