package com.privodor.phototovideoeditor.videoTrimmer1.interfaces;

/**
 * Called with the start and the end of the chosen range, both in milliseconds.
 */
public interface ProgressListener {
    void onProgressChanged(long startMs, long endMs);
}
