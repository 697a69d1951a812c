/*
 * An image path with a selected flag. Both fields are public, so direct access and the accessors
 * reach the same state.
 */
package com.privodor.phototovideoeditor.models;

public class MediaItem {
    public String path;
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean selected;
}
