// Stand-in for Zomato photofilters (not served): scales each pixel's distance from its grey level (0 gives grey).
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public float apply(int value, float grey, int channel) {
        return grey + (value - grey) * level;
    }
}
