// Stand-in for Zomato photofilters (not served): adds a brightness value to each colour channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public float apply(int value, float grey, int channel) {
        return value + brightness;
    }
}
