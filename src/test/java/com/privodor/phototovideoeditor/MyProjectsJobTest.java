/*
 * Exercises My Projects (MyProjectVideoListActivity), opened on a chosen pager page through
 * extraPagerType: 2 for saved videos, 1 for sounds made from videos and 3 for cut sounds. Each
 * test makes its media with Host and registers sounds in the MediaStore. It then drives clicks and
 * dialogs and checks the files, the MediaStore rows and the lists afterwards. writeSettings
 * changes the app-op behind the modify-system-settings switch, so one ringtone test can be sent to
 * the settings screen and brought back. Both ringtone tests end in contactGetsRingtone.
 */
package com.privodor.phototovideoeditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.privodor.phototovideoeditor.activitys.MyProjectVideoListActivity;
import com.privodor.phototovideoeditor.fragment.MyMp3CutterFragment;
import com.privodor.phototovideoeditor.fragment.MyVideoFragment;
import com.privodor.phototovideoeditor.fragment.MyVideoToMp3Fragment;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.MediaUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Projects: a saved video is listed, played and deleted; two saved sounds are shared, then deleted; a saved sound
 * becomes a contact's ringtone, and so does a cut sound.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyProjectsJobTest {

    private static MyProjectVideoListActivity open(int page) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyProjectVideoListActivity.class);
        // The page number travels as extraPagerType. The cast relies on Host.start returning the
        // activity that the intent names.
        return (MyProjectVideoListActivity) Host.start(intent.putExtra(AppConstants.extraPagerType, page));
    }

    private static <T extends Fragment> T page(MyProjectVideoListActivity activity, Class<T> type) {
        // Returns the first fragment of the wanted class in the manager's list. If none is
        // attached, an AssertionError names the class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The user's "modify system settings" switch for the app. */
    private static void writeSettings(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the shadow AppOpsManager's mode for OPSTR_WRITE_SETTINGS under this app's uid and
        // package, so later checks of that op in the test see the new mode.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Failing here with a clear message is better than a NullPointerException at the caller.
        if (intent == null) throw new AssertionError("nothing started");
        return intent;
    }

    @Test
    public void savedVideoOpensInPlayerAndDeletes() throws Exception {
        // A 2 s video is placed in the video folder before Host.setUp, so the My Videos page finds
        // it when it opens.
        File video = Host.video(new File(Host.ext(), AppConstants.videoFolderPath + "/Movie_Video1.mp4"), 2);
        Host.setUp(null);
        MyProjectVideoListActivity list = open(2);
        ViewGroup grid = page(list, MyVideoFragment.class).getView().findViewById(R.id.gv_video);
        grid.getChildAt(0).findViewById(R.id.iv_video).performClick();
        Intent play = next(list);
        // The player must receive the file's absolute path under videopath.
        assertEquals(video.getAbsolutePath(), play.getStringExtra("videopath"));
        Activity player = Host.start(play);
        player.findViewById(R.id.vid_delete).performClick();
        // The positive button of the delete confirmation carries out the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // RESULT_OK goes back to the list for the play request, so after the idle the page should
        // show its empty-state view.
        shadowOf(list).receiveResult(play, Activity.RESULT_OK, new Intent());
        Host.idle(500);
        View empty = page(list, MyVideoFragment.class).getView().findViewById(R.id.tv_no_video);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(video.exists());
        // Zero rows in the video MediaStore shows that the delete also removed the file's
        // MediaStore entry.
        try (Cursor cursor = list.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void twoSoundsSharedThenDeleted() throws Exception {
        Host.setUp(null);
        File[] sounds = new File[2];
        for (int i = 0; i < 2; i++) {
            // Both sounds go under videoAudioPath, the folder that page 1 lists, and are added to
            // the MediaStore one by one.
            sounds[i] = Host.ffmpeg(new File(AppConstants.videoAudioPath, "Sound" + i + ".mp3"), "-f", "lavfi", "-i", "sine=d=2");
            MediaUtils.addAudioToMediaStore(RuntimeEnvironment.getApplication(), sounds[i].getAbsolutePath());
        }
        MyProjectVideoListActivity list = open(1);
        RecyclerView rows = page(list, MyVideoToMp3Fragment.class).getView().findViewById(R.id.rv_video_mp3);
        // The starting count is kept, because the page may list other entries; the check after
        // deleting compares against it.
        int listed = rows.getAdapter().getItemCount();
        // A long click on row 0 starts multi-selection, and a plain click on row 1 adds it, so the
        // share and delete buttons act on two items.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_music).performLongClick();
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_music).performClick();
        list.findViewById(R.id.iv_share_music).performClick();
        // The share intent must carry both selected files as EXTRA_STREAM entries.
        assertEquals(2, next(list).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        list.findViewById(R.id.iv_delete_music).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(500);
        for (File sound : sounds) assertFalse(sound.exists());
        // The adapter is fetched again from the page's current view. A null adapter counts as an
        // empty list.
        RecyclerView.Adapter<?> rest = ((RecyclerView) page(list, MyVideoToMp3Fragment.class).getView().findViewById(R.id.rv_video_mp3)).getAdapter();
        assertEquals(listed - 2, rest == null ? 0 : rest.getItemCount());
        // The LIKE pattern matches only paths under videoAudioPath that start with Sound, that is,
        // the two test files.
        try (Cursor cursor = list.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_data LIKE ?",
                new String[]{AppConstants.videoAudioPath + "/Sound%"}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void savedSoundBecomesContactRingtone() throws Exception {
        Host.setUp(null);
        File sound = Host.ffmpeg(new File(AppConstants.videoAudioPath, "Song.mp3"), "-f", "lavfi", "-i", "sine=d=2");
        MediaUtils.addAudioToMediaStore(RuntimeEnvironment.getApplication(), sound.getAbsolutePath());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Ann");
        Uri ann = resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        // MODE_ERRORED denies the write-settings op, so tapping the ringtone button has to start
        // the settings screen first.
        writeSettings(AppOpsManager.MODE_ERRORED);
        MyProjectVideoListActivity list = open(1);

        RecyclerView rows = page(list, MyVideoToMp3Fragment.class).getView().findViewById(R.id.rv_video_mp3);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ringtone).performClick();
        Host.idle(500);
        Intent settings = next(list);
        // The op is allowed before the result comes back, so the screen finds the permission
        // granted when it resumes the ringtone flow.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(list).receiveResult(settings, Activity.RESULT_OK, null);
        Host.idle(500);
        contactGetsRingtone(list, ann, sound);
    }

    @Test
    public void cutSoundBecomesContactRingtone() throws Exception {
        Host.setUp(null);
        File sound = Host.ffmpeg(new File(AppConstants.musicCutterPath, "Cut.mp3"), "-f", "lavfi", "-i", "sine=d=2");
        MediaUtils.addAudioToMediaStore(RuntimeEnvironment.getApplication(), sound.getAbsolutePath());
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, "Bob");
        Uri bob = RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
        // The op is allowed from the start here, so the ringtone dialog opens without a detour
        // through settings.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        MyProjectVideoListActivity list = open(3);

        // Page 3 shows the files under musicCutterPath in rv_mp3_cutter.
        RecyclerView rows = page(list, MyMp3CutterFragment.class).getView().findViewById(R.id.rv_mp3_cutter);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ringtone).performClick();
        Host.idle(500);
        contactGetsRingtone(list, bob, sound);
    }

    /** Taps "contact" in the ringtone dialog, picks the only contact and checks that its ringtone is the sound. */
    private static void contactGetsRingtone(MyProjectVideoListActivity list, Uri contact, File sound) throws Exception {
        // bt_contact in the ringtone dialog starts the contact chooser, which the next line opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_contact).performClick();
        Activity choose = Host.start(next(list));
        ListView contacts = choose.findViewById(R.id.lv_contacts);
        // Passing the row's item id lets the chooser's click handler tell which contact was
        // picked.
        contacts.performItemClick(contacts.getChildAt(0), 0, contacts.getItemIdAtPosition(0));

        ContentResolver resolver = list.getContentResolver();
        // CUSTOM_RINGTONE holds a content URI as a string, so it is queried again below to get the
        // file path.
        try (Cursor cursor = resolver.query(contact, new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            cursor.moveToFirst();
            // The _data column of that media row must be the sound's absolute path.
            try (Cursor media = resolver.query(Uri.parse(cursor.getString(0)), new String[]{"_data"}, null, null, null)) {
                media.moveToFirst();
                assertEquals(sound.getAbsolutePath(), media.getString(0));
            }
        }
    }
}
