/*
 * Drives the music cutting screens end to end under Robolectric. setUp writes a 20 s tone tagged
 * MySong/MyAlbum into Music and then calls Host.setUp, so each test finds one album with one song.
 * The cutter test and the collage test both go through openFirstSong and then trim, which types a
 * 3 to 8 s range, saves, and checks that the returned .m4a lasts about 5 s. They differ only in
 * the save button and the result extra they read. The last two tests cover leaving the screens:
 * the collage screen must end its player and leave nothing on the main looper, and the album
 * screen must finish cleanly when its query is still pending.
 */
package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.privodor.phototovideoeditor.activitys.CollageMusicAlbumActivity;
import com.privodor.phototovideoeditor.activitys.FirstLoadActivity;
import com.privodor.phototovideoeditor.activitys.MusicAlbumActivity;
import com.privodor.phototovideoeditor.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cutting a song with the music cutter and with the collage's music panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicTrimJobTest {

    @Before
    public void setUp() throws Exception {
        // The tone is made before Host.setUp, so the file is on external storage before any screen
        // looks for music.
        Host.ffmpeg(new File(Host.ext(), "Music/song.mp3"), "-f", "lavfi", "-i", "sine=d=20",
                "-metadata", "title=MySong", "-metadata", "album=MyAlbum");
        Host.setUp(null);
    }

    @Test
    public void musicCutterSavesTheCutAndListsIt() throws Exception {
        Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), FirstLoadActivity.class));
        home.findViewById(R.id.ll_music_cut).performClick();
        // The idle lets the click's work run, so Host.next can find the activity it started.
        Host.idle(1000);
        Activity albums = Host.next(home);
        openFirstSong(albums);
        // The request is taken from the album screen, because the song row's trim button there
        // starts the editor. The same Intent is handed back in receiveResult below, so the album
        // screen sees its own request answered.
        Intent request = shadowOf(albums).getNextStartedActivity();
        Activity editor = Host.start(request);
        // tv_save and trim_music_path are the cutter's save button and result extra. The collage
        // test passes its own pair to the same helper.
        File out = trim(editor, R.id.tv_save, "trim_music_path");
        assertTrue(out.getPath().startsWith(AppConstants.musicCutterPath));
        // Returning the editor's result to the album screen makes it start another screen.
        // Host.next is then applied twice: first to what the album screen starts, then to what
        // that screen starts, which must be My Projects.
        shadowOf(albums).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Activity projects = Host.next(Host.next(albums));
        // Page 3 of the pager is where the test expects the cutter's files.
        assertEquals(3, ((android.support.v4.view.ViewPager) projects.findViewById(R.id.vp_my_project)).getCurrentItem());
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // tag finds the fragment at position 3.
        RecyclerView list = ((FragmentActivity) projects).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_my_project + ":3").getView().findViewById(R.id.rv_mp3_cutter);
        // The idle gives the RecyclerView time to bind its rows before position 0 is read.
        Host.idle(500);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_music_name);
        // Row 0 must show the new file's name, so the new cut is listed first.
        assertEquals(out.getName(), name.getText().toString());
    }

    @Test
    public void collageMusicPanelTrimsTheSong() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMusicAlbumActivity.class);
        // The collage flag sends the album screen into its collage mode, with tv_trim as the save
        // button and music_path as the result extra.
        intent.putExtra(AppConstants.extraFlag, AppConstants.collageExtraKey);
        Activity collage = Host.start(intent);
        openFirstSong(collage);
        File out = trim(collage, R.id.tv_trim, "music_path");
        // The collage panel writes to one fixed name under trimAudioFolder, so the whole path is
        // compared, not a prefix.
        assertEquals(new File(Host.ext(), AppConstants.trimAudioFolder + "/trimaudio.m4a").getPath(), out.getPath());
        assertTrue(shadowOf(collage).getResultIntent().getBooleanExtra("isTrim", false));
    }

    /** Opens the trim panel twice, then backs out: the preview player is released and the time-field updater stops. */
    @Test
    public void leavingTheCollageMusicScreenReleasesItsPlayerAndStopsItsTimer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageMusicAlbumActivity.class);
        intent.putExtra(AppConstants.extraFlag, AppConstants.collageExtraKey);
        // The activity is built with a controller instead of Host.start, so the test can drive
        // pause, stop and destroy itself after finishing.
        ActivityController<CollageMusicAlbumActivity> controller = Robolectric.buildActivity(CollageMusicAlbumActivity.class, intent).setup();
        Activity collage = controller.get();
        openFirstSong(collage);
        EditText end = collage.findViewById(R.id.endtext);
        // A filled End field is the sign that the song has loaded in the trim panel.
        Host.waitFor(() -> end.getText().length() > 0, 60000);
        collage.onBackPressed();
        collage.findViewById(R.id.bt_trim).performClick();
        // After bt_trim reopens the panel, the test waits until the latest dialog has closed
        // before backing out.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 60000);
        collage.onBackPressed();
        collage.onBackPressed();
        // The repeated backs unwind the open panels until the activity itself finishes.
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
        // The lifecycle is run down to destroy, so the release code in those callbacks has run
        // before the checks.
        controller.pause().stop().destroy();
        Host.idle(10000);
        // mediaPlayer is read by reflection. ShadowMediaPlayer reports END only after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ReflectionHelpers.<MediaPlayer>getField(collage, "mediaPlayer")).getState());
        // Duration.ZERO as the next scheduled time means nothing is still posted on the main
        // looper, so the time-field updater has not re-posted itself.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Back before the album query has run (the background work is held until the screen is gone). */
    @Test
    public void backBeforeTheMusicAlbumsLoadLeavesQuietly() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTasks now go to a PausedExecutorService, which runs nothing until runAll. This
        // keeps the album query pending while back is pressed.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicAlbumActivity.class);
        intent.putExtra(AppConstants.extraFlag, AppConstants.extraAudioCut);
        ActivityController<MusicAlbumActivity> controller = Robolectric.buildActivity(MusicAlbumActivity.class, intent).setup();
        controller.get().findViewById(R.id.iv_back).performClick();
        assertTrue(controller.get().isFinishing());
        // The screen is destroyed before the held work runs.
        controller.pause().stop().destroy();
        // Running the query only now makes its completion reach a destroyed activity. The test
        // passes as long as nothing throws here or in the idle after it.
        background.runAll();
        Host.idle(500);
    }

    /** First album in the grid, then the trim button of its first song. */
    private static void openFirstSong(Activity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.gv_album);
        // Waits up to 60 s for the background album query to fill the grid's adapter.
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 60000);
        // A row view is built straight from the adapter for position 0, because the grid may not
        // have laid out a child yet.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Host.idle(500);
        RecyclerView songs = activity.findViewById(R.id.rv_music);
        // The song list fills in after the album click, so row 0's view holder is polled for up to
        // 20 s.
        Host.waitFor(() -> songs.findViewHolderForAdapterPosition(0) != null, 20000);
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_trim).performClick();
        Host.idle(500);
    }

    /** Waits for the waveform, types 3 s to 8 s in Start and End, presses save and checks the 5 s file it returns under extra. */
    private static File trim(Activity activity, int save, String extra) throws Exception {
        EditText start = activity.findViewById(R.id.starttext);
        EditText end = activity.findViewById(R.id.endtext);
        Host.waitFor(() -> end.getText().length() > 0, 60000);
        start.requestFocus();
        // Start is set to 3 and End to 8, for a 5 s span. Each field gets focus first, as it would
        // when a user types.
        start.setText("3");
        end.requestFocus();
        end.setText("8");
        activity.findViewById(save).performClick();
        // Saving runs off the main thread, and finishing the activity is the sign that it is done.
        Host.waitFor(activity::isFinishing, 60000);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File out = new File(shadowOf(activity).getResultIntent().getStringExtra(extra));
        assertTrue(out.getName().endsWith(".m4a"));
        // The expected 5 is 8 minus 3. The probed duration may differ from it by up to 0.3 s.
        assertEquals(5, Double.parseDouble(Host.probe(out, "format=duration")), 0.3);
        return out;
    }
}
