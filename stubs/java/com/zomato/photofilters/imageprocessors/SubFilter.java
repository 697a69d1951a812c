// Stand-in for Zomato photofilters (not served): one pixel operation of a filter.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    /**
     * Changes the pixels of the given mutable bitmap and returns it.
     */
    Bitmap process(Bitmap inputImage);
}
