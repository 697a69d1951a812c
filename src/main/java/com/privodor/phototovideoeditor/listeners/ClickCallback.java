/*
 * An empty callback type that declares no methods to implement.
 */
package com.privodor.phototovideoeditor.listeners;

public interface ClickCallback {
}
