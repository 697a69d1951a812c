/*
 * Callback that reports a boolean toggle together with the string key it applies to.
 */
package com.privodor.phototovideoeditor.listeners;

public interface NamedBooleanListener {
    void onToggle(String key, boolean enabled);
}
