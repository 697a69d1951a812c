/*
 * Callback pair that reports a folder name being selected or removed.
 */
package com.privodor.phototovideoeditor.listeners;

public interface PathListener {
    void onPathSelected(String folderName);

    void onPathRemoved(String folderName);
}
