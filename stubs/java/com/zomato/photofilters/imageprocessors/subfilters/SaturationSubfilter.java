// Stand-in for Zomato photofilters (not served): scales each pixel's distance from its grey level (0 gives grey).
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float grey = 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
            pixels[i] = Color.argb(Color.alpha(c), apply(Color.red(c), grey), apply(Color.green(c), grey),
                    apply(Color.blue(c), grey));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private int apply(int channel, float grey) {
        return Math.max(0, Math.min(255, Math.round(grey + (channel - grey) * level)));
    }
}
