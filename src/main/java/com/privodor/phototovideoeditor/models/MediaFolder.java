/*
 * A named folder of MediaItem objects. getItems returns the stored list itself, so callers such as
 * PhotoFolderAdapter change items in place.
 */
package com.privodor.phototovideoeditor.models;

import java.util.ArrayList;

public class MediaFolder {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public ArrayList<MediaItem> getItems() {
        return items;
    }

    ArrayList<MediaItem> items;

    public MediaFolder() {
    }

}
