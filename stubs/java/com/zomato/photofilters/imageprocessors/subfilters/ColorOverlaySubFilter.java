// Stand-in for Zomato photofilters (not served): adds depth times a colour factor to each channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubFilter implements SubFilter {
    private final int depth;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public float apply(int value, float grey, int channel) {
        return value + depth * (channel == 0 ? red : channel == 1 ? green : blue);
    }
}
