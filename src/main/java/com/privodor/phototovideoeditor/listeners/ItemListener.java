/*
 * Callbacks for VideoEntry selection: a single item, an item with its position, a whole list at
 * once, and removal.
 */
package com.privodor.phototovideoeditor.listeners;

import com.privodor.phototovideoeditor.models.VideoEntry;

import java.util.ArrayList;

public interface ItemListener {
    void onItemSelected(VideoEntry item);

    void onItemPositionSelected(VideoEntry item, int position);

    void onItemsSelected(ArrayList<VideoEntry> items);

    void onItemRemoved(VideoEntry item);
}
