/*
 * A TextView that picks its typeface from a string attribute read at inflation. The two
 * constructors that take attributes read index 0 of R.styleable.MyTextView and hand it to
 * applyFontStyle. The one-argument constructor skips this, so fontStyle stays "none" and the
 * default font is kept.
 */
package com.privodor.phototovideoeditor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.privodor.phototovideoeditor.R;

public class MyTextView extends TextView{
    String fontStyle="none";
    public MyTextView(final Context context) {
        super(context);
    }
    public MyTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTextView, 0, 0);
        try {
            fontStyle = a.getString(0);
            applyFontStyle(context, fontStyle);
        } finally {
            // Recycling in finally returns the TypedArray even if applyFontStyle throws.
            a.recycle();
        }
    }
    public MyTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTextView, 0, 0);
        try {
            fontStyle = a.getString(0);
            applyFontStyle(context, fontStyle);
        } finally {
            a.recycle();
        }
    }
    public void applyFontStyle(Context context,String type) {
        // Matching is case-insensitive: "bold" and "robo light" load the same asset, and "italic"
        // loads another. Null, "regular", "light" and any unknown value leave the typeface
        // unchanged. Each matching call builds a new Typeface from assets.
        if(type==null)
        {

        }
        else if (type.equalsIgnoreCase("regular")){
        }else if (type.equalsIgnoreCase("light")){
        }else if (type.equalsIgnoreCase("bold")){
             Typeface tf = Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf");
             this.setTypeface(tf);
        }
        else if (type.equalsIgnoreCase("italic")){
             Typeface tf = Typeface.createFromAsset(context.getAssets(), "MTCORSVA_0.TTF");
             this.setTypeface(tf);
        }
        else if (type.equalsIgnoreCase("robo light")){
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf");
            this.setTypeface(tf);
        }
    }
}
