package com.privodor.phototovideoeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Layout that draws its stickers over its children. A touch selects the top sticker under it; one
 * finger drags it, two fingers scale and rotate it about their midpoint, and the icons at the
 * current sticker's corners run their events. Touches that hit no sticker go to the children.
 */
public class StickerView extends FrameLayout {

    public interface StickerViewListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onDoubleTapped(Sticker sticker);

        /**
         * A touch went down on a sticker.
         */
        default void onStickerDragStarted(Sticker sticker) {
        }

        /**
         * The last finger left the current sticker, after any gesture.
         */
        default void onStickerTouchUp(Sticker sticker) {
        }
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final PointF midPoint = new PointF();
    private final int touchSlop;
    private Sticker currentSticker;
    private StickerIcon currentIcon;
    private StickerViewListener listener;
    private boolean locked;
    private int mode = MODE_NONE;
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    // Starts one timeout back, so the first click is never taken for the second of a double tap.
    private long lastClickTime = -ViewConfiguration.getDoubleTapTimeout();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
        iconPaint.setColor(Color.DKGRAY);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /**
     * A locked view ignores touches and draws no border or icons.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setOnStickerViewListener(StickerViewListener listener) {
        this.listener = listener;
    }

    public StickerViewListener getOnStickerOperationListener() {
        return listener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /**
     * Scales the sticker to half the view and centres it; position 2 puts it in the upper half,
     * any other value in the middle. The new sticker becomes the current one.
     */
    public void addSticker(final Sticker sticker, final int position) {
        // Before the first layout the view has no size yet, so the sticker is placed after it.
        if (getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker, position);
                }
            });
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = position == 2 ? getHeight() / 4f : getHeight() / 2f;
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2;
        sticker.getMatrix().setTranslate(centerX - sticker.getWidth() / 2f, centerY - sticker.getHeight() / 2f);
        sticker.getMatrix().postScale(scale, scale, centerX, centerY);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
    }

    public void addDrawableSticker(DrawableSticker sticker) {
        addSticker(sticker);
    }

    /**
     * A sticker already shown was changed in place and is only redrawn; any other sticker takes
     * the current sticker's place and matrix.
     */
    public void replaceSticker(Sticker sticker) {
        if (!stickers.contains(sticker) && currentSticker != null) {
            sticker.getMatrix().set(currentSticker.getMatrix());
            stickers.set(stickers.indexOf(currentSticker), sticker);
            currentSticker = sticker;
        }
        invalidate();
    }

    public void removeCurrentSticker() {
        if (currentSticker != null) {
            Sticker removed = currentSticker;
            stickers.remove(removed);
            currentSticker = null;
            invalidate();
            if (listener != null) {
                listener.onStickerDeleted(removed);
            }
        }
    }

    /**
     * Mirrors the current sticker left to right about its own centre.
     */
    public void flipCurrentSticker() {
        if (currentSticker != null) {
            currentSticker.getMatrix().preScale(-1, 1, currentSticker.getWidth() / 2f, currentSticker.getHeight() / 2f);
            invalidate();
            if (listener != null) {
                listener.onStickerFlipped(currentSticker);
            }
        }
    }

    /**
     * Zoom icon drag: scales and rotates the current sticker about its centre so that the corner
     * follows the finger, relative to where the icon was pressed.
     */
    public void handleMoveEvent(MotionEvent event) {
        if (currentSticker != null) {
            float scale = distance(midPoint.x, midPoint.y, event.getX(), event.getY()) / oldDistance;
            float rotation = rotation(midPoint.x, midPoint.y, event.getX(), event.getY()) - oldRotation;
            Matrix matrix = currentSticker.getMatrix();
            matrix.set(downMatrix);
            matrix.postScale(scale, scale, midPoint.x, midPoint.y);
            matrix.postRotate(rotation, midPoint.x, midPoint.y);
            invalidate();
        }
    }

    /**
     * Writes the children and stickers, without border or icons, scaled to width x height: JPEG
     * when the file name ends in .jpg or .jpeg, PNG otherwise.
     */
    public void saveToFile(File file, int width, int height) {
        Sticker selected = currentSticker;
        currentSticker = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        currentSticker = selected;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        String name = file.getName().toLowerCase();
        boolean jpeg = name.endsWith(".jpg") || name.endsWith(".jpeg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            scaled.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            float[] corners = getCorners(currentSticker);
            // Corner order left-top, right-top, left-bottom, right-bottom.
            canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
            canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
            canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
            canvas.drawLine(corners[4], corners[5], corners[0], corners[1], borderPaint);
            for (StickerIcon icon : icons) {
                icon.x = corners[icon.gravity * 2];
                icon.y = corners[icon.gravity * 2 + 1];
                icon.draw(canvas, iconPaint);
            }
        }
    }

    /**
     * Takes the gesture when it starts on an icon or a sticker; a touch that misses them clears
     * the selection and is left to the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked || ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null) {
            return true;
        }
        if (currentSticker != null) {
            currentSticker = null;
            invalidate();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                currentIcon = findIcon(downX, downY);
                if (currentIcon != null) {
                    mode = MODE_ICON;
                    // The centre is halfway between the left-top and right-bottom corners.
                    float[] corners = getCorners(currentSticker);
                    midPoint.set((corners[0] + corners[6]) / 2, (corners[1] + corners[7]) / 2);
                    oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
                    oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
                    downMatrix.set(currentSticker.getMatrix());
                    currentIcon.iconEvent.onStickerTouchDown(this, event);
                    return true;
                }
                currentSticker = findSticker(downX, downY);
                invalidate();
                if (currentSticker == null) {
                    return false;
                }
                mode = MODE_DRAG;
                downMatrix.set(currentSticker.getMatrix());
                if (listener != null) {
                    listener.onStickerDragStarted(currentSticker);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null && mode != MODE_ICON) {
                    mode = MODE_ZOOM;
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(currentSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ICON) {
                    currentIcon.iconEvent.onStickerTouchMove(this, event);
                } else if (mode == MODE_DRAG) {
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
                } else if (mode == MODE_ZOOM && event.getPointerCount() > 1) {
                    float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
                    float rotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation;
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postScale(scale, scale, midPoint.x, midPoint.y);
                    currentSticker.getMatrix().postRotate(rotation, midPoint.x, midPoint.y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM) {
                    if (listener != null) {
                        listener.onStickerZoomFinished(currentSticker);
                    }
                    mode = MODE_NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                Sticker touched = currentSticker;
                if (mode == MODE_ICON) {
                    currentIcon.iconEvent.onStickerTouchUp(this, event);
                } else if (mode == MODE_DRAG && listener != null) {
                    if (distance(downX, downY, event.getX(), event.getY()) < touchSlop) {
                        listener.onStickerClicked(touched);
                        // A second click within the double-tap timeout is also a double tap.
                        if (event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                            listener.onDoubleTapped(touched);
                        }
                        lastClickTime = event.getEventTime();
                    } else {
                        listener.onStickerDragFinished(touched);
                    }
                }
                if (touched != null && listener != null) {
                    listener.onStickerTouchUp(touched);
                }
                mode = MODE_NONE;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        return true;
    }

    /**
     * The sticker's corners in view coordinates: left-top, right-top, left-bottom, right-bottom.
     */
    private float[] getCorners(Sticker sticker) {
        float[] corners = {0, 0, sticker.getWidth(), 0, 0, sticker.getHeight(), sticker.getWidth(), sticker.getHeight()};
        sticker.getMatrix().mapPoints(corners);
        return corners;
    }

    private StickerIcon findIcon(float x, float y) {
        if (currentSticker != null && !locked) {
            for (StickerIcon icon : icons) {
                if (distance(icon.x, icon.y, x, y) <= icon.getRadius()) {
                    return icon;
                }
            }
        }
        return null;
    }

    /**
     * The topmost sticker whose box, mapped back through its matrix, contains the point.
     */
    private Sticker findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            sticker.getMatrix().invert(inverse);
            point[0] = x;
            point[1] = y;
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.getWidth() && point[1] <= sticker.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
