package com.privodor.phototovideoeditor.sticker;

import android.view.MotionEvent;

import com.privodor.phototovideoeditor.listeners.StickerTouchListener;

/**
 * Default touch handling: moves go to handleMoveEvent, touch down does nothing, and release is
 * reported as a finished zoom only if an operation listener is set.
 */
public class StickerGestureHandler implements StickerTouchListener {

    @Override
    public void onStickerTouchDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onStickerTouchMove(StickerView stickerView, MotionEvent event) {
        stickerView.handleMoveEvent(event);
    }


    @Override
    public void onStickerTouchUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
