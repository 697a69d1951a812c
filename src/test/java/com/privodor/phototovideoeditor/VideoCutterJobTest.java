package com.privodor.phototovideoeditor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.privodor.phototovideoeditor.activitys.CutterMainActivity;
import com.privodor.phototovideoeditor.activitys.FirstLoadActivity;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils.ThumbConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cutting a video, extracting its sound as MP3 or AAC, and setting that sound as the default ringtone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCutterJobTest {

    @Before
    public void setUp() throws Exception {
        Host.video(new File(Host.ext(), "DCIM/Camera/clip.mp4"), 6);
        Host.setUp(null);
        CutterMainActivity.selectedItems.clear(); // a new process has no folder list cached
    }

    @Test
    public void cutsTheChosenRangeAndListsIt() throws Exception {
        Activity cutter = openVideo(R.id.rl_video_cut);
        ViewGroup trimmer = cutter.findViewById(R.id.time_line);
        View strip = trimmer.getChildAt(1);
        drag(strip, 0f, 0.35f);
        drag(strip, 1f, 0.7f);
        click(trimmer, "Cut");
        File out = save(new File(AppConstants.cutVideoPath, "clip_cliporaCut.mp4"));
        assertEquals(2, Double.parseDouble(Host.probe(out, "format=duration")), 0.3);
        GridView grid = page(projects(cutter), 4).findViewById(R.id.gv_video);
        assertEquals(out.getPath(), ((VideoEntry) grid.getAdapter().getItem(0)).path);
    }

    @Test
    public void playsTheCutVideoWithAReadGrant() throws Exception {
        Activity cutter = openVideo(R.id.rl_video_cut);
        click(cutter.findViewById(R.id.time_line), "Cut");
        save(new File(AppConstants.cutVideoPath, "clip_cliporaCut.mp4"));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_play_video).performClick();
        Intent view = shadowOf(cutter).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0); // the player may read the content URI
    }

    @Test
    public void failedCutLetsTheUserLeave() throws Exception {
        Activity cutter = openVideo(R.id.rl_video_cut);
        assertTrue(new File(Host.ext(), "DCIM/Camera/clip.mp4").delete()); // removed, e.g. in the gallery, before saving
        click(cutter.findViewById(R.id.time_line), "Cut");
        leaveAfterFailure(cutter);
    }

    @Test
    public void failedSoundExtractionLetsTheUserLeave() throws Exception {
        Host.ffmpeg(new File(Host.ext(), "DCIM/Camera/clip.mp4"), "-f", "lavfi", "-i", "testsrc=d=6:s=320x240:r=25",
                "-c:v", "libx264", "-pix_fmt", "yuv420p"); // a video with no sound
        Activity extractor = openVideo(R.id.rl_mp3_cutter);
        extractor.findViewById(R.id.bt_convert).performClick();
        leaveAfterFailure(extractor);
        Activity cutter = openVideo(R.id.rl_video_cut);
        click(cutter.findViewById(R.id.time_line), "MP3");
        leaveAfterFailure(cutter);
    }

    @Test
    public void extractsMp3AndListsIt() throws Exception {
        Activity extractor = openVideo(R.id.rl_mp3_cutter);
        File out = extract(extractor, R.id.rb_mp3, "clip_cliporaAudio.mp3");
        RecyclerView list = page(projects(extractor), 1).findViewById(R.id.rv_video_mp3);
        Host.idle(500);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_music_name);
        assertEquals(out.getName(), name.getText().toString());
    }

    @Test
    public void playsExtractedAacAndSetsItAsDefaultRingtone() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Activity extractor = openVideo(R.id.rl_mp3_cutter);
        File out = extract(extractor, R.id.rb_aac, "clip_cliporaAudio.aac");
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_SETTINGS); // as the user allows it in the settings screen
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ringtone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_default).performClick();
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        try (Cursor row = context.getContentResolver().query(ringtone, new String[]{"_data"}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(out.getPath(), row.getString(0));
        }
        assertTrue(out.exists());
        ReflectionHelpers.<Dialog>getField(extractor, "saveDialog").findViewById(R.id.bt_play).performClick();
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(extractor, "mediaPlayer").isPlaying());
    }

    /** Home tile → folder list → the folder's video list → the job's screen for the one video. */
    private static Activity openVideo(int tile) throws Exception {
        Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), FirstLoadActivity.class));
        home.findViewById(tile).performClick();
        Host.idle(1000);
        Activity cutter = Host.next(home);
        RecyclerView folders = cutter.findViewById(R.id.rv_video);
        Host.waitFor(() -> folders.findViewHolderForAdapterPosition(0) != null, 20000);
        folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root).performClick();
        Host.idle(500);
        RecyclerView videos = cutter.findViewById(R.id.rv_video_list);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_root).performClick();
        Activity job = Host.next(cutter);
        // The screen's focused view (its VideoView), which Robolectric's getCurrentFocus doesn't report itself
        shadowOf(job).setCurrentFocus(job.getWindow().getDecorView().findFocus());
        return job;
    }

    /** Picks the format in the name dialog, saves, and checks the sound: one audio stream, the video's length. */
    private static File extract(Activity extractor, int format, String name) throws Exception {
        extractor.findViewById(R.id.bt_convert).performClick();
        ShadowDialog.getLatestDialog().findViewById(format).performClick();
        File out = save(new File(AppConstants.videoAudioPath, name));
        assertEquals("audio", Host.probe(out, "stream=codec_type"));
        assertEquals(6, Double.parseDouble(Host.probe(out, "format=duration")), 0.3);
        return out;
    }

    /** Presses Save in the name dialog and waits until ffmpeg has written the file and the dialog offers to close. */
    private static File save(File out) throws Exception {
        pressSave();
        assertTrue(out.exists());
        return out;
    }

    /** Presses Save in the name dialog and waits until ffmpeg has ended and the dialog offers to close. */
    private static void pressSave() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_save).performClick();
        Host.waitFor(() -> {
            View close = ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_dialog);
            return close != null && close.getVisibility() == View.VISIBLE;
        }, 60000);
    }

    /**
     * Presses Save in the name dialog; ffmpeg fails, the dialog stops its spinner and offers to close, and closing
     * leaves the screen.
     */
    private static void leaveAfterFailure(Activity job) throws Exception {
        pressSave();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.pb_load).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_dialog).performClick();
        assertTrue(job.isFinishing());
    }

    /** Closes the save dialog and follows the app back to My Projects. */
    private static Activity projects(Activity job) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_dialog).performClick();
        return Host.next(Host.next(job));
    }

    private static View page(Activity projects, int page) {
        assertEquals(page, ((android.support.v4.view.ViewPager) projects.findViewById(R.id.vp_my_project)).getCurrentItem());
        return ((FragmentActivity) projects).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_my_project + ":" + page).getView();
    }

    /** Drags a handle of the trimmer's strip from one place to another, as fractions of the strip. */
    private static void drag(View strip, float from, float to) {
        float width = strip.getWidth() - 2 * ThumbConfig.horizontalPadding;
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            float x = ThumbConfig.horizontalPadding + (i == 0 ? from : to) * width;
            strip.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 100, actions[i], x, strip.getHeight() / 2f, 0));
        }
        Host.idle(100);
    }

    private static void click(ViewGroup parent, String text) {
        ArrayList<View> views = new ArrayList<>();
        parent.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }
}
