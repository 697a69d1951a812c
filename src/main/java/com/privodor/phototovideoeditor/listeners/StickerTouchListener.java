/*
 * Receives the down, move and up phases of a touch on a StickerView, each with the sticker touched
 * and the raw MotionEvent.
 */
package com.privodor.phototovideoeditor.listeners;

import android.view.MotionEvent;

import com.privodor.phototovideoeditor.sticker.StickerView;

public interface StickerTouchListener {
    void onStickerTouchDown(StickerView sticker, MotionEvent event);

    void onStickerTouchMove(StickerView sticker, MotionEvent event);

    void onStickerTouchUp(StickerView sticker, MotionEvent event);
}
