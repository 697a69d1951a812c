// Stand-in for ColorSeekBar (not served): a colour gradient bar; a touch along it picks the colour there.
package com.rtugeek.android.colorseekbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a fixed eleven-colour gradient with a white marker at a position from 0 to 100, and
 * reports the blended colour on each touch with alphaBarPosition always 0. Unlike the library, it
 * reads none of its own XML attributes, so settings such as custom colours or an alpha bar have no
 * effect.
 */
public class ColorSeekBar extends View {
    private static final int[] COLOR_SEEDS = {0xFF000000, 0xFF9900FF, 0xFF0000FF, 0xFF00FF00, 0xFF00FFFF,
            0xFFFF0000, 0xFFFF00FF, 0xFFFF6600, 0xFFFFFF00, 0xFFFFFFFF, 0xFF000000};
    private static final int MAX_POSITION = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int colorBarPosition;
    private OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setShader(new LinearGradient(0, 0, width, 0, COLOR_SEEDS, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, height / 4f, width, height * 3 / 4f, paint);
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        float x = (float) width * colorBarPosition / MAX_POSITION;
        canvas.drawRect(x - 3, 0, x + 3, height, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        colorBarPosition = Math.round(fraction * MAX_POSITION);
        invalidate();
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(colorBarPosition, 0, colorAt(fraction));
        }
        return true;
    }

    /**
     * Blends the two colour seeds on either side of fraction (0 is the left end, 1 the right).
     */
    private int colorAt(float fraction) {
        float segment = fraction * (COLOR_SEEDS.length - 1);
        int index = Math.min((int) segment, COLOR_SEEDS.length - 2);
        return (Integer) evaluator.evaluate(segment - index, COLOR_SEEDS[index], COLOR_SEEDS[index + 1]);
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
