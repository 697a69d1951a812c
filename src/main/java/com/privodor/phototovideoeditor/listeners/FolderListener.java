package com.privodor.phototovideoeditor.listeners;

import com.privodor.phototovideoeditor.models.MediaItem;

import java.util.ArrayList;

/**
 * onSelectionCleared receives the whole list in one call.
 */
public interface FolderListener {
    void onImageUnselected(String path);

    void onSelectionCleared(ArrayList<MediaItem> items);
}
