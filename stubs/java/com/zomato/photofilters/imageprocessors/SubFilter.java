// Stand-in for Zomato photofilters (not served): one pixel operation of a filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;

public interface SubFilter {
    /**
     * Changes the pixels of the given mutable bitmap, each colour channel through apply, and returns it.
     */
    default Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float grey = 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
            pixels[i] = Color.argb(Color.alpha(c), clamp(apply(Color.red(c), grey, 0)),
                    clamp(apply(Color.green(c), grey, 1)), clamp(apply(Color.blue(c), grey, 2)));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    /**
     * The new value of one channel (0 red, 1 green, 2 blue), given the pixel's grey level.
     */
    float apply(int value, float grey, int channel);

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
