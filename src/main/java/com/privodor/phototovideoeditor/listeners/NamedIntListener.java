/*
 * Callback that reports an int value set for a given string key.
 */
package com.privodor.phototovideoeditor.listeners;

public interface NamedIntListener {
    void onValueSet(String key, int value);
}
