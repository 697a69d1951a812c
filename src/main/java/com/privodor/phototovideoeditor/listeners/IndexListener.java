/*
 * Callback that reports a new video index as an int.
 */
package com.privodor.phototovideoeditor.listeners;

public interface IndexListener {
    void onIndexChanged(int videoIndex);
}
