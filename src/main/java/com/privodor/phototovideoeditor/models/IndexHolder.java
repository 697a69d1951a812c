/*
 * Boxes one int in a mutable object, so every holder of the reference sees changes.
 */
package com.privodor.phototovideoeditor.models;

public class IndexHolder {
    public int value;

    public IndexHolder(int value) {
        this.value = value;
    }

}
