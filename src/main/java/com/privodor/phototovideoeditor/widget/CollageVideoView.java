package com.privodor.phototovideoeditor.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

/**
 * One collage cell. It plays its clip scaled to cover the cell given by setAspectAndOffset, and a
 * drag pans the clip inside the cell; getRealPositionX/Y give the pan in the clip's own pixels,
 * which the save step turns into the crop. With touch disabled (the swap mode) a touch picks this
 * cell through the static DragInterface instead, and a finger lifted over another cell names that
 * one as the target.
 */
public class CollageVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * 0 while no cell is picked for a swap, 1 once the activity has picked one. Every drag touch
     * passes it on as countSelected.
     */
    public static int dragState = 0;
    private static DragInterface dragInterface;

    /**
     * The cell in output pixels of the 540 px wide collage: the width scaled by 540 / screen width
     * and the height by 1.5 * 1.134 / density, the inverse of the activity's preview sizes.
     */
    public int fitWidth;
    public int fitHeight;
    /**
     * The longer side of the clip as shown, converted like fitHeight.
     */
    public int fitSize;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private MediaPlayer.OnCompletionListener completionListener;
    private boolean prepared;
    private boolean playWhenPrepared;
    private int seekWhenPrepared;
    private boolean disableTouch;
    private boolean crop = true;
    private int offsetWidth;
    private int offsetHeight;
    private int videoWidth;
    private int videoHeight;
    /**
     * Screen pixels per clip pixel.
     */
    private float scale = 1f;
    /**
     * Left and top edge of the visible part, in clip pixels.
     */
    private float positionX;
    private float positionY;
    private float lastX;
    private float lastY;

    public interface DragInterface {
        void onDragTouch(int index, int countSelected);
    }

    public CollageVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public static void setDragInterface(DragInterface listener) {
        dragInterface = listener;
    }

    /**
     * Fits the clip to a width x height screen-pixel cell: covering it when crop is set (the rest
     * is panned by drag), else inside it. The clip's own size decides its shape, so the aspect
     * pair is not needed.
     */
    public void setAspectAndOffset(float aspectWidth, float aspectHeight, int width, int height, boolean crop) {
        offsetWidth = width;
        offsetHeight = height;
        this.crop = crop;
        fit();
    }

    /**
     * Opens a clip in a new player; the pan starts again at the top left. The size comes from the
     * metadata (sides swapped for a clip turned a quarter), else from the player, else the cell's.
     */
    public void setVideoURI(Uri uri) {
        releasePlayer();
        playWhenPrepared = false;
        seekWhenPrepared = 0;
        positionX = 0;
        positionY = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            retriever.release();
            boolean turned = "90".equals(rotation) || "270".equals(rotation);
            videoWidth = Integer.parseInt(turned ? height : width);
            videoHeight = Integer.parseInt(turned ? width : height);
        } catch (Exception e) {
            videoWidth = 0;
            videoHeight = 0;
        }
        fit();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(completionListener);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        playWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setDisableTouch(boolean disableTouch) {
        this.disableTouch = disableTouch;
    }

    public int getVideoWidth() {
        return videoWidth > 0 ? videoWidth : offsetWidth;
    }

    public int getVideoHeight() {
        return videoHeight > 0 ? videoHeight : offsetHeight;
    }

    /**
     * Left edge of the part shown, in pixels of the clip (0 when not panned).
     */
    public int getRealPositionX() {
        return Math.round(positionX);
    }

    /**
     * Top edge of the part shown, in pixels of the clip.
     */
    public int getRealPositionY() {
        return Math.round(positionY);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (seekWhenPrepared > 0) {
            mp.seekTo(seekWhenPrepared);
        }
        if (playWhenPrepared) {
            mp.start();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            fit();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disableTouch) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dragInterface.onDragTouch(getId(), dragState);
            } else if (event.getAction() == MotionEvent.ACTION_UP && dragState == 1) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                CollageVideoView target = findCell(getRootView(), location[0] + (int) event.getX(), location[1] + (int) event.getY());
                if (target != null && target != this) {
                    dragInterface.onDragTouch(target.getId(), dragState);
                }
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveTo(positionX - (event.getX() - lastX) / scale, positionY - (event.getY() - lastY) / scale);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        moveTo(positionX, positionY);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * The cell left the window: its player is released.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        releasePlayer();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void fit() {
        if (offsetWidth <= 0 || offsetHeight <= 0) {
            return;
        }
        float scaleX = (float) offsetWidth / getVideoWidth();
        float scaleY = (float) offsetHeight / getVideoHeight();
        scale = crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        fitWidth = Math.round(offsetWidth * 540f / metrics.widthPixels);
        fitHeight = Math.round(offsetHeight * 1.5f * 1.134f / metrics.density);
        fitSize = Math.round(Math.max(getVideoWidth(), getVideoHeight()) * scale * 1.5f * 1.134f / metrics.density);
        moveTo(positionX, positionY);
    }

    /**
     * Pans to a left/top edge in clip pixels, kept so that the clip still covers the cell.
     */
    private void moveTo(float x, float y) {
        positionX = Math.max(0f, Math.min(x, getVideoWidth() - offsetWidth / scale));
        positionY = Math.max(0f, Math.min(y, getVideoHeight() - offsetHeight / scale));
        if (getWidth() > 0 && getHeight() > 0) {
            // The texture is stretched over the view by default; this scales it to the clip's
            // shown size and shifts it by the pan.
            Matrix matrix = new Matrix();
            matrix.setScale(getVideoWidth() * scale / getWidth(), getVideoHeight() * scale / getHeight());
            matrix.postTranslate(-positionX * scale, -positionY * scale);
            setTransform(matrix);
        }
    }

    private static CollageVideoView findCell(View view, int x, int y) {
        if (view instanceof CollageVideoView) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (x >= location[0] && x < location[0] + view.getWidth() && y >= location[1] && y < location[1] + view.getHeight()) {
                return (CollageVideoView) view;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CollageVideoView cell = findCell(((ViewGroup) view).getChildAt(i), x, y);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }
}
