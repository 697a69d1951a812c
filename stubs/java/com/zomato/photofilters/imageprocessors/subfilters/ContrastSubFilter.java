// Stand-in for Zomato photofilters (not served): scales each colour channel's distance from mid-grey.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public float apply(int value, float grey, int channel) {
        return (value - 127.5f) * contrast + 127.5f;
    }
}
