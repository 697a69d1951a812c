/*
 * An ImageView marker that reports focus, D-pad keys, touch drags and redraws to one
 * MarkerListener, and the listener does the actual moving. Key presses ask for a move whose step
 * grows while a key repeats, and the count resets on key release. Touches report raw screen X, so
 * the listener can follow the finger while the marker itself moves.
 */
package com.privodor.phototovideoeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MarkerView extends ImageView {
    public interface MarkerListener {
        void focusGained(MarkerView v);
        void moveLeft(MarkerView v, int pixels);
        void moveRight(MarkerView v, int pixels);
        void select(MarkerView v);
        void keyReleased();

        void dragStart(MarkerView v, float pos);
        void dragMove(MarkerView v, float pos);
        void dragEnd(MarkerView v);
        void draw();
    }

    private MarkerListener listener;
    /**
     * Counts key-down events since the last key-up, auto-repeats included, and drives the step
     * size.
     */
    private int pressCount;
    
    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        pressCount = 0;
        this.listener = null;
    }

    @Override protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null)
            listener.draw();
    }

    @Override protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null)
            listener.focusGained(this);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    	pressCount += 1;
    	// Step size grows with the number of repeated key presses
    	int deltaPixels = (int)Math.sqrt((pressCount / 2) + 1);
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.moveLeft(this, deltaPixels);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.moveRight(this, deltaPixels);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.select(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Any key-up ends the run, so the next press starts again at one pixel.
    	pressCount = 0;
    	if (listener != null)
    		listener.keyReleased();
        return super.onKeyUp(keyCode, event);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
    	switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    		// Focus is requested first, so focusGained fires before dragStart when the marker was
    		// not already focused.
    		requestFocus();
    		listener.dragStart(this, event.getRawX());
    		break;
    	case MotionEvent.ACTION_MOVE:
    		listener.dragMove(this, event.getRawX());
    		break;
    	case MotionEvent.ACTION_UP:
    		listener.dragEnd(this);
    		break;
    	}
    	// Every touch event is consumed, so the marker keeps receiving the move and up events of
    	// its gesture.
    	return true;
    }
    
    public void setListener(MarkerListener l) {
        this.listener = l;
    }
}
