/*
 * Draws a sticker as a background drawable with a block of text over it, shrinking the text until
 * it fits its bounds. The drawable's intrinsic size sets the sticker's width and height and the
 * size of both rectangles. A shared TextPaint holds the color, typeface and size. Callers set the
 * text and styling through the chained setters and then call fitTextToBounds, which builds the
 * StaticLayout that draw paints over the drawable under the sticker's matrix.
 */
package com.privodor.phototovideoeditor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.privodor.phototovideoeditor.R;

public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint textPaint;
    private Drawable drawable;
    private final Rect drawableRect;
    private final Rect textRect;
    private String text;
    private float minTextSize;
    private float textSize;
    private StaticLayout textLayout;
    private Layout.Alignment alignment;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public TextSticker(Context context) {
        this(context, null);
    }

    /**
     * The drawable is set before the rectangles below are sized, because getWidth and getHeight
     * read its intrinsic size. With no drawable, the transparent background resource is used.
     */
    public TextSticker(final Context context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
        if (drawable == null) {
            this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        }

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Both rectangles start out equal to the full sticker, so draw takes its whole-sticker
        // centering branch until textRect is changed.
        drawableRect = new Rect(0, 0, getWidth(), getHeight());
        textRect = new Rect(0, 0, getWidth(), getHeight());
        // Sizes are stored in pixels: with a scaledDensity of 3, the defaults of 6 and 32 become
        // 18 and 96 pixels.
        minTextSize = toScaledPixels(6);
        textSize = toScaledPixels(32);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(textSize);
    }

    private float toScaledPixels(float dp) {
        return dp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {

        return drawable.getIntrinsicHeight();
    }


    public int getTextColor() {
        return textPaint.getColor();
    }

    /**
     * Only the height of this trial layout matters, so the alignment is fixed. The call leaves
     * textPaint at the trial size, and fitTextToBounds overwrites that size at the end.
     */
    protected int measureTextHeight(CharSequence textStr, int textWidth, float textSize) {
        textPaint.setTextSize(textSize);
        StaticLayout textLayout=new StaticLayout(textStr, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);

        return textLayout.getHeight();
    }


    /**
     * The argument is in scaled pixels and is stored converted, so it is in the same units as
     * textSize.
     */
    public TextSticker setMinTextSize(float minTextSizeScaledPixels) {
        minTextSize = toScaledPixels(minTextSizeScaledPixels);

        return this;
    }


    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);

        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);

        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;

        return this;
    }

    /**
     * Relies on textLayout having been built by fitTextToBounds. The background and the text are
     * drawn in separate save/restore blocks, each applying the sticker matrix, so the text
     * translation does not shift the background.
     */
    @Override
    public void draw(Canvas canvas) {
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(drawableRect);
            drawable.draw(canvas);
        }
        canvas.restore();

        canvas.save();
        canvas.concat(matrix);
        // When the text area is full width, the text block is centered in the whole sticker: a
        // height of 200 and a layout height of 80 give a 60 pixel offset. Otherwise it is centered
        // inside textRect, starting from its left and top.
        if (textRect.width() == getWidth()) {
            canvas.translate(0,  getHeight() / 2 -  textLayout.getHeight() / 2);
        } else {
            canvas.translate(textRect.left,textRect.top + textRect.height() / 2 - textLayout.getHeight() / 2);
        }
        textLayout.draw(canvas);
        canvas.restore();
    }

    public String getText() {
        return text;
    }

    /**
     * Shrinks the text size until the text fits the text bounds; at the minimum size the text is ellipsized.
     */
    public TextSticker fitTextToBounds() {
        int boundingHeight = textRect.height();
        int boundingWidth = textRect.width();
        CharSequence text = getText();

        // Does nothing, and leaves textLayout as it was, when the text is empty or the bounds or
        // the text size are not positive.
        if (text != null && text.length() > 0 && boundingHeight > 0 && boundingWidth > 0 && !(textSize <= 0)) {
            float lastTextSize = textSize;
            int textHeight = 0;

            textHeight = measureTextHeight(text, boundingWidth, lastTextSize);

            // Steps down 2 pixels at a time and stops at minTextSize: from 96 with a minimum of
            // 18, the trials run 96, 94 and so on down to 18 at most.
            while (textHeight > boundingHeight && lastTextSize > minTextSize) {
                lastTextSize = Math.max(lastTextSize - 2, minTextSize);
                textHeight = measureTextHeight(text, boundingWidth, lastTextSize);
            }

            if (lastTextSize == minTextSize && textHeight > boundingHeight) {
                // Works on a copy of the paint, so measuring the ellipsis does not change
                // textPaint.
                TextPaint paint = new TextPaint(textPaint);
                paint.setTextSize(lastTextSize);
                StaticLayout layout = new StaticLayout(text, paint, boundingWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
                    if (layout.getLineCount() > 0) {
                        // getLineForVertical returns the line at the bottom edge, so the line
                        // before it is the last one kept.
                        int lastLine = layout.getLineForVertical(boundingHeight) - 1;
                        if (lastLine >= 0) {
                            int start = layout.getLineStart(lastLine);
                            int end = layout.getLineEnd(lastLine);
                            float lineWidth = layout.getLineWidth(lastLine);
                            float ellipseWidth = paint.measureText("\u2026");

                            // Drops characters from the end of that line until the line plus the
                            // ellipsis fits the width.
                            while (boundingWidth < lineWidth + ellipseWidth) {
                                lineWidth = paint.measureText(text.subSequence(start, --end).toString());
                            }
                            // setText replaces the stored text with the truncated string, so the
                            // layout below is built from this.text and not from the local
                            // original.
                            setText(text.subSequence(0, end) + "\u2026");
                        }
                    }
            }
            // The final size is set here because measureTextHeight left the paint at its last
            // trial size.
            textPaint.setTextSize(lastTextSize);
            textLayout = new StaticLayout(this.text, textPaint, textRect.width(), alignment, lineSpacingMultiplier, lineSpacingExtra, true);
        }

        return this;
    }
}
