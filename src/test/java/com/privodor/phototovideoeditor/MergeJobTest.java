/*
 * Drives the video merger through Robolectric. pickAll writes camera-like clips with ffmpeg,
 * starts MargeVideoActivity and picks every clip in its grid; next opens UserFinalSelectedVideos;
 * merge runs the save dialog and checks the result. The result checks cover the intent home, the
 * output's streams, its MediaStore row and its length. The tests rely on the shared static lists
 * of MargeVideoActivity (videoList, selectedVideoList) to find clips by position.
 */
package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.privodor.phototovideoeditor.activitys.FirstLoadActivity;
import com.privodor.phototovideoeditor.activitys.MargeVideoActivity;
import com.privodor.phototovideoeditor.activitys.UserFinalSelectedVideos;
import com.privodor.phototovideoeditor.activitys.VideoEditActivity;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video merger: pick clips → reorder/trim screen → merge → My Projects page 5. */
@RunWith(RobolectricTestRunner.class)
public class MergeJobTest {

    /**
     * Clips of the given lengths, in turn at 25, 30 and 24 fps and of differing sizes, as a phone camera writes them
     * (no B-frames, a key frame each second): all picked in the grid.
     */
    private static MargeVideoActivity pickAll(int... seconds) throws Exception {
        // Size and rate cycle with i % 3, so in pickAll(2, 3, 4, 5) the fourth clip (5 s) is again
        // 320x240 at 25 fps.
        String[] sizes = {"320x240", "640x360", "480x480"};
        int[] rates = {25, 30, 24};
        for (int i = 0; i < seconds.length; i++) {
            // Files are named by length, so the lengths passed must differ or one clip overwrites
            // another; -g set to the frame rate gives one key frame per second.
            Host.ffmpeg(new File(Host.ext(), "DCIM/Camera/c" + seconds[i] + ".mp4"), "-f", "lavfi", "-i",
                    "testsrc=d=" + seconds[i] + ":s=" + sizes[i % 3] + ":r=" + rates[i % 3], "-f", "lavfi", "-i", "sine=d=" + seconds[i],
                    "-shortest", "-c:v", "libx264", "-bf", "0", "-g", "" + rates[i % 3], "-pix_fmt", "yuv420p", "-c:a", "aac");
        }
        // The first ffmpeg call already reset the storage folder through Host.ext(), so the clips
        // survive this second ext() call before the providers are registered.
        Host.setUp(null);
        MargeVideoActivity grid = (MargeVideoActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), MargeVideoActivity.class));
        // Waits until the list holds exactly as many videos as clips were made, so the clicks
        // below cover every clip.
        Host.waitFor(() -> MargeVideoActivity.videoList.size() == seconds.length, 10000);
        Host.idle(500);
        RecyclerView videos = grid.findViewById(R.id.rv_marge_video);
        for (int i = 0; i < seconds.length; i++) videos.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_video).performClick();
        Host.idle(500);
        return grid;
    }

    private static int indexOf(String name) {
        // The loop has no bound and ends with an index exception if no path ends with the name;
        // the tests use the index as a position in the strip and the reorder grid.
        for (int i = 0; ; i++) if (MargeVideoActivity.videoList.get(i).path.endsWith(name)) return i;
    }

    private static UserFinalSelectedVideos next(MargeVideoActivity grid) throws Exception {
        grid.findViewById(R.id.iv_next).performClick();
        Host.idle(500);
        // The cast assumes the next started activity is the reorder screen.
        return (UserFinalSelectedVideos) Host.start(shadowOf(grid).getNextStartedActivity());
    }

    /** Merges under the default name, closes the dialog, checks the way to My Projects page 5; returns the length in s. */
    private static double merge(UserFinalSelectedVideos list) throws Exception {
        list.findViewById(R.id.bt_merge).performClick();
        Host.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_save).performClick();
        // The button is read by reflection; it only shows once the background merge ends, hence
        // the wait of up to 60 s.
        View close = ReflectionHelpers.getField(list, "closeDialogButton");
        Host.waitFor(() -> close.getVisibility() == View.VISIBLE, 60000);
        close.performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(FirstLoadActivity.class.getName(), home.getComponent().getClassName());
        // The default 0 differs from the expected 5, so a missing extra fails.
        assertEquals(5, home.getIntExtra(AppConstants.extraPagerType, 0));
        File out = new File((String) ReflectionHelpers.getField(list, "mergedOutputPath"));
        // Input clips differ in size, yet the output must be one 640x480 video stream plus one
        // audio stream; csv=p=0 prints one line per stream.
        assertEquals("video,640,480\naudio", Host.probe(out, "stream=codec_type,width,height"));
        try (Cursor c = list.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?",
                new String[]{out.getPath()}, null)) {
            assertEquals(1, c.getCount());
        }
        return Double.parseDouble(Host.probe(out, "format=duration"));
    }

    @Test
    public void mergesPickedClipsButNotOneRemovedFromTheStrip() throws Exception {
        MargeVideoActivity grid = pickAll(2, 3, 4, 5);
        RecyclerView strip = grid.findViewById(R.id.rv_select_video);
        strip.findViewHolderForAdapterPosition(indexOf("c5.mp4")).itemView.findViewById(R.id.iv_clear).performClick();
        Host.idle(500);
        // Four picked, one cleared from the strip, leaves three.
        assertEquals(3, grid.selectedVideoList.size());
        // The remaining clips are 2 + 3 + 4 = 9 s, allowed to be off by 0.2 s.
        assertEquals(9, merge(next(grid)), 0.2);
    }

    @Test
    public void mergesWithOneClipTrimmedToOneSecond() throws Exception {
        MargeVideoActivity grid = pickAll(2, 3, 4);
        UserFinalSelectedVideos list = next(grid);
        int pos = indexOf("c3.mp4");
        ((GridView) list.findViewById(R.id.id_dndgridview)).getChildAt(pos).findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        VideoEditActivity editor = (VideoEditActivity) Host.start(edit);
        VideoView video = editor.findViewById(R.id.videoView);
        // Fires the VideoView's prepared listener by hand, with a player created on the same path.
        shadowOf(video).getOnPreparedListener().onPrepared(MediaPlayer.create(editor, Uri.parse(shadowOf(video).getVideoPath())));
        RangeSeekBar<Integer> bar = editor.findViewById(R.id.rangeSeekBar);
        bar.setSelectedMinValue(1);
        bar.setSelectedMaxValue(2);
        // The listener is called directly with the new range of 1 to 2 s.
        ReflectionHelpers.<RangeSeekBar.OnRangeSeekBarChangeListener<Integer>>getField(bar, "listener").onRangeSeekBarValuesChanged(bar, 1, 2);
        editor.findViewById(R.id.iv_play).performClick();
        Host.idle(2500); // the clip plays; the chosen start must stay
        editor.findViewById(R.id.bt_save).performClick();
        // Waits until the editor finishes, then hands its result to the list as Android would.
        Host.waitFor(editor::isFinishing, 30000);
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Host.idle(500);
        // 2 s + the trimmed 1 s (2 − 1) + 4 s = 7 s.
        assertEquals(7, merge(list), 0.2);
    }
}
