package com.privodor.phototovideoeditor.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a pinch or a double tap and pans with one finger. Zoom 1 is the image
 * fitted and centred in the view; the zoom stays between the min and max zoom. A side of the image
 * smaller than the view is kept centred, a larger one is kept covering the view.
 */
public class TouchImageView extends ImageView {

    public interface OnTouchImageViewListener {
        void onMove();
    }

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float currentZoom = 1;
    private float minZoom = 1;
    private float maxZoom = 3;
    private OnTouchImageViewListener touchImageViewListener;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // A double tap goes to the max zoom at the tapped point, or back to the min zoom from the max.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = currentZoom == maxZoom ? minZoom : maxZoom;
                scaleImage(target / currentZoom, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public boolean isZoomed() {
        return currentZoom != 1;
    }

    /**
     * The image point at the view's centre, as a fraction of the image width and height.
     */
    public PointF getScrollPosition() {
        float[] point = toImage(getWidth() / 2f, getHeight() / 2f);
        return new PointF(point[0], point[1]);
    }

    /**
     * The part of the image the view shows, as fractions of the image width and height.
     */
    public RectF getZoomedRect() {
        float[] topLeft = toImage(0, 0);
        float[] bottomRight = toImage(getWidth(), getHeight());
        return new RectF(topLeft[0], topLeft[1], bottomRight[0], bottomRight[1]);
    }

    /**
     * Fits the image again and zooms about the view's centre, within the min and max zoom.
     */
    public void setZoom(float zoom) {
        resetZoom();
        scaleImage(zoom, getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Back to zoom 1: the whole image fitted and centred.
     */
    public void resetZoom() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        currentZoom = 1;
        updateImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning follows one finger; during a pinch the scale detector moves the image.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && getDrawable() != null) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    updateImage();
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen continues the pan from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
        }
        return true;
    }

    private void scaleImage(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        float zoom = Math.max(minZoom, Math.min(maxZoom, currentZoom * factor));
        factor = zoom / currentZoom;
        currentZoom = zoom;
        matrix.postScale(factor, factor, focusX, focusY);
        updateImage();
    }

    /**
     * Keeps the image in place (centred on a side smaller than the view, covering it on a larger
     * one), shows the matrix and reports the move.
     */
    private void updateImage() {
        float[] values = new float[9];
        matrix.getValues(values);
        float imageWidth = getDrawable().getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float imageHeight = getDrawable().getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        matrix.postTranslate(fixTrans(values[Matrix.MTRANS_X], getWidth(), imageWidth),
                fixTrans(values[Matrix.MTRANS_Y], getHeight(), imageHeight));
        setImageMatrix(matrix);
        if (touchImageViewListener != null) {
            touchImageViewListener.onMove();
        }
    }

    /**
     * The shift that centres the image on this axis when it is smaller than the view, or closes
     * any gap at an edge when it is larger.
     */
    private static float fixTrans(float trans, float viewSize, float imageSize) {
        if (imageSize <= viewSize) {
            return (viewSize - imageSize) / 2 - trans;
        }
        return Math.max(viewSize - imageSize, Math.min(0, trans)) - trans;
    }

    private float[] toImage(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        point[0] /= getDrawable().getIntrinsicWidth();
        point[1] /= getDrawable().getIntrinsicHeight();
        return point;
    }
}
