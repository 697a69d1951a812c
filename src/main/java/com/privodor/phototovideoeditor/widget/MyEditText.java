/*
 * An EditText with pass-through constructors only, so it inflates and behaves exactly like
 * EditText.
 */
package com.privodor.phototovideoeditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);

    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context,attrs);

    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
    }
}
