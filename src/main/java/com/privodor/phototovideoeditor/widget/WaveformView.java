/*
 * Renders normalised per-frame gains as a waveform strip. The caller scrolls it and sets the
 * selection by passing offset, start and end in pixels, reacting to the listener's callbacks. The
 * view only reports gestures: drags, taps, flings and pinch steps go out through WaveformListener,
 * and the caller decides whether to call zoomIn or zoomOut, which rescale every pixel position.
 * Conversions between pixels, seconds, milliseconds and frames all go through samplesPerFrame,
 * sampleRate and the factor of the current zoom level.
 */
package com.privodor.phototovideoeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privodor.phototovideoeditor.audio.SoundFile;

/**
 * Draws a SoundFile's frame gains, one vertical line per pixel, with the selection between start
 * and end highlighted, a line each second and the playback position. Positions are pixels at the
 * current zoom level: at factor 1 a pixel is one frame, and each level in or out doubles or halves
 * that. Touches, flings and pinches go to the WaveformListener.
 */
public class WaveformView extends View {

    public interface WaveformListener {
        void onWaveformTap();
        void onWaveformDragStart(float x);
        void onWaveformDrag(float x);
        void onWaveformFling(float x);
        void onWaveformDraw();
        void onZoomedIn();
        void onZoomedOut();
    }

    /**
     * Pixels per frame, indexed by zoomLevel: index 0 is the most zoomed in and the last index the
     * most zoomed out; setSoundFile starts at index 2, which is factor 1.
     */
    private static final double[] ZOOM_FACTORS = {4, 2, 1, 0.5, 0.25};

