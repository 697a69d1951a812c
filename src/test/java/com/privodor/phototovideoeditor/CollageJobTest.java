package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.android.providers.media.MediaProvider;
import com.privodor.phototovideoeditor.activitys.FirstLoadActivity;
import com.privodor.phototovideoeditor.activitys.VideoCollageEditActivity;
import com.privodor.phototovideoeditor.activitys.VideoListActivity;
import com.privodor.phototovideoeditor.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video collage: home tile screen VideoListActivity, pick coloured clips (mostly a red and a blue one),
 * VideoCollageEditActivity with the side-by-side template or a picked frame, save through ffmpeg, back to My Projects
 * page 0.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJobTest {

    @Test
    public void twoClipsAt916WithBorderAndSticker() throws Exception {
        // border 10 in green (the colour bar at 30 %), ratio 9:16, the first smiley in the middle
        Activity edit = openEditor();
        click(edit, R.id.iv_border);
        ((SeekBar) edit.findViewById(R.id.sb_border)).setProgress(10);
        View colours = edit.findViewById(R.id.csb_border);
        colours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, colours.getWidth() * 0.3f, 1, 0));
        click(edit, R.id.iv_aspect_ratio);
        click(edit, R.id.tv_ratio9_16);
        click(edit, R.id.iv_add_sticker);
        ((RecyclerView) edit.findViewById(R.id.rv_stickers)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_emoji).performClick();
        byte[] rgb = frame(save(edit), "540,960", 1);
        assertColor(rgb, 100, 200, 0xFF0000);
        assertColor(rgb, 430, 200, 0x0000FF);
        assertColor(rgb, 324, 200, 0x00FF00);
        assertColor(rgb, 270, 480, 0xFEEA3B);
    }

    @Test
    public void twoClipsWithMusicAndPickedColour() throws Exception {
        // the picker's magenta swatch, then the song from the album list; ratio 1:1, no border
        Activity edit = openEditor();
        click(edit, R.id.iv_fram_color_picker);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(picker).getView()).getChildAt(11).performClick();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(edit, R.id.iv_add_music);
        pickMusic(edit);
        File video = save(edit);
        assertTrue(Host.probe(video, "stream=codec_type").contains("audio"));
        byte[] rgb = frame(video, "540,540", 1);
        assertColor(rgb, 150, 270, 0xFF0000);
        assertColor(rgb, 420, 270, 0x0000FF);
        assertColor(rgb, 326, 270, 0xFF00FF);
    }

    @Test
    public void musicPickedAgainOrDeleted() throws Exception {
        // the second song replaces the first one, and delete lets it go
        Activity edit = openEditor();
        click(edit, R.id.iv_add_music);
        pickMusic(edit);
        MediaPlayer first = ReflectionHelpers.getField(edit, "musicPlayer");
        pickMusic(edit);
        MediaPlayer second = ReflectionHelpers.getField(edit, "musicPlayer");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
        click(edit, R.id.iv_music_delete);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void swapInOrderedPlayAfter916() throws Exception {
        // 9:16 with border 0, then play in order (back to 1:1), then drag the 2 s clip (red, lime from 0.5 s) onto
        // the 4 s blue one: blue plays first, and at 3 s the right cell still holds its first, red frame
        Activity edit = openEditor("color=c=red:s=320x240:d=2,drawbox=c=lime:t=fill:enable='gte(t,0.5)'",
                "color=c=blue:s=320x240:d=4");
        click(edit, R.id.iv_aspect_ratio);
        click(edit, R.id.tv_ratio9_16);
        click(edit, R.id.iv_play_odrder);
        click(edit, R.id.iv_swipe);
        for (int cell = 0; cell < 2; cell++) {
            View video = ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.rl_main)).getChildAt(cell)).getChildAt(0);
            video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            Host.idle(300);
        }
        byte[] rgb = frame(save(edit), "540,540", 3);
        assertColor(rgb, 150, 270, 0x0000FF);
        assertColor(rgb, 420, 270, 0xFF0000);
    }

    @Test
    public void framesFillTheirCells() throws Exception {
        // the third cell of the third three-cell frame runs the full height at 9:16, as its siblings do
        assertColor(templateFrame(3, 2, R.id.tv_ratio9_16, "540,960"), 443, 200, 0x00FF00);
        // the bottom cell of the second three-cell frame spans the width from the left edge at 16:9, as at the other ratios
        assertColor(templateFrame(3, 1, R.id.tv_ratio16_9, "540,304"), 100, 230, 0x00FF00);
        // the fourth column of the sixth four-cell frame runs the full height at 9:16, as the other three do
        assertColor(templateFrame(4, 5, R.id.tv_ratio9_16, "540,960"), 470, 800, 0xFFFF00);
    }

    /** Opens the editor with the first of red, blue, lime and yellow clips, picks the frame and the ratio, saves, and returns the frame at 1 s; the saved file is then deleted. */
    private static byte[] templateFrame(int clips, int frame, int ratio, String size) throws Exception {
        String[] colours = {"red", "blue", "lime", "yellow"};
        String[] sources = new String[clips];
        for (int i = 0; i < clips; i++) sources[i] = "color=c=" + colours[i] + ":s=320x240:d=2";
        Activity edit = openEditor(sources);
        click(edit, R.id.iv_collage_fram);
        RecyclerView frames = edit.findViewById(R.id.rv_frame);
        frames.scrollToPosition(frame);
        Host.idle(300);
        frames.findViewHolderForAdapterPosition(frame).itemView.findViewById(R.id.iv_collage).performClick();
        Host.idle(500);
        click(edit, R.id.iv_aspect_ratio);
        click(edit, ratio);
        File video = save(edit);
        byte[] rgb = frame(video, size, 1);
        assertTrue(video.delete()); // the next frame's save is then the only file in the folder
        return rgb;
    }

    /** Picks the song through the music screen (first album, first track), as the add button of the music panel does. */
    private static void pickMusic(Activity edit) throws Exception {
        click(edit, R.id.iv_add);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        Activity music = Host.start(pick);
        GridView albums = music.findViewById(R.id.gv_album);
        Host.waitFor(() -> albums.getAdapter() != null, 10000);
        albums.performItemClick(null, 0, 0);
        Host.idle(500);
        ((RecyclerView) music.findViewById(R.id.rv_music)).findViewHolderForAdapterPosition(0).itemView.performClick();
        click(music, R.id.bt_apply);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(music).getResultIntent());
    }

    /** Makes a red and a blue clip of 3 s and opens the editor with them. */
    private static Activity openEditor() throws Exception {
        return openEditor("color=c=red:s=320x240:d=3", "color=c=blue:s=320x240:d=3");
    }

    /** Makes a 320x240 clip with a tone from each lavfi source and a song, picks the clips in that order and opens the editor. */
    private static Activity openEditor(String... sources) throws Exception {
        File[] clips = new File[sources.length];
        for (int i = 0; i < sources.length; i++) {
            clips[i] = Host.ffmpeg(new File(Host.ext(), "DCIM/Camera/clip" + i + ".mp4"), "-f", "lavfi", "-i", sources[i],
                    "-f", "lavfi", "-i", "sine", "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac");
        }
        Host.ffmpeg(new File(Host.ext(), "Music/Tunes/tune.m4a"), "-f", "lavfi", "-i", "sine=f=440:d=5", "-c:a", "aac");
        Host.setUp(null);
        Context app = RuntimeEnvironment.getApplication();
        for (File clip : clips) {
            DataSource cell = DataSource.toDataSource(app, VideoCollageEditActivity.getVideoUri(app, clip));
            ShadowMediaMetadataRetriever.addMetadata(cell, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(cell, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
            // the cells play the clip's content URI, which Host's duration provider (file paths) does not read
            ShadowMediaPlayer.addMediaInfo(cell, new ShadowMediaPlayer.MediaInfo((int) MediaProvider.probeDurationMs(clip), 0));
        }
        Activity list = Host.start(new Intent(app, VideoListActivity.class));
        Host.waitFor(() -> list.findViewById(R.id.tv_loading).getVisibility() == View.GONE, 10000);
        Host.idle(500);
        RecyclerView grid = list.findViewById(R.id.rv_marge_video);
        for (File clip : clips) {
            int i = 0;
            while (!VideoListActivity.allVideos.get(i).path.equals(clip.getPath())) i++;
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_video).performClick();
            Host.idle(300);
        }
        click(list, R.id.iv_next);
        Activity edit = Host.start(shadowOf(list).getNextStartedActivity());
        Host.waitFor(() -> ((ViewGroup) edit.findViewById(R.id.rl_main)).getChildCount() == clips.length, 10000);
        return edit;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle(300);
    }

    /** Saves, closes the done dialog, checks the way home and the registered file, and returns it. */
    private static File save(Activity edit) throws Exception {
        click(edit, R.id.bt_next);
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_dialog);
        Host.waitFor(() -> close.getVisibility() == View.VISIBLE, 120000);
        close.performClick();
        Intent home = shadowOf(edit).getNextStartedActivity();
        assertEquals(FirstLoadActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra(AppConstants.extraPagerType, -1));
        File[] saved = new File(Host.ext(), "Clipora Studio/Clipora Video Collage").listFiles();
        assertEquals(1, saved.length);
        try (Cursor row = edit.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                new String[]{saved[0].getPath()}, null)) {
            assertEquals(1, row.getCount());
        }
        return saved[0];
    }

    /** The frame at the given second as RGB bytes, once its size is checked. */
    private static byte[] frame(File video, String size, int second) throws Exception {
        assertTrue(Host.probe(video, "stream=width,height").startsWith(size));
        File raw = Host.ffmpeg(new File(Host.ext(), "frame.rgb"), "-ss", "" + second, "-i", video.getPath(), "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "rgb24");
        return Files.readAllBytes(raw.toPath());
    }

    private static void assertColor(byte[] rgb, int x, int y, int colour) {
        int at = (y * 540 + x) * 3;
        for (int c = 0; c < 3; c++) {
            int got = rgb[at + c] & 0xFF, want = colour >> (16 - 8 * c) & 0xFF;
            assertTrue(String.format("at %d,%d channel %d is %d, want %d", x, y, c, got, want), Math.abs(got - want) < 64);
        }
    }
}
