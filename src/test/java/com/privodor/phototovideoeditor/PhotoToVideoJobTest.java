package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.privodor.phototovideoeditor.activitys.FirstLoadActivity;
import com.privodor.phototovideoeditor.activitys.MainActivity;
import com.privodor.phototovideoeditor.activitys.PhotoToVideoActivity;
import com.privodor.phototovideoeditor.activitys.ShareVideo;
import com.privodor.phototovideoeditor.adapter.PhotoFolderAdapter;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home tile "new video", photos of a folder become an MP4 with a song and a filter, or a GIF,
 * which My Projects then lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToVideoJobTest {

    /** The photos' colours, each with its own grey level. */
    private static final String[] COLOURS = {"red", "lime", "blue", "yellow"};

    /** The photos that the last visit sent to the slideshow, in order, as the JSON list that carries them. */
    private static String picked;

    @Test
    public void mp4WithSongAndFilter() throws Exception {
        PhotoToVideoActivity editor = openEditor(home(), COLOURS.length);
        // the grey "Adele" thumbnail, 2 s per photo, then the song from the album list
        filter(editor, 7);
        duration(editor, 2);
        addSong(editor);
        assertEquals("Song", ((TextView) editor.findViewById(R.id.tv_song_name)).getText().toString());

        Activity projects = save(editor, DialogInterface.BUTTON_POSITIVE);
        File mp4 = new File(Host.ext(), "Clipora Studio/Clipora Videos/Movie_Audio_Video.mp4");
        assertEquals("video\naudio", Host.probe(mp4, "stream=codec_type"));
        assertEquals(8.0, Double.parseDouble(Host.probe(mp4, "format=duration")), 0.5);
        assertGrey(mp4, 1);
        assertEquals(mp4.getPath(), ((VideoEntry) listOn(projects, 2, MyVideoFragment.class).getItem(0)).path);
    }

    @Test
    public void gifWithSaturation() throws Exception {
        Activity home = home();
        Activity projects = save(saturated(openEditor(home, COLOURS.length)), DialogInterface.BUTTON_NEGATIVE);
        File gif = new File(Host.ext(), "Clipora Studio/Clipora GIFs/PhotoToGif.gif");
        assertEquals("gif", Host.probe(gif, "stream=codec_name"));
        assertPhotosInOrder(gif, COLOURS.length);
        assertEquals(gif, listOn(projects, 6, MyGifFragment.class).getItem(0));
        // a second visit to the tile counts its picks from 0
        save(saturated(openEditor(home, 2)), DialogInterface.BUTTON_NEGATIVE);
        assertPhotosInOrder(new File(Host.ext(), "Clipora Studio/Clipora GIFs/PhotoToGif1.gif"), 2);
    }

    /** A smaller pick on a later start, after a larger one that was not saved: the editor's frame folder holds only its own photos. */
    @Test
    public void smallerPickGetsOnlyItsFrames() throws Exception {
        openEditor(home(), COLOURS.length);
        PhotoToVideoActivity editor = openEditor(home(), 2);
        assertEquals(2, new File(editor.getIntent().getStringExtra("video_image_path")).list().length);
    }

    /** Back on the share screen of a made video leaves it. */
    @Test
    public void backLeavesShareScreen() throws Exception {
        Host.setUp(null);
        File video = Host.video(new File(Host.ext(), "Clipora Studio/Clipora Videos/Movie.mp4"), 1);
        Activity share = start(new Intent(RuntimeEnvironment.getApplication(),
                ShareVideo.class).putExtra("video_Path", video.getPath()));
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    /** The preview stops where it is when the finger leaves its bar, and when play is tapped after a filter. */
    @Test
    public void previewStopsAfterDragAndAfterFilter() throws Exception {
        PhotoToVideoActivity editor = openEditor(home(), COLOURS.length);
        duration(editor, 8);
        until(() -> editor.findViewById(R.id.sb_music).getWidth() > 0);
        slide(editor.findViewById(R.id.sb_music));
        assertStill(editor);
        click(editor, R.id.iv_play);
        filter(editor, 0);
        click(editor, R.id.iv_play);
        assertStill(editor);
    }

    /** After a filter, the brightness bar then the saturation bar slid to the left end: each photo darkened once, then grey. */
    @Test
    public void editsAfterFilterApplyOnce() throws Exception {
        PhotoToVideoActivity editor = openEditor(home(), COLOURS.length);
        filter(editor, 0);
        ((TabLayout) editor.findViewById(R.id.tabs)).getTabAt(1).select();
        until(() -> editor.findViewById(R.id.sb_brightness) != null && editor.findViewById(R.id.sb_brightness).getWidth() > 0);
        for (int bar : new int[]{R.id.sb_brightness, R.id.sb_saturation}) {
            Dialog applying = dialogAfter(() -> slide(editor.findViewById(bar)));
            until(() -> !applying.isShowing());
        }
        Matcher photo = Pattern.compile("\"path\":\"[^\"]*/(\\w+)\\.jpg\"").matcher(picked);
        SeekBar preview = editor.findViewById(R.id.sb_music);
        for (int i = 0; photo.find(); i++) {
            int c = Color.parseColor(photo.group(1));
            int grey = (int) (0.299 * Math.max(0, (c >> 16 & 255) - 100) + 0.587 * Math.max(0, (c >> 8 & 255) - 100)
                    + 0.114 * Math.max(0, (c & 255) - 100));
            preview.setProgress(i * 1000 + 500);
            Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_img)).getDrawable()).getBitmap();
            assertEquals(photo.group(1), grey, Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)), 8);
        }
    }

    /** A song added and then deleted stays silent when the photo duration changes. */
    @Test
    public void deletedSongStaysSilent() throws Exception {
        PhotoToVideoActivity editor = openEditor(home(), COLOURS.length);
        addSong(editor);
        click(editor, R.id.bt_add);
        assertEquals("", ((TextView) editor.findViewById(R.id.tv_song_name)).getText().toString());
        duration(editor, 2);
        MediaPlayer player = ReflectionHelpers.getField(editor, "musicPlayer");
        assertTrue(player == null || !player.isPlaying());
    }

    /** The duration dialog's button at the index (1 s, 1.5 s, 2 s, 2.5 s, ... 6 s), whose OK restarts the preview. */
    private static void duration(PhotoToVideoActivity editor, int index) {
        Dialog durations = dialogAfter(() -> click(editor, R.id.iv_timer));
        ((RadioGroup) durations.findViewById(R.id.rg_duration)).getChildAt(index).performClick();
        durations.findViewById(R.id.bt_ok).performClick();
        settle();
    }

    /** The music panel's add button, then the song from the album list, applied. */
    private static void addSong(PhotoToVideoActivity editor) throws Exception {
        click(editor, R.id.bt_music);
        click(editor, R.id.bt_add);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        Activity music = start(pick.intent);
        GridView albums = music.findViewById(R.id.gv_album);
        until(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        albums.performItemClick(null, 0, 0);
        until(() -> item(music, R.id.rv_music, 0) != null);
        item(music, R.id.rv_music, 0).findViewById(R.id.rl_music).performClick();
        until(() -> "Song".contentEquals(((TextView) music.findViewById(R.id.rl_play_music).findViewById(R.id.tv_music_name)).getText()));
        click(music, R.id.bt_apply);
        assertTrue(music.isFinishing());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(music).getResultIntent());
    }

    /** The effect panel's filter thumbnail at the position tapped, and its filter applied to the photos. */
    private static void filter(PhotoToVideoActivity editor, int position) {
        click(editor, R.id.bt_effect);
        RecyclerView filters = editor.findViewById(R.id.recycler_view);
        until(() -> filters.getAdapter().getItemCount() == 9);
        filters.scrollToPosition(position);
        until(() -> item(editor, R.id.recycler_view, position) != null);
        item(editor, R.id.recycler_view, position).findViewById(R.id.thumbnail).performClick();
        until(() -> editor.findViewById(R.id.pbHeaderProgress).getVisibility() != View.VISIBLE);
    }

    /** The preview's bar stands still while time passes: the preview is stopped. */
    private static void assertStill(PhotoToVideoActivity editor) {
        SeekBar bar = editor.findViewById(R.id.sb_music);
        int at = bar.getProgress();
        settle();
        assertEquals(at, bar.getProgress());
    }

    /** The edit tab's saturation bar slid to the left end: grey. */
    private static PhotoToVideoActivity saturated(PhotoToVideoActivity editor) {
        click(editor, R.id.bt_effect);
        ((TabLayout) editor.findViewById(R.id.tabs)).getTabAt(1).select();
        until(() -> editor.findViewById(R.id.sb_saturation) != null && editor.findViewById(R.id.sb_saturation).getWidth() > 0);
        Dialog applying = dialogAfter(() -> slide(editor.findViewById(R.id.sb_saturation)));
        until(() -> !applying.isShowing());
        return editor;
    }

    /** Four photos in DCIM/Trip and a song in Music; the home screen. */
    private static Activity home() throws Exception {
        for (String colour : COLOURS) {
            Host.ffmpeg(new File(Host.ext(), "DCIM/Trip/" + colour + ".jpg"), "-f", "lavfi", "-i",
                    "color=c=" + colour + ":s=320x240", "-frames:v", "1");
        }
        Host.ffmpeg(new File(Host.ext(), "Music/song.mp3"), "-f", "lavfi", "-i", "sine=d=20", "-metadata", "title=Song",
                "-metadata", "album=Tunes");
        Host.setUp(null);
        Host.online();
        // The swipe hint restarts its animation forever: frames run only as the clock moves, not in one idle.
        ShadowChoreographer.setPaused(true);
        // A new process holds no folders yet; a test left in the editor keeps its picks in this static list.
        MainActivity.folders.clear();
        return start(new Intent(RuntimeEnvironment.getApplication(), FirstLoadActivity.class));
    }

    /** From the home tile to the editor with the photos of the first count colours picked, red moved first. */
    private static PhotoToVideoActivity openEditor(Activity home, int count) throws Exception {
        click(home, R.id.iv_new_video);
        Activity main = start(started(home));
        until(() -> ((GridView) main.findViewById(R.id.gv_folder)).getCount() > 0);
        // a saved GIF also lands in Pictures, so the folder is found by its name
        int trip = 0;
        while (!MainActivity.folders.get(trip).getName().equals("Trip")) trip++;
        ((GridView) main.findViewById(R.id.gv_folder)).performItemClick(null, trip, 0);
        until(() -> ((GridView) main.findViewById(R.id.gv_folder)).getChildCount() == COLOURS.length
                && ((GridView) main.findViewById(R.id.gv_folder)).getAdapter() instanceof PhotoFolderAdapter);
        int red = 0, picks = 0;
        for (int i = 0; i < COLOURS.length; i++) {
            String name = new File(MainActivity.folders.get(trip).getItems().get(i).getPath()).getName();
            if (java.util.Arrays.asList(COLOURS).indexOf(name.replace(".jpg", "")) >= count) continue;
            ((GridView) main.findViewById(R.id.gv_folder)).getChildAt(i).findViewById(R.id.iv_image).performClick();
            settle();
            if (name.equals("red.jpg")) red = picks;
            picks++;
        }
        assertEquals(count, MainActivity.selectedCount);
        assertEquals("" + count, ((TextView) main.findViewById(R.id.tv_select_image_count)).getText().toString());
        GridView strip = main.findViewById(R.id.id_dndgridview);
        until(() -> strip.getChildCount() == count);
        drop(strip.getChildAt(0), red);
        click(main, R.id.bt_next);
        Activity selected = start(started(main));
        picked = selected.getIntent().getStringExtra("list_images");
        assertTrue(picked.matches("\\[\\{\"path\":\"[^\"]*red.jpg\".*"));
        click(selected, R.id.bt_next);
        PhotoToVideoActivity editor = (PhotoToVideoActivity) start(started(selected));
        until(() -> ((ViewPager) editor.findViewById(R.id.viewpager)).getAdapter() != null);
        return editor;
    }

    /** Next, the format button, then close on the save dialog; follows the way home and on to My Projects. */
    private static Activity save(PhotoToVideoActivity editor, int format) throws Exception {
        Dialog formats = dialogAfter(() -> click(editor, R.id.bt_next));
        Dialog saving = dialogAfter(() -> ((android.support.v7.app.AlertDialog) formats).getButton(format).performClick());
        View close = saving.findViewById(R.id.iv_close_dialog);
        Host.waitFor(() -> close.getVisibility() == View.VISIBLE, 120000);
        close.performClick();
        Intent home = started(editor);
        assertTrue(home.getBooleanExtra("loadmyvideo", false));
        return start(started(start(home)));
    }

    /** The adapter of the grid on the given page of My Projects, which holds one file. */
    private static ArrayAdapter<?> listOn(Activity projects, int page, Class<? extends Fragment> type) {
        assertEquals(page, ((ViewPager) projects.findViewById(R.id.vp_my_project)).getCurrentItem());
        for (Fragment fragment : ((FragmentActivity) projects).getSupportFragmentManager().getFragments()) {
            if (!type.isInstance(fragment)) continue;
            ArrayAdapter<?> adapter = (ArrayAdapter<?>) ((GridView) fragment.getView().findViewById(R.id.gv_video)).getAdapter();
            assertEquals(1, adapter.getCount());
            return adapter;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Activity start(Intent intent) throws Exception {
        Activity activity = Host.start(intent);
        settle();
        return activity;
    }

    /** The next activity the given one started, waiting for it as it may come from background work. */
    private static Intent started(Activity activity) {
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null && intent[0].getComponent() != null);
        return intent[0];
    }

    /** A click on a view bound by ButterKnife, whose clicks count only once the previous click has been let go. */
    private static void click(Activity activity, int id) {
        until(() -> ReflectionHelpers.<Boolean>getStaticField(DebouncingOnClickListener.class, "enabled"));
        activity.findViewById(id).performClick();
        settle();
    }

    /** The row at the position of the list, once it is laid out. */
    private static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static Dialog dialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Lets some frames pass: the choreographer is paused, so each idle runs about one. */
    private static void settle() {
        for (int i = 0; i < 10; i++) Host.idle(50);
    }

    private static void until(java.util.function.BooleanSupplier condition) {
        try {
            Host.waitFor(condition, 30000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Drops the strip entry at position from onto the cell, as the drag started by a long press does. */
    private static void drop(View cell, int from) {
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", DragEvent.ACTION_DROP);
        ReflectionHelpers.setField(event, "mClipData", ClipData.newIntent("data", new Intent().putExtra("position", from)));
        View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(cell, "mListenerInfo"), "mOnDragListener");
        listener.onDrag(cell, event);
        settle();
    }

    /** A finger put on the bar and slid to its left end. */
    private static void slide(View bar) {
        long time = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** The GIF's frames are grey and show each picked photo in turn, at the photo's own grey level. */
    private static void assertPhotosInOrder(File gif, int count) throws Exception {
        Matcher photo = Pattern.compile("\"path\":\"[^\"]*/(\\w+)\\.jpg\"").matcher(picked);
        java.util.List<Integer> expected = new java.util.ArrayList<>();
        while (photo.find()) {
            int c = Color.parseColor(photo.group(1));
            expected.add((int) (0.299 * (c >> 16 & 255) + 0.587 * (c >> 8 & 255) + 0.114 * (c & 255)));
        }
        assertEquals(count, expected.size());
        byte[] rgb = pixels(gif, "-i", gif.getPath(), "-vsync", "0");
        java.util.List<Integer> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rgb.length; i += 3) {
            int r = rgb[i] & 255, g = rgb[i + 1] & 255, b = rgb[i + 2] & 255;
            assertTrue(r + "," + g + "," + b, Math.abs(r - g) < 20 && Math.abs(r - b) < 20);
            if (shown.isEmpty() || Math.abs(shown.get(shown.size() - 1) - r) > 20) shown.add(r);
        }
        assertEquals(expected.toString(), count, shown.size());
        for (int i = 0; i < count; i++) assertEquals(expected + " " + shown, expected.get(i), shown.get(i), 20);
    }

    /** The frame at the given second is grey and dark: the red photo first, without its colour. */
    private static void assertGrey(File video, int second) throws Exception {
        byte[] rgb = pixels(video, "-ss", "" + second, "-i", video.getPath(), "-frames:v", "1");
        int r = rgb[0] & 255, g = rgb[1] & 255, b = rgb[2] & 255;
        assertTrue(r + "," + g + "," + b, r < 150 && Math.abs(r - g) < 20 && Math.abs(r - b) < 20);
    }

    /** The frames that ffmpeg reads with the given input options, each shrunk to one RGB pixel. */
    private static byte[] pixels(File video, String... input) throws Exception {
        String[] args = java.util.Arrays.copyOf(input, input.length + 6);
        System.arraycopy(new String[]{"-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24"}, 0, args, input.length, 6);
        File raw = Host.ffmpeg(new File(video.getParent(), "frames.rgb"), args);
        byte[] rgb = Files.readAllBytes(raw.toPath());
        raw.delete();
        return rgb;
    }
}
