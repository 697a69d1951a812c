/*
 * Lists the audio files that the media store holds under the video-to-audio folder, and lets the
 * user play one or set it as a ringtone. onCreateView loads the tracks and gives the list adapter
 * three things: a path listener, a toggle listener that records selections in static fields of
 * MyProjectVideoListActivity, and a shared selection map. The path listener's selected callback
 * opens a play dialog with a waveform, and its removed callback leads to the ringtone dialog. On
 * API 23 and up that dialog needs the write-settings permission. If it is missing, the path is
 * kept in pendingPath and the settings screen is opened, and onActivityResult reopens the dialog
 * once the permission is granted.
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

public class MyVideoToMp3Fragment extends Fragment {
    /**
     * Set to the host activity in onCreateView before loadAudioFiles reads it; both dialogs are
     * also built on it.
     */
    Context context;
    ArrayList<Track> audioList;
    PathListener audioActionListener;
    @BindView(R.id.rv_video_mp3)
    RecyclerView rv_video_mp3;
    private OnFragmentInteractionListener listener;
    @BindView(R.id.tv_no_video)
    MyTextView tv_no_video;
    private String param1;
    private String param2;


    /**
     * Request code for the contact picker; onActivityResult only logs its result.
     */
    int contactRequestCode = 1;
    /**
     * Request code for the system write-settings screen; onActivityResult matches it to resume the
     * ringtone flow.
     */
    int writeSettingsRequestCode = 300;
    /**
     * The path waiting for the write-settings permission, read back when the settings screen
     * returns.
     */
    String pendingPath;
    /**
     * Handed to the list adapter; nothing in this fragment writes to it.
     */
    Map<Integer, Boolean> selectionMap = new HashMap<>();
    NamedBooleanListener selectListener;

    public interface OnFragmentInteractionListener {

    }

    // Lists the audio files extracted from videos, newest first
    private ArrayList<Track> loadAudioFiles() {
        ArrayList<Track> musicList = new ArrayList();
        ContentResolver contentResolver = this.context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Requiring a slash after the folder matches only files inside it, subfolders included.
        String selection = "_data LIKE '" + AppConstants.videoAudioPath + "/%'";
        Log.e("selection", "---------------=====>>>" + selection);
        // A null projection returns every column, of which title, _data and duration are read
        // below.
        Cursor cursor = contentResolver.query(uri, null, selection, null, "date_added DESC");
        Log.e("cursor size", "===>>>>" + cursor.getCount());
        if (cursor != null && cursor.moveToFirst()) {
            do {
                Track track = new Track();
                track.title = cursor.getString(cursor.getColumnIndex("title"));
                track.musicPath = cursor.getString(cursor.getColumnIndex("_data"));
                String dur = cursor.getString(cursor.getColumnIndex("duration"));
                Log.e("duration", "======>>>>" + dur);
                if (String.valueOf(dur) != null) {
                    try {
                        // Worked example: "65000" gives 65 s, which is 1 minute and 5 seconds, so
                        // "1:05"; "754000" gives "12:34". Minutes are not zero-padded, unlike in
                        // the video grids, while seconds under 10 get a leading 0.
                        long totalSec = Long.valueOf(dur).longValue() / 1000;
                        long filemin = totalSec / 60;
                        long filesec = totalSec % 60;
                        if (filesec < 10) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(String.valueOf(filemin));
                            stringBuilder.append(":0");
                            stringBuilder.append(String.valueOf(filesec));
                            dur = stringBuilder.toString();
                        } else {
                            dur = String.valueOf(filemin) + ":" + String.valueOf(filesec);
                        }
                        track.duration = dur;
                    } catch (NumberFormatException e) {
                        track.duration = dur;
                    }
                } else {
                    dur = "0";
                    track.duration = dur;
                }
                musicList.add(track);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("musicList", "====>>" + musicList.size());
        return musicList;
    }

    /**
     * Offers three choices for the given file: close, set it as the default ringtone through
     * MediaUtils, or pick a contact. Each button dismisses the dialog before acting.
     */
    private void showRingtoneDialog(final String path) {
        final Dialog dialog = new Dialog(this.context);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_ringtoneset);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        MyButton bt_default = dialog.findViewById(R.id.bt_default);
        final MyButton bt_contact = dialog.findViewById(R.id.bt_contact);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MediaUtils.setAsRingtone(MyVideoToMp3Fragment.this.context, path);
            }
        });
        bt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    // The file path is parsed as a Uri and sent with an EDIT action to
                    // ChooseContactActivity. That activity is named by package and class, so only
                    // it receives the intent, and its result comes back under contactRequestCode.
                    Uri uri = Uri.parse(path);
                    Intent intent = new Intent("android.intent.action.EDIT", uri);
                    intent.setClassName("com.privodor.phototovideoeditor", "com.privodor.phototovideoeditor.activitys.ChooseContactActivity");
                    MyVideoToMp3Fragment.this.startActivityForResult(intent, MyVideoToMp3Fragment.this.contactRequestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Ringdroid", "Couldn't open Choose Contact window");
                }
            }
        });
        dialog.show();
    }

    /**
     * Starts playing the file at once, in a dialog with a waveform view and a play/pause icon. The
     * playing flag and the Visualizer are shared with the listeners below. They sit in one-element
     * arrays so the anonymous classes can change them through final references.
     */
    public void showPlayDialog(final String path) {
        final boolean[] isplay = new boolean[]{true};
        final Visualizer[] mVisualizer = new Visualizer[1];
        Dialog dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_extract_audio_play);
        final ImageView iv_play = dialog.findViewById(R.id.iv_play);
        final VisualizerView visualizerView = dialog.findViewById(R.id.vis_view);
        // The volume keys control this playback while the dialog is open.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        final MediaPlayer mMediaPlayer = new MediaPlayer();
        try {
            // prepare is synchronous and blocks until the file is ready. If it fails, the error is
            // only logged and no dialog opens.
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer.release();
            return;
        }
        // Attaching to this player's audio session means the Visualizer captures only this
        // playback.
        mVisualizer[0] = new Visualizer(mMediaPlayer.getAudioSessionId());
        // Index 1 of getCaptureSizeRange is the largest capture size, so each waveform callback
        // gets the most samples.
        mVisualizer[0].setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // The last two arguments turn waveform capture on and FFT capture off, and the rate is
        // half the maximum. Each waveform buffer goes straight to the view.
        mVisualizer[0].setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                visualizerView.setWaveform(bytes);
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        mVisualizer[0].setEnabled(true);
        // After the track ends, the icon shows play and isplay becomes false, so the next tap
        // takes the start branch. The source is then set and prepared again, and any error is only
        // printed.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_play.setImageDrawable(MyVideoToMp3Fragment.this.context.getResources().getDrawable(R.drawable.ic_play));
                isplay[0] = false;
                try {
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mMediaPlayer.start();
        // Toggles between pause and start, keeping isplay and the icon in step with the player.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isplay[0]) {
                    mMediaPlayer.pause();
                    isplay[0] = false;
                    iv_play.setImageDrawable(MyVideoToMp3Fragment.this.context.getResources().getDrawable(R.drawable.ic_play));
                } else {
                    mMediaPlayer.start();
                    isplay[0] = true;
                    iv_play.setImageDrawable(MyVideoToMp3Fragment.this.context.getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });
        // Runs only when the dialog is cancelled (back key or outside touch), the only way to close
        // it. reset returns the player to its idle state, then it and the Visualizer are freed.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mMediaPlayer.pause();
                mMediaPlayer.reset();
                mVisualizer[0].release();
                mMediaPlayer.release();
            }
        });
        dialog.show();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // canWrite exists only on API 23 and newer, hence the lint suppression. The dialog reopens
        // only if the permission was granted; a denial on this request code does nothing.
        if (requestCode == this.writeSettingsRequestCode && Settings.System.canWrite(this.context)) {
            Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
            showRingtoneDialog(this.pendingPath);
        } else if (requestCode == this.contactRequestCode) {
            Log.e("set rington to contact", "====>>>>true");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.param1 = getArguments().getString("param1");
            this.param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_video_to_mp3, container, false);
        ButterKnife.bind(this, view);
        // context must be set here, before loadAudioFiles runs and reads it.
        this.context = getActivity();
        this.rv_video_mp3.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        this.audioList = loadAudioFiles();
        this.audioActionListener = new PathListener() {
            @Override
            public void onPathSelected(String path) {
                MyVideoToMp3Fragment.this.showPlayDialog(path);
            }

            @Override
            public void onPathRemoved(String path) {
                boolean haswriteSetting;
                // Below API 23 writing settings needs no runtime grant, so the flag is true and the
                // dialog is shown at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    haswriteSetting = Settings.System.canWrite(MyVideoToMp3Fragment.this.context);
                } else {
                    haswriteSetting = true;
                }
                Log.e("permission", "====>>>" + haswriteSetting);
                if (haswriteSetting) {
                    MyVideoToMp3Fragment.this.showRingtoneDialog(path);
                } else {
                    // Remember the file and ask for the write-settings permission first
                    MyVideoToMp3Fragment.this.pendingPath = path;
                    // This check always holds here, because haswriteSetting can only be false on
                    // API 23 and up.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        // The package: data URI opens the settings page for this app alone.
                        intent.setData(Uri.parse("package:" + MyVideoToMp3Fragment.this.context.getPackageName()));
                        MyVideoToMp3Fragment.this.startActivityForResult(intent, MyVideoToMp3Fragment.this.writeSettingsRequestCode);
                    }
                }
            }
        };
        this.selectListener = new NamedBooleanListener() {
            @Override
            public void onToggle(String path, boolean isSelected) {
                // Selections live in static fields of MyProjectVideoListActivity, so they outlive
                // this fragment and are shared with anything else that uses those fields. Every
                // toggle also sets the selection kind to "VideoToMp3", and selecting appends the
                // path.
                MyProjectVideoListActivity.selectedType = "VideoToMp3";
                if (isSelected) {
                    MyProjectVideoListActivity.selectedVideoPaths.add(path);
                    return;
                }
                // Deselecting removes list entries equal to the path, by index.
                for (int i = 0; i < MyProjectVideoListActivity.selectedVideoPaths.size(); i++) {
                    if (MyProjectVideoListActivity.selectedVideoPaths.get(i).equals(path)) {
                        MyProjectVideoListActivity.selectedVideoPaths.remove(i);
                    }
                }
            }
        };
        // The adapter is created only when there are tracks; otherwise the list is hidden and the
        // no-video label shown.
        if (this.audioList.size() > 0) {
            MyProjectMusicListAdapter adapter = new MyProjectMusicListAdapter(this.context, this.audioList, this.audioActionListener, this.selectionMap, this.selectListener);
            this.rv_video_mp3.setAdapter(adapter);
        } else {
            this.rv_video_mp3.setVisibility(View.GONE);
            this.tv_no_video.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
