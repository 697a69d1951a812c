package com.privodor.phototovideoeditor.sticker;

import android.view.MotionEvent;

import com.privodor.phototovideoeditor.listeners.StickerTouchListener;

/**
 * Mirrors the current sticker left to right when its icon is released.
 */
public class FlipIconEvent implements StickerTouchListener {

    @Override
    public void onStickerTouchDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onStickerTouchMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onStickerTouchUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
