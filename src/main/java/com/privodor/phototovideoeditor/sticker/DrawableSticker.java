package com.privodor.phototovideoeditor.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Sticker showing one drawable at its intrinsic size, drawn through the sticker matrix.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }
}
