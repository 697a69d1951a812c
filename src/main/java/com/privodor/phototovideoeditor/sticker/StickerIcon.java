package com.privodor.phototovideoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.privodor.phototovideoeditor.listeners.StickerTouchListener;

/**
 * Button drawn at one corner of the current sticker. gravity is the corner: 0 left-top,
 * 1 right-top, 2 left-bottom, 3 right-bottom. Touches on it go to its icon event.
 */
public class StickerIcon {

    final Drawable drawable;
    final int gravity;
    StickerTouchListener iconEvent;
    // Centre in view coordinates, set by StickerView each time it draws the icon.
    float x;
    float y;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerTouchListener iconEvent) {
        this.iconEvent = iconEvent;
    }

    /**
     * The touch circle is twice the drawable's width across.
     */
    float getRadius() {
        return drawable.getIntrinsicWidth();
    }

    void draw(Canvas canvas, Paint paint) {
        float radius = getRadius();
        canvas.drawCircle(x, y, radius, paint);
        drawable.setBounds((int) (x - radius / 2), (int) (y - radius / 2), (int) (x + radius / 2), (int) (y + radius / 2));
        drawable.draw(canvas);
    }
}
