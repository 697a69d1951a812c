/*
 * Draws a byte waveform as connected line segments across the view. setWaveform stores the array
 * and invalidates the view. onDraw turns each adjacent pair of samples into one segment, spans the
 * full width, and reuses a points buffer between frames.
 */
package com.privodor.phototovideoeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a waveform as a line graph.
 */
public class VisualizerView extends View {
    private byte[] waveform;
    private Rect bounds = new Rect();
    private float[] points;
    private Paint paint = new Paint();

    public VisualizerView(Context context) {
        super(context);
        init();
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        waveform = null;
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 128, 255));
    }

    /**
     * Pass waveform data to the visualizer and redraw it.
     */
    public void setWaveform(byte[] bytes) {
        waveform = bytes;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (waveform == null) {
            return;
        }

        // Each segment takes four floats. The buffer is reallocated only when it is too small, so
        // waveforms of a steady size draw without allocating.
        if (points == null || points.length < waveform.length * 4) {
            points = new float[waveform.length * 4];
        }

        final Rect r = bounds;
        r.set(0, 0, getWidth(), getHeight());

        for (int i = 0; i < waveform.length - 1; i++) {
            points[i * 4] = r.width() * i / (waveform.length - 1);
            // Adding 128 and casting back to byte recentres unsigned 8-bit samples: a stored -128
            // gives 0 (mid-height) and a stored 0 gives -128. With a height of 200, -128 maps to
            // 100 + (-128*100)/128 = 0, the top edge.
            points[i * 4 + 1] = r.height() / 2 + (((byte) (waveform[i] + 128)) * (r.height() / 2)) / 128;
            points[i * 4 + 2] = r.width() * (i + 1) / (waveform.length - 1);
            points[i * 4 + 3] = r.height() / 2 + (((byte) (waveform[i + 1] + 128)) * (r.height() / 2)) / 128;
        }
        // A single sample gives a count of zero, so nothing is drawn.
        canvas.drawLines(points, 0, (waveform.length - 1) * 4, paint);
    }
}
