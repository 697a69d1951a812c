/*
 * Callback that receives the start and end of a changed range.
 */
package com.privodor.phototovideoeditor.videoTrimmer1.interfaces;

public interface RangeListener {
    void onRangeChanged(long start, long end);
}
