/*
 * A Button that can switch its typeface from a styleable string attribute read at inflation. Both
 * constructors that take attributes read index 0 of R.styleable.MyButton and pass it to
 * applyFontStyle. The one-argument constructor reads nothing, so fontStyle stays "none".
 */
package com.privodor.phototovideoeditor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.privodor.phototovideoeditor.R;

public class MyButton extends Button{
    String fontStyle="none";
    public MyButton(final Context context) {
        super(context);
    }
    public MyButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyButton, 0, 0);
        try {
            fontStyle = a.getString(0);
            applyFontStyle(context, fontStyle);
        } finally {
            // Recycled in finally, so the TypedArray goes back even if applying the font throws.
            a.recycle();
        }
    }
    public MyButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyButton, 0, 0);
        try {
            fontStyle = a.getString(0);
            applyFontStyle(context, fontStyle);
        } finally {
            a.recycle();
        }
    }
    public void applyFontStyle(Context context,String type) {
        Log.e("text view type","======>>>>"+type);
        // Only "bold", compared case-insensitively, changes the typeface by loading it from an
        // asset; null and every other value keep the default.
        if(type==null)
        {

        }
       else if (type.equalsIgnoreCase("regular")){
        }else if (type.equalsIgnoreCase("light")){
        }else if (type.equalsIgnoreCase("bold")){
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "BENCHNINE-REGULAR.TTF");
            this.setTypeface(tf);
        }
    }
}
