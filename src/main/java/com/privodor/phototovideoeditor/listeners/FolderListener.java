package com.privodor.phototovideoeditor.listeners;

import com.privodor.phototovideoeditor.models.MediaItem;

import java.util.ArrayList;

/**
 * onFoldersLoaded receives the whole list in one call.
 */
public interface FolderListener {
    void onFolderSelected(String folderName);

    void onFoldersLoaded(ArrayList<MediaItem> data);
}