    private final Paint gridPaint = linePaint(0xFFE0E0E0);
    private final Paint selectedPaint = linePaint(0xFF29B6F6);
    private final Paint unselectedPaint = linePaint(0xFFB0BEC5);
    private final Paint borderPaint = linePaint(0xFF263238);
    private final Paint playbackPaint = linePaint(0xFFFF5722);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private WaveformListener listener;
    private SoundFile soundFile;
    // Each frame's gain divided by the largest gain.
    private float[] heights;
    private int sampleRate;
    private int samplesPerFrame;
    private int zoomLevel;
    private int offset;
    private int selectionStart;
    private int selectionEnd;
    /**
     * -1 means no playback marker; setZoomLevel leaves it negative.
     */
    private int playbackPos = -1;
    private float density = 1;
    /**
     * The span at the last zoom step, so a pinch must move another 40 pixels past it to step
     * again.
     */
    private float scaleSpan;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                listener.onWaveformFling(vx);
                return true;
            }
        });
        // A pinch zooms one level each time the fingers' distance changes by 40 pixels.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaleSpan = Math.abs(detector.getCurrentSpanX());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float span = Math.abs(detector.getCurrentSpanX());
                if (span - scaleSpan > 40 && canZoomIn()) {
                    listener.onZoomedIn();
                    scaleSpan = span;
                } else if (span - scaleSpan < -40 && canZoomOut()) {
                    listener.onZoomedOut();
                    scaleSpan = span;
                }
                return true;
            }
        });
    }

    private static Paint linePaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setColor(color);
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener no event reaches either detector, so their callbacks can call
        // listener without a null check.
        if (listener == null) return true;
        scaleDetector.onTouchEvent(event);
        // A fling is consumed here, so its final up event does not also report a tap.
        if (gestureDetector.onTouchEvent(event)) return true;
        // Only plain down, move and up are handled; events for a second finger match none of these
        // cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onWaveformDragStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onWaveformDrag(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onWaveformTap();
                break;
        }
        return true;
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        int[] gains = soundFile.getFrameGains();
        // Starting at 1 keeps the division below defined when every gain is zero or the list is
        // empty, leaving all heights at 0.
        int maxGain = 1;
        for (int gain : gains) maxGain = Math.max(maxGain, gain);
        heights = new float[gains.length];
        for (int i = 0; i < gains.length; i++) heights[i] = gains[i] / (float) maxGain;
        zoomLevel = 2;
        invalidate();
    }

    /**
     * Heights follow the view's height when drawn; the density scales the line widths.
     */
    public void recomputeHeights(float density) {
        this.density = density;
        borderPaint.setStrokeWidth(1.5f * density);
        playbackPaint.setStrokeWidth(1.5f * density);
        invalidate();
    }

    public boolean isInitialized() {
        return soundFile != null;
    }

    private double zoomFactor() {
        return ZOOM_FACTORS[zoomLevel];
    }

    public int maxPos() {
        // Total width in pixels: 1000 frames span 4000 pixels at factor 4 and 250 pixels at factor
        // 0.25.
        return heights == null ? 0 : (int) (heights.length * zoomFactor());
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    private boolean canZoomIn() {
        return zoomLevel > 0;
    }

    private boolean canZoomOut() {
        return zoomLevel < ZOOM_FACTORS.length - 1;
    }

    public void zoomIn() {
        if (canZoomIn()) setZoomLevel(zoomLevel - 1);
    }

    public void zoomOut() {
        if (canZoomOut()) setZoomLevel(zoomLevel + 1);
    }

    /**
     * Rescales the selection and the playback position, and keeps the pixel at the view's centre
     * there.
     */
    private void setZoomLevel(int level) {
        // The ratio maps old pixels to new ones: zooming from factor 1 to 2 doubles every
        // position.
        double ratio = ZOOM_FACTORS[level] / zoomFactor();
        int center = offset + getMeasuredWidth() / 2;
        zoomLevel = level;
        selectionStart = (int) (selectionStart * ratio);
        selectionEnd = (int) (selectionEnd * ratio);
        if (playbackPos >= 0) playbackPos = (int) (playbackPos * ratio);
        // With offset 100 and width 400 the centre pixel is 300; at ratio 2 it becomes 600, so the
        // offset becomes 400. The offset never goes below 0.
        offset = Math.max((int) (center * ratio) - getMeasuredWidth() / 2, 0);
        invalidate();
    }

    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    public double pixelsToSeconds(int pixels) {
        // Pixels over the factor give frames, times samplesPerFrame gives samples, and over
        // sampleRate gives seconds: with 1152 samples per frame at 44100 Hz and factor 1, 100
        // pixels are about 2.61 seconds.
        return pixels * (double) samplesPerFrame / (sampleRate * zoomFactor());
    }

    public int secondsToPixels(double seconds) {
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative input; one
        // second at those rates is 38.28 pixels, so 38.
        return (int) (zoomFactor() * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int secondsToFrames(double seconds) {
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * zoomFactor()) + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * zoomFactor() * sampleRate / (1000.0 * samplesPerFrame) + 0.5);
    }

    /**
     * The largest height among the frames that pixel pos covers.
     */
    private float heightAt(int pos) {
        // At factor 4, pixel 10 covers only frame 2, since last is raised to first + 1; at factor
        // 0.25 it covers frames 40 to 43, and the tallest of them wins.
        int first = (int) (pos / zoomFactor());
        int last = Math.max(first + 1, (int) ((pos + 1) / zoomFactor()));
        float height = 0;
        // The length check stops pixels beyond the last frame from reading past the array.
        for (int i = first; i < last && i < heights.length; i++) height = Math.max(height, heights[i]);
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null) return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int center = height / 2;
        int max = maxPos();

        double second = secondsToPixels(1.0);
        // Grid lines closer than 4 pixels apart are skipped, so at deep zoom-out they do not fill
        // the strip.
        if (second >= 4) {
            // The first line falls on the first whole second at or after offset: offset 100 with
            // 38 pixels a second gives 114, drawn at x 14.
            for (double x = Math.ceil(offset / second) * second - offset; x < width; x += second) {
                canvas.drawLine((float) x, 0, (float) x, height, gridPaint);
            }
        }
        for (int x = 0; x < width && offset + x < max; x++) {
            int pos = offset + x;
            Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : unselectedPaint;
            // Heights extend up and down from the middle, leaving 2 density-scaled pixels at the
            // top and bottom at full gain.
            float h = heightAt(pos) * (center - 2 * density);
            canvas.drawLine(x, center - h, x, center + 1 + h, paint);
            if (pos == playbackPos) canvas.drawLine(x, 0, x, height, playbackPaint);
        }
        // Border lines use the selection relative to offset and may fall outside the view when the
        // selection is scrolled away.
        canvas.drawLine(selectionStart - offset, 0, selectionStart - offset, height, borderPaint);
        canvas.drawLine(selectionEnd - offset, 0, selectionEnd - offset, height, borderPaint);

        // Called on every completed draw while a sound file is set.
        if (listener != null) listener.onWaveformDraw();
    }
}
