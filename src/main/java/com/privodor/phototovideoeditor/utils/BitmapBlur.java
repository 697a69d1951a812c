/*
 * Blurs a bitmap with the RenderScript intrinsic blur after shrinking it to 60% on each side, and
 * returns a new bitmap at the shrunk size.
 */
package com.privodor.phototovideoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {
    private static float blurRadius=15;

    public static Bitmap blurBitmap(Context context, Bitmap bitmap,float radius) {
        // For example, 1000x500 becomes 600x300, and the result stays that size.
        int width = Math.round(bitmap.getWidth() * 0.6f);
        int height = Math.round(bitmap.getHeight() * 0.6f);

        // Stored in a static field on each call; ScriptIntrinsicBlur accepts radii above 0 and up
        // to 25.
        blurRadius=radius;
        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        // A bitmap of the same size that receives the blurred pixels.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation rsInput = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation rsOutput = Allocation.createFromBitmap(rs, outputBitmap);

       intrinsicBlur.setRadius(blurRadius);
        intrinsicBlur.setInput(rsInput);
        intrinsicBlur.forEach(rsOutput);

        rsOutput.copyTo(outputBitmap);
        // Every RenderScript object is destroyed after the copy-back, so none are carried over
        // between calls.
        rsInput.destroy();
        rsOutput.destroy();
        intrinsicBlur.destroy();
        rs.destroy();
        return outputBitmap;
    }
}
