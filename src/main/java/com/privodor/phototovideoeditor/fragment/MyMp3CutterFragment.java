/*
 * Lists the audio files in MediaStore whose path starts with AppConstants.musicCutterPath, newest
 * first, in a vertical RecyclerView, or shows an empty-state text when none match. The adapter
 * gets two listeners. Picking a path opens a dialog that plays the file with a live waveform. The
 * other callback opens a dialog for setting the file as the default ringtone or for a contact,
 * once the write-settings permission is granted. While that permission is missing, the path waits
 * in pendingRingtonePath until onActivityResult with request 300 finishes the job. Checkbox
 * toggles update the static selection list and selection type on MyProjectVideoListActivity.
 */
package com.privodor.phototovideoeditor.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.activitys.MyProjectVideoListActivity;
import com.privodor.phototovideoeditor.adapter.MyProjectMusicListAdapter;
import com.privodor.phototovideoeditor.listeners.NamedBooleanListener;
import com.privodor.phototovideoeditor.listeners.PathListener;
import com.privodor.phototovideoeditor.models.Track;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyTextView;
import com.privodor.phototovideoeditor.widget.VisualizerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyMp3CutterFragment extends Fragment {
    /**
     * Filled from the "param1" and "param2" fragment arguments in onCreate; both stay null when no
     * arguments were given.
     */
    private String param1Value;
    private String param2Value;
    Context context;
    @BindView(R.id.rv_mp3_cutter)
    RecyclerView rv_mp3_cutter;
    @BindView(R.id.tv_no_data)
    MyTextView tv_no_data;
    /**
     * Built by loadMusicList in onCreateView and handed to the adapter, ordered by date_added
     * descending.
     */
    ArrayList<Track> musicList;
    PathListener itemListener;
    NamedBooleanListener selectionListener;
    /**
     * Request code passed when the contact chooser activity is started from the ringtone dialog.
     */
    int contactRequestCode = 1;
    /**
     * Per-position checked flags shared with the adapter; the map is created with the fragment and
     * not reset in onCreateView, so a recreated view reuses it.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Path waiting for the write-settings grant, set in onPathRemoved and read by onActivityResult
     * for request code 300.
     */
    String pendingRingtonePath;
    private Callback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.param1Value = getArguments().getString("param1");
            this.param2Value = getArguments().getString("param2");
        }
    }

    /**
     * Inflates and binds the views, then sets context before loadMusicList and the listeners,
     * because the query uses its content resolver. Both listeners are built before the adapter,
     * which receives them in its constructor.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_mp3_cutter, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        musicList = loadMusicList();

        itemListener = new PathListener() {
            @Override
            public void onPathSelected(String path) {
                showPlayerDialog(path);
            }

            // Routes to the ringtone dialog; the permission check decides whether it shows now or
            // after the settings screen returns.
            @Override
            public void onPathRemoved(String path) {
                // Below API 23 writing settings needs no runtime grant, so canWrite stays true and
                // the dialog is shown at once.
                boolean canWrite = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    canWrite = Settings.System.canWrite(context);
                }
                Log.e("permission", "====>>>" + canWrite);
                if (canWrite) {
                    showRingtoneDialog(path);
                } else {
                    // Remember the file and ask for the write-settings permission first
                    pendingRingtonePath = path;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Opens the system write-settings screen for this package; its return
                        // lands in onActivityResult under request code 300.
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        startActivityForResult(intent, 300);
                    }


                }

            }
        };
        // Keeps MyProjectVideoListActivity.selectedVideoPaths in step with the checkboxes: a
        // checked name is appended, and an unchecked one is removed where it matches by equals.
        // Every toggle also sets the selection type to "Mp3Cutter".
        selectionListener = new NamedBooleanListener() {
            @Override
            public void onToggle(String name, boolean value) {
                MyProjectVideoListActivity.selectedType = "Mp3Cutter";
                if (value) {
                    MyProjectVideoListActivity.selectedVideoPaths.add(name);
                } else {
                    for (int i = 0; i < MyProjectVideoListActivity.selectedVideoPaths.size(); i++) {
                        if (MyProjectVideoListActivity.selectedVideoPaths.get(i).equals(name)
                                ) {
                            MyProjectVideoListActivity.selectedVideoPaths.remove(i);
                        }
                    }
                }
            }
        };

        // The layout manager is set before the branch, so it is in place whether or not an adapter
        // gets attached.
        rv_mp3_cutter.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // With no matching files no adapter is attached; the list is hidden and the no-data text
        // is shown instead.
        if (musicList.size() > 0) {
            MyProjectMusicListAdapter myProjectMusicListAdapter = new MyProjectMusicListAdapter(context, musicList, itemListener, checkedStates, selectionListener);
            rv_mp3_cutter.setAdapter(myProjectMusicListAdapter);
        } else {
            rv_mp3_cutter.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        }


        return view;
    }

    /**
     * Offers three actions in a no-title dialog. Close only dismisses. Default dismisses and hands
     * the path to MediaUtils.setAsRingtone. Contact dismisses and opens ChooseContactActivity with
     * ACTION_EDIT and the path as the intent data.
     */
    private void showRingtoneDialog(final String path) {
        final Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_ringtoneset);

        ImageView img_Close = dialog.findViewById(R.id.iv_close);
        MyButton bt_default = dialog.findViewById(R.id.bt_default);
        MyButton bt_contact = dialog.findViewById(R.id.bt_contact);

        img_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }

        });
        bt_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MediaUtils.setAsRingtone(context, path);


            }

        });
        bt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                    // The plain file path is parsed as a URI so it can travel as the intent's
                    // data.
                    Uri uri = Uri.parse(path);


                    Intent intent = new Intent(Intent.ACTION_EDIT, uri);
                    // The target is named by class inside this package, so the intent is explicit
                    // and goes only to that activity.
                    intent.setClassName(getContext().getPackageName(), "com.privodor.phototovideoeditor.activitys.ChooseContactActivity");
                    startActivityForResult(intent, contactRequestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Ringdroid", "Couldn't open Choose Contact window");
                }

            }

        });
        dialog.show();
    }


    /**
     * Only request 300 is handled, and resultCode is ignored: the grant is read again from
     * Settings.System.canWrite. If it is now granted, the stored path goes straight to
     * setAsRingtone without showing the dialog. NewApi is suppressed because request 300 is only
     * started on API 23 and above, where canWrite exists.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 300) {
            if (Settings.System.canWrite(context)) {
                Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
                MediaUtils.setAsRingtone(context, pendingRingtonePath);
            }
        }
    }

    /**
     * Queries external audio whose _data begins with AppConstants.musicCutterPath, sorted by
     * date_added descending. Each row becomes a Track with title, file path and a minutes:seconds
     * duration string.
     */
    private ArrayList<Track> loadMusicList() {
        ArrayList<Track> musicList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = "_data LIKE '" + AppConstants.musicCutterPath + "%'";
        Log.e("selection", "=====>>>" + selection);
        Cursor cursor = cr.query(uri, null, selection, null, "date_added DESC");
        Log.e("cursor size", "===>>>>" + cursor.getCount());
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Track fileInfo = new Track();
                fileInfo.title = (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));

                fileInfo.musicPath = (cursor.getString(cursor.getColumnIndex("_data")));


                String value = cursor.getString(cursor.getColumnIndex("duration"));
                Log.e("duration", "======>>>>" + value);
                if (String.valueOf(value) != null) {

                    // A null or non-numeric duration makes Long.valueOf throw
                    // NumberFormatException, which leaves value as read from the cursor.
                    try {
                        // Milliseconds become m:ss with only the seconds padded. For example,
                        // 125400 ms gives 125 s, so 2 minutes and 5 seconds, shown as 2:05; 754000
                        // ms gives 12:34.
                        long duration = Long.valueOf(value) / 1000;
                        long minuts = (duration / 60);
                        long seconds = duration % 60;
                        if (seconds < 10) {
                            value = String.valueOf(minuts) + ":0" + String.valueOf(seconds);
                        } else {
                            value = String.valueOf(minuts) + ":" + String.valueOf(seconds);
                        }

                    } catch (NumberFormatException e) {
                    }
                } else {
                    value = "0";
                }

                fileInfo.duration = (value);

                musicList.add(fileInfo);

            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("musicList", "====>>" + musicList.size());

        return musicList;
    }

    /**
     * Plays path in a no-title dialog with a play/pause button and a waveform view fed from the
     * player's audio session. The player is prepared synchronously and started before the dialog
     * appears, so isPlaying starts as true.
     */
    public void showPlayerDialog(final String path) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A one-element array lets the anonymous listeners below change the flag, since captured
        // locals must be effectively final.
        final boolean[] isPlaying = {true};
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_extract_audio_play);
        final ImageView iv_play = dialog.findViewById(R.id.iv_play);
        final VisualizerView visualizerView = dialog.findViewById(R.id.vis_view);
        // While the host activity is in front, the hardware volume keys adjust the music stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // A file that fails to load or prepare is logged, and no dialog is shown for it.
            e.printStackTrace();
            mediaPlayer.release();
            return;
        }

        // The Visualizer listens on the player's own session, with the largest capture size the
        // device allows (the upper bound, index 1 of getCaptureSizeRange).
        final Visualizer visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Waveform capture only (FFT off) at half the maximum capture rate; each capture replaces
        // the bytes drawn by visualizerView.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                visualizerView.setWaveform(bytes);
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);

        // At the end of the track the button shows the play icon and the flag drops to false, so
        // the next tap takes the start branch.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));
                isPlaying[0] = false;
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        mediaPlayer.start();

        // Chooses pause or start from isPlaying and swaps the icon to the action the next tap will
        // perform.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying[0]) {
                    mediaPlayer.pause();
                    isPlaying[0] = false;
                    iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));
                } else {
                    mediaPlayer.start();
                    isPlaying[0] = true;
                    iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
                }

            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling (back key or outside touch), the only way to close the dialog, stops
                // the player and frees it and its visualizer.
                mediaPlayer.pause();
                mediaPlayer.reset();
                visualizer.release();
                mediaPlayer.release();
            }
        });
        dialog.show();
    }


    /**
     * Drops the callback reference when the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    /**
     * Interface with no methods; in this class only the listener field refers to it.
     */
    public interface Callback {
    }
}
