package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privodor.phototovideoeditor.activitys.FirstLoadActivity;
import com.privodor.phototovideoeditor.activitys.MainActivity;
import com.privodor.phototovideoeditor.activitys.PhotoToVideoActivity;
import com.privodor.phototovideoeditor.fragment.MyGifFragment;
import com.privodor.phototovideoeditor.fragment.MyVideoFragment;
import com.privodor.phototovideoeditor.models.VideoEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 (with J3): from the home tile "new video", photos of a folder become an MP4 with a song and a filter, or a GIF,
 * which My Projects then lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToVideoJobTest {

    private static final String[] COLOURS = {"red", "green", "blue", "yellow"};

    @Test
    public void mp4WithSongAndFilter() throws Exception {
        PhotoToVideoActivity editor = openEditor();
        // the grey "Adele" thumbnail, 2 s per photo, then the song from the album list
        click(editor, R.id.bt_effect);
        RecyclerView filters = editor.findViewById(R.id.recycler_view);
        Host.waitFor(() -> filters.getAdapter().getItemCount() == 9, 10000);
        filters.scrollToPosition(7);
        Host.idle(500);
        filters.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.thumbnail).performClick();
        Host.waitFor(() -> editor.findViewById(R.id.pbHeaderProgress).getVisibility() != View.VISIBLE, 20000);
        click(editor, R.id.iv_timer);
        Dialog durations = ShadowDialog.getLatestDialog();
        ((RadioGroup) durations.findViewById(R.id.rg_duration)).getChildAt(2).performClick();
        durations.findViewById(R.id.bt_ok).performClick();
        click(editor, R.id.bt_music);
        click(editor, R.id.bt_add);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        Activity music = Host.start(pick.intent);
        GridView albums = music.findViewById(R.id.gv_album);
        Host.waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1, 10000);
        System.out.println("DBG0 decor=" + music.getWindow().getDecorView().getWidth() + " albums w=" + albums.getWidth() + " ch=" + albums.getChildCount() + " lay=" + music.getWindow().getDecorView().isLayoutRequested());
        albums.performItemClick(null, 0, 0);
        Host.idle(500);
        RecyclerView songs = music.findViewById(R.id.rv_music);
        System.out.println("DBG " + music.getFragmentManager().findFragmentById(R.id.fragm) + " " + songs.getAdapter() + " " + (songs.getAdapter() == null ? -1 : songs.getAdapter().getItemCount()) + " w=" + songs.getWidth() + " h=" + songs.getHeight() + " children=" + songs.getChildCount() + " attached=" + songs.isAttachedToWindow() + " shown=" + songs.isShown() + " lay=" + songs.isLayoutRequested() + " decor=" + music.getWindow().getDecorView().isLayoutRequested());
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_music).performClick();
        Host.idle(500);
        click(music, R.id.bt_apply);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(music).getResultIntent());
        assertEquals("song", ((TextView) editor.findViewById(R.id.tv_song_name)).getText().toString());

        Activity projects = save(editor, DialogInterface.BUTTON_POSITIVE);
        File mp4 = new File(Host.ext(), "Clipora Studio/Clipora Videos/Movie_Audio_Video.mp4");
        assertEquals("video\naudio", Host.probe(mp4, "stream=codec_type"));
        assertEquals(8.0, Double.parseDouble(Host.probe(mp4, "format=duration")), 0.5);
        // the red photo, dragged to the front of the strip, comes out grey
        int[] frame = rgb(mp4, 1);
        assertTrue(frame[0] < 150 && Math.abs(frame[0] - frame[1]) < 20 && Math.abs(frame[0] - frame[2]) < 20);
        assertEquals(mp4.getPath(), ((VideoEntry) listOn(projects, 2, MyVideoFragment.class).getItem(0)).path);
    }

    @Test
    public void gif() throws Exception {
        Activity projects = save(openEditor(), DialogInterface.BUTTON_NEGATIVE);
        File gif = new File(Host.ext(), "Clipora Studio/Clipora GIFs/PhotoToGif.gif");
        assertEquals("gif", Host.probe(gif, "stream=codec_name"));
        assertEquals(gif, listOn(projects, 6, MyGifFragment.class).getItem(0));
    }

    /** Four photos in DCIM/Trip and a song in Music; from the home tile to the editor with the photos picked. */
    private static PhotoToVideoActivity openEditor() throws Exception {
        for (String colour : COLOURS) {
            Host.ffmpeg(new File(Host.ext(), "DCIM/Trip/" + colour + ".jpg"), "-f", "lavfi", "-i",
                    "color=c=" + colour + ":s=320x240", "-frames:v", "1");
        }
        Host.ffmpeg(new File(Host.ext(), "Music/song.mp3"), "-f", "lavfi", "-i", "sine=d=20", "-metadata", "title=Song");
        Host.setUp(null);
        // frames only as time passes: the selection screen's swipe hint animates for ever
        ShadowChoreographer.setPaused(true); org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), FirstLoadActivity.class));
        click(home, R.id.iv_new_video);
        Activity main = Host.start(next(home));
        ((GridView) main.findViewById(R.id.gv_folder)).performItemClick(null, 0, 0);
        Host.idle(500);
        GridView photos = main.findViewById(R.id.gv_folder);
        int red = 0;
        for (int i = 0; i < COLOURS.length; i++) {
            photos.getChildAt(i).findViewById(R.id.iv_image).performClick();
            Host.idle(200);
            if (MainActivity.folders.get(0).getItems().get(i).getPath().endsWith("red.jpg")) red = i;
        }
        assertEquals("4", ((TextView) main.findViewById(R.id.tv_select_image_count)).getText().toString());
        drop(((GridView) main.findViewById(R.id.id_dndgridview)).getChildAt(0), red);
        click(main, R.id.bt_next);
        Activity selected = Host.start(next(main));
        assertTrue(selected.getIntent().getStringExtra("list_images").matches("\\[\\{\"path\":\"[^\"]*red.jpg\".*"));
        click(selected, R.id.bt_next);
        PhotoToVideoActivity editor = (PhotoToVideoActivity) Host.start(next(selected));
        Host.waitFor(() -> ((ViewPager) editor.findViewById(R.id.viewpager)).getAdapter() != null, 20000);
        return editor;
    }

    /** Next, the format button, then close on the save dialog; follows the way home and on to My Projects. */
    private static Activity save(PhotoToVideoActivity editor, int format) throws Exception {
        click(editor, R.id.bt_next);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(format).performClick();
        Host.idle(200);
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_dialog);
        Host.waitFor(() -> close.getVisibility() == View.VISIBLE, 90000);
        close.performClick();
        Intent home = next(editor);
        assertTrue(home.getBooleanExtra("loadmyvideo", false));
        return Host.start(next(Host.start(home)));
    }

    /** The adapter of the grid on the given page of My Projects, which holds one file. */
    private static ArrayAdapter<?> listOn(Activity projects, int page, Class<? extends Fragment> type) {
        assertEquals(page, ((ViewPager) projects.findViewById(R.id.vp_my_project)).getCurrentItem());
        for (Fragment fragment : ((FragmentActivity) projects).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                ArrayAdapter<?> adapter = (ArrayAdapter<?>) ((GridView) fragment.getView().findViewById(R.id.gv_video)).getAdapter();
                assertEquals(1, adapter.getCount());
                return adapter;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle(500);
    }

    private static Intent next(Activity activity) throws Exception {
        Intent[] intent = new Intent[1];
        Host.waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null && intent[0].getComponent() != null, 30000);
        return intent[0];
    }

    /** Drops the strip entry at position from onto the cell, as the drag started by a long press does. */
    private static void drop(View cell, int from) {
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", DragEvent.ACTION_DROP);
        ReflectionHelpers.setField(event, "mClipData", ClipData.newIntent("data", new Intent().putExtra("position", from)));
        View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(cell, "mListenerInfo"), "mOnDragListener");
        listener.onDrag(cell, event);
        Host.idle(200);
    }

    /** The mean colour of the video's frame at the given second. */
    private static int[] rgb(File video, int second) throws Exception {
        File raw = Host.ffmpeg(new File(video.getParent(), "frame.rgb"), "-ss", "" + second, "-i", video.getPath(),
                "-frames:v", "1", "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24");
        byte[] bytes = Files.readAllBytes(raw.toPath());
        raw.delete();
        return new int[]{bytes[0] & 255, bytes[1] & 255, bytes[2] & 255};
    }
}
