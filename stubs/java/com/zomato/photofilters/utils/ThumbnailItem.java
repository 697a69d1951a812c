// Stand-in for Zomato photofilters (not served): a filter thumbnail; a new item holds an empty filter.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter;

    public ThumbnailItem() {
        filter = new Filter();
    }
}
