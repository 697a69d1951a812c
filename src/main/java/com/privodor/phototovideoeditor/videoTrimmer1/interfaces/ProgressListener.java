package com.privodor.phototovideoeditor.videoTrimmer1.interfaces;

/**
 * Called with the current position and the total length, both in milliseconds.
 */
public interface ProgressListener {
    void onProgressChanged(long currentMs, long totalMs);
}
