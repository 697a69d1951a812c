/*
 * Lets the user browse device albums, preview a song on a looping MediaPlayer, and either return
 * that song's path or cut out a section and return the new file's path as the activity result.
 * Control runs from the album grid to a track list, whose adapter is handed this activity;
 * playMusic and openTrimmer take the chosen Track. Opening the trim panel runs setupTrimView,
 * which decodes the file (or records from the microphone) on a worker thread and posts
 * onSoundFileReady through uiHandler to attach the waveform. Marker, waveform and button callbacks
 * all change the shared pixel fields startPos, endPos and offset and then call updateView, which
 * pushes them into the views. Saving writes the selection on another thread, tries .m4a before
 * .wav, and posts the result back through uiHandler before finishing.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.adapter.CollageMusicListAdapter;
import com.privodor.phototovideoeditor.adapter.SimpleAlbumAdapter;
import com.privodor.phototovideoeditor.models.Album;
import com.privodor.phototovideoeditor.models.Track;
import com.privodor.phototovideoeditor.audio.SoundFile;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AudioFileInfo;
import com.privodor.phototovideoeditor.utils.MediaStoreHelper;
import com.privodor.phototovideoeditor.widget.MarkerView;
import com.privodor.phototovideoeditor.widget.MyEditText;
import com.privodor.phototovideoeditor.widget.MyTextView;
import com.privodor.phototovideoeditor.widget.SamplePlayer;
import com.privodor.phototovideoeditor.widget.WaveformView;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Both listener interfaces are implemented here, so once setupTrimView calls setListener(this) on
 * the waveform and both markers, touch, drag, zoom and key events from those views arrive in the
 * callback methods below.
 */
public class CollageMusicAlbumActivity extends AppCompatActivity implements MarkerView.MarkerListener, WaveformView.WaveformListener {

    Context context;
    /**
     * Filled on a background thread by AlbumLoadTask; the grid click listener reads it by grid
     * position, so it must match the adapter's order.
     */
    List<Album> albums;
    SimpleAlbumAdapter albumAdapter;
    /**
     * Null until playMusic or openTrimmer runs; the play, trim and apply actions check it and show
     * a toast when it is null.
     */
    Track selectedMusic;

    CollageMusicListAdapter musicAdapter;

    /**
     * Created on the first track choice and reused after that by calling reset(); it is paused in
     * onPause and released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Tracks whether the preview is playing and so which icon iv_play shows; onClickPlay flips it.
     */
    boolean musicPlaying = false;

    Animation slideUpAnim, slideDownAnim;

    /**
     * Written on the save thread and read by the runnable that thread posts to uiHandler.
     */
    String savedPath;
    Handler handler = new Handler();

    /**
     * Largest valid waveform pixel at the current zoom. It stays 0 until a sound file is attached
     * and is the upper bound in clampPosition and the fling and offset limits.
     */
    private int maxPos;
    /**
     * startPos and endPos are waveform pixels at the current zoom, not seconds; they go through
     * mWaveformView whenever time or frames are needed.
     */
    private int startPos;
    private int endPos;
    /**
     * Remembers each marker's current alpha so updateView changes it only when a marker crosses
     * the left edge of the view.
     */
    private boolean startMarkerVisible;
    private boolean endMarkerVisible;
    /**
     * Last positions written to the text fields. Setting them to -1 forces uiUpdater to rewrite
     * both fields on its next pass.
     */
    private int lastStartPos;
    private int lastEndPos;
    /**
     * True while a finger is down on the waveform or dragging a marker. While it is set,
     * clampOffset does nothing and updateView skips the fling and easing steps, so the finger
     * alone controls offset.
     */
    private boolean scrolling;
    /**
     * offset is the waveform pixel at the left edge of the view; targetOffset is where updateView
     * eases offset toward, a few pixels per call.
     */
    private int offset;
    private int targetOffset;
    private float touchStartX;
    private int touchStartOffset;
    /**
     * Set from a fling and cut by 80 on each updateView call until it reaches zero.
     */
    private int flingVelocity;
    /**
     * True from startPlayback until stopPlayback; updateView and the rewind, forward and mark
     * buttons use the SamplePlayer only while it is set.
     */
    private boolean playing;
    /**
     * Density-scaled pixels added to the end marker's x position in updateView.
     */
    private int endMarkerOffset;
    private int viewWidth;
    private AlertDialog recordDialog;
    /**
     * Built on the load or record thread once a SoundFile exists. While it is null, startPlayback
     * returns without playing.
     */
    private SamplePlayer player;
    /**
     * Set by moveLeft and moveRight and cleared by keyReleased and focusGained; while set,
     * onWaveformDraw does not redraw just to ease the offset.
     */
    private boolean markerMoved;
    private int startMarkerLeftPad;
    private int markerBottomMargin;
    private double recordSeconds;
    private long lastRecordTime;
    private boolean ready = false;
    /**
     * Returned from the load progress listener; once false, the decoder stops and the load thread
     * does not post onSoundFileReady.
     */
    private boolean loadKeepGoing;
    private SoundFile soundFile;
    private File sourceFile;
    private long lastProgressTime;
    private String lastError;
    private Thread loadThread;
    /**
     * Set only by the cancel actions of the load and record dialogs; the worker threads check it
     * to finish the activity instead of showing the waveform.
     */
    private boolean cancelled;
    private Thread saveThread;
    /**
     * Set in onWaveformDragStart on the nanoTime-based clock; onWaveformTap compares against it to
     * tell a tap from a drag.
     */
    private long touchDownTime;
    private Thread recordThread;
    /**
     * Returned from the recording progress listener; both dialog buttons clear it to end
     * recording.
     */
    private boolean recordKeepGoing;
    private ProgressDialog progressDialog;
    private String trackInfo = "";
    /**
     * Playback window in milliseconds, set by startPlayback; updateView stops playback once the
     * position reaches playEnd, and rewind and forward clamp to this window.
     */
    private int playStart;
    private int playEnd;
    /**
     * Replaced each time setupTrimView runs. Worker threads post all their results through it so
     * dialogs and view changes run on the main thread, where it was created.
     */
    private Handler uiHandler;
    private float density;
    private String sourcePath;
    private String title;

    private String artist;

    private TextView recordTimerView;
    private int mode;
    private int markerTopMargin;
    /**
     * Marker positions captured at the start of a marker drag; dragMove adds the total finger
     * movement to these copies rather than adding each step to the live values.
     */
    private int markerDragStart;
    private int markerDragEnd;
    /**
     * Refreshes the start and end text fields every 100 ms. It posts itself again at the end, so
     * the loop runs until removeCallbacks is called in setupTrimView or onDestroy.
     */
    private Runnable uiUpdater = new Runnable() {
        @Override
        public void run() {
            // A field that has focus is skipped so the user's typing is not overwritten; the
            // TextWatcher is parsing that text at the same time.
            if (startPos != lastStartPos &&
                    !mStartText.hasFocus()) {
                mStartText.setText(positionToText(startPos));
                lastStartPos = startPos;
            }
            if (endPos != lastEndPos &&
                    !mEndText.hasFocus()) {

                mEndText.setText(positionToText(endPos));
                lastEndPos = endPos;
            }

            // Reposting on the same handler keeps the loop going; taking the handler's callbacks
            // off is the only way to stop it.
            uiHandler.postDelayed(uiUpdater, 100);
        }
    };
    /**
     * ButterKnife fills these fields in onCreate right after setContentView; they are null before
     * bind runs.
     */
    @BindView ( R.id.mWaveformView )
    WaveformView mWaveformView;
    @BindView ( R.id.playbutton )
    ImageView mPlayButton;
    @BindView ( R.id.rewbutton )
    ImageView mRewindButton;
    @BindView ( R.id.ffwdbutton )
    ImageView mFfwdButton;
    @BindView ( R.id.starttext )
    MyEditText mStartText;
    @BindView ( R.id.start_mark )
    TextView markStartButton;
    @BindView ( R.id.start_marker )
    MarkerView mStartMarker;
    @BindView ( R.id.endtext )
    MyEditText mEndText;
    @BindView ( R.id.end_mark )
    TextView markEndButton;
    @BindView ( R.id.end_marker )
    MarkerView mEndMarker;
    @BindView ( R.id.tv_trim )
    MyTextView tv_trim;
    @BindView ( R.id.tv_clear )
    MyTextView tv_clear;
    @BindView ( R.id.rv_music )
    RecyclerView rv_music;
    @BindView ( R.id.ll_trim_music )
    LinearLayout ll_trim_music;
    @BindView ( R.id.iv_down )
    ImageView iv_down;
    @BindView ( R.id.rl_music_list )
    RelativeLayout rl_music_list;
    @BindView ( R.id.iv_play )
    ImageView iv_play;
    @BindView ( R.id.ll_play_music )
    LinearLayout ll_play_music;
    @BindView ( R.id.gv_album )
    GridView gv_album;
    @BindView ( R.id.tv_music_name )
    MyTextView tv_music_name;
    @BindView ( R.id.tv_select_music )
    MyTextView tv_select_music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_music_album);
        // bind must follow setContentView because it looks the bound views up in the layout just
        // set.
        ButterKnife.bind(this);
        context = this;


        // Albums are read off the main thread; the grid receives its adapter only in
        // onPostExecute, so it stays empty until then. loadAlbums ignores the string argument.
        new AlbumLoadTask().execute(new String[]{""});

        rv_music.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Choosing an album swaps the grid for the track list and loads that album's tracks on the
        // main thread.
        gv_album.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rl_music_list.setVisibility(View.VISIBLE);
                gv_album.setVisibility(View.GONE);
                loadMusicList(albums.get(position).id);
            }
        });
        // Both animations are loaded once here and reused each time the trim panel slides in or
        // out.
        slideUpAnim = AnimationUtils.loadAnimation(context, R.anim.slide_up_animation);
        slideDownAnim = AnimationUtils.loadAnimation(context, R.anim.slide_down_animation);
    }

    /**
     * Toggles the preview and its icon. Playback itself is started by playMusic, so this only
     * pauses and resumes the current track.
     */
    @OnClick ( R.id.iv_play )
    public void onClickPlay() {
        if (selectedMusic != null) {
            if (musicPlaying) {
                iv_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_white_play));
                musicPlaying = false;
                mediaPlayer.pause();
            } else {

                iv_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                musicPlaying = true;
                mediaPlayer.start();
            }
        } else {
            Toast.makeText(this, AppConstants.selectMusicMessage + "", Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick ( R.id.iv_back )
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Pauses the preview but leaves musicPlaying and the icon alone, so the next play tap resumes
     * with start().
     */
    @Override
    protected void onPause() {
        super.onPause();
        if ( mediaPlayer != null ) mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops the uiUpdater loop, which would otherwise keep posting to the handler after the
        // activity is gone.
        if ( uiHandler != null ) uiHandler.removeCallbacks(uiUpdater);
        if ( mediaPlayer != null ) mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Pauses the preview, slides the trim panel up and rebuilds it. setupTrimView reloads the
     * sound file on every call, so each opening decodes the file again.
     */
    @OnClick ( R.id.iv_down )
    public void onclickTrim() {
        if (selectedMusic != null) {
            if (mediaPlayer != null) {
                iv_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_white_play));
                musicPlaying = false;
                mediaPlayer.pause();
            }
            ll_trim_music.setVisibility(View.VISIBLE);
            ll_trim_music.startAnimation(slideUpAnim);
            setupTrimView();

        } else {
            Toast.makeText(context, AppConstants.selectMusicMessage + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Steps back one level per press: trim panel, then track list (pausing the preview), then the
     * album grid, which finishes the activity. When none of the three is shown, the press does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if (ll_trim_music.isShown()) {
            ll_trim_music.startAnimation(slideDownAnim);
            ll_trim_music.setVisibility(View.GONE);
        } else if (rl_music_list.isShown()) {
            rl_music_list.setVisibility(View.GONE);
            gv_album.setVisibility(View.VISIBLE);
            if (mediaPlayer != null) mediaPlayer.pause();
            iv_play.setImageResource(R.drawable.ic_white_play);
        } else if (gv_album.isShown()) {
            finish();
        }


    }

    /**
     * Returns the untrimmed file with isTrim false; the launching intent is reused as the result
     * intent, so the extras it already carried go back with it.
     */
    @OnClick ( R.id.tv_select_music )
    public void onClickApply() {
        if (selectedMusic != null) {
            Intent intent = getIntent();
            intent.putExtra("music_path", selectedMusic.musicPath);
            intent.putExtra("music_name", selectedMusic.title);
            intent.putExtra("isTrim", false);
            setResult(RESULT_OK, intent);
            finish();
        } else
            Toast.makeText(this, AppConstants.selectMusicMessage + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts an untrimmed, non-looping preview and then opens the trim panel. onclickTrim pauses
     * that preview at once, and a failed prepare is only logged, after which the panel still
     * opens.
     */
    public void openTrimmer(Track track) {
        selectedMusic = track;
        rl_music_list.setVisibility(View.VISIBLE);
        gv_album.setVisibility(View.GONE);
        tv_music_name.setText(selectedMusic.title);
        // reset returns an existing player to the idle state; MediaPlayer allows setDataSource
        // only from that state.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        } else mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(selectedMusic.musicPath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        onclickTrim();
    }

    /**
     * Plays the chosen track on a loop. The pause icon and musicPlaying are set only after prepare
     * succeeds, so on an IOException the button state stays as it was.
     */
    public void playMusic(Track track) {
        selectedMusic = track;
        tv_music_name.setText(selectedMusic.title);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        } else mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(selectedMusic.musicPath);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            iv_play.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
            musicPlaying = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A raw AsyncTask: doInBackground queries the albums and builds the adapter on a worker
     * thread, and onPostExecute attaches it on the main thread.
     */
    private class AlbumLoadTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadAlbums((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyAlbums((String) o);
        }

        /**
         * The empty list is replaced at once by the helper's result; the returned string only
         * exists to pass the task type check in onPostExecute.
         */
        protected String loadAlbums(String... paths) {
            albums = new ArrayList<>();
            albums = MediaStoreHelper.getAlbums(context);
            albumAdapter = new SimpleAlbumAdapter(context, albums);
            return "Executed";
        }

        protected void applyAlbums(String s) {
            gv_album.setAdapter(albumAdapter);
        }
    }

    /**
     * Builds a fresh adapter for the album's tracks on each call, replacing the previous album's
     * list; the adapter receives this activity.
     */
    private void loadMusicList(long albumId) {
        ArrayList<Track> musicList;
        musicList = MediaStoreHelper.getSongsForAlbum(context, albumId);
        musicAdapter = new CollageMusicListAdapter(context, musicList, this);
        rv_music.setAdapter(musicAdapter);
    }

    /**
     * Turns the pixel selection into seconds and then sample frames on the main thread before the
     * worker starts, so the frames written are those at the moment Trim was pressed. The worker
     * writes startFrame onward for endFrame minus startFrame frames; a selection from frame 1000
     * to 5000 writes 4000 frames. A modal spinner stays up until a result is posted.
     */
    private void saveTrimmedAudio(CharSequence newFileKindStr) {

        double startTime = mWaveformView.pixelsToSeconds(startPos);
        double endTime = mWaveformView.pixelsToSeconds(endPos);

        final int startFrame = mWaveformView.secondsToFrames(startTime);
        final int endFrame = mWaveformView.secondsToFrames(endTime);

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(R.string.progress_dialog_saving);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        saveThread = new Thread() {
            @Override
            public void run() {
                // The output name is found on the worker thread because uniqueOutputPath creates a
                // folder and probes up to 100 files.
                String outPath = uniqueOutputPath(newFileKindStr, ".m4a");
                if (outPath == null) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            showErrorById(new Exception(), R.string.no_unique_filename);
                        }
                    };
                    uiHandler.post(runnable);
                    return;
                }
                File outFile = new File(outPath);

                boolean fallbackToWAV = false;
                try {
                    soundFile.writeFile(outFile,
                            startFrame,
                            endFrame - startFrame);
                } catch (Exception e) {
                    // A partly written .m4a is deleted before falling back, so it is not left
                    // behind under the reserved name.
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer));
                    Log.e("Ringdroid", "Error: Failed to create " + outPath);
                    Log.e("Ringdroid", writer.toString());
                    fallbackToWAV = true;
                }
                // The fallback asks for a new unique .wav path and writes the same frame range as
                // an uncompressed WAV file.
                if (fallbackToWAV) {
                    outPath = uniqueOutputPath(newFileKindStr, ".wav");
                    if (outPath == null) {
                        Runnable runnable = new Runnable() {
                            public void run() {
                                showErrorById(new Exception(), R.string.no_unique_filename);
                            }
                        };
                        uiHandler.post(runnable);
                        return;
                    }
                    File wavFile = new File(outPath);
                    try {
                        soundFile.writeWavFile(wavFile,
                                startFrame,
                                endFrame - startFrame);
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        if (wavFile.exists()) {
                            wavFile.delete();
                        }
                        lastError = e.toString();
                        CharSequence text;
                        Exception reported;
                        // A full disk gets its own message and no exception, so showResultDialog
                        // skips the stack-trace log and the RESULT_CANCELED result for it.
                        if (e.getMessage() != null &&
                                e.getMessage().equals("No space left on device")) {
                            text = getResources().getText(R.string.no_space_error);
                            reported = null;
                        } else {
                            text = getResources().getText(R.string.write_error);
                            reported = e;
                        }
                        final Exception finalException = reported;
                        final CharSequence finalText = text;
                        Runnable runnable = new Runnable() {
                            public void run() {
                                showResultDialog(finalException, finalText);
                            }
                        };
                        uiHandler.post(runnable);
                        return;
                    }
                }

                // Opens the written file again with a listener that never stops; the result is
                // discarded, so this only checks that the new file can be read, and a failure ends
                // in the write-error dialog.
                try {
                    SoundFile.create(outPath, new SoundFile.ProgressListener() {
                        @Override
                        public boolean reportProgress(double fractionComplete) {
                            return true;
                        }
                    });
                } catch (final Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    lastError = e.toString();

                    Runnable runnable =
                            new Runnable() {
                                public void run() {
                                    showResultDialog(e,
                                            getResources()
                                                    .getText(R.string.write_error));
                                }
                            };
                    uiHandler.post(runnable);
                    return;
                }

                progressDialog.dismiss();

                // Kept in a field because the posted runnable below reads it after run() has moved
                // on.
                savedPath = outPath;

                // setResult and finish run on the main thread through uiHandler; the trimmed
                // file's path comes back with isTrim set to true.
                Runnable runnable = new Runnable() {
                    public void run() {
                        Intent intent = getIntent();
                        intent.putExtra("music_path", savedPath);
                        intent.putExtra("music_name", selectedMusic.title);
                        intent.putExtra("isTrim", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                };
                uiHandler.post(runnable);
            }
        };
        saveThread.start();
    }

    /**
     * Resolves a string resource and shows it through showResultDialog.
     */
    private void showErrorById(Exception exception, int errorId) {
        showResultDialog(exception, getResources().getText(errorId));
    }

    /**
     * A non-null exception marks failure: its stack trace is logged, RESULT_CANCELED is set and
     * the failure title is used; null gives the success title. The dialog cannot be dismissed, so
     * its OK button, which finishes the activity, is the only way out.
     */
    private void showResultDialog(Exception exception, CharSequence message) {
        CharSequence title;
        if (exception != null) {
            Log.e("Ringdroid", "Error: " + message);
            Log.e("Ringdroid", stackTraceToString(exception));
            title = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            Log.v("Ringdroid", "Success: " + message);
            title = getResources().getText(R.string.alert_title_success);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                        R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                .setCancelable(false)
                .show();
    }

    /**
     * Renders the full stack trace into a string for the error log.
     */
    private String stackTraceToString(Exception exception) {
        StringWriter writer = new StringWriter();
        exception.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Called when a touch on the waveform ends. touchStartX plus offset turns the screen x into a
     * waveform pixel: a touch at x 120 with offset 400 means pixel 520. While playing, a tap
     * inside playStart to playEnd seeks there and a tap outside stops playback.
     */
    @Override
    public void onWaveformTap() {
        scrolling = false;
        targetOffset = offset;
        // A short touch seeks within the playing range or starts playback
        if (nowMillis() - touchDownTime < 300) {
            if (playing) {
                int seekMsec = mWaveformView.pixelsToMillisecs((int) (touchStartX + offset));
                if (seekMsec >= playStart && seekMsec < playEnd) {
                    player.seekTo(seekMsec);
                } else {
                    stopPlayback();
                }
            } else {
                startPlayback((int) (touchStartX + offset));
            }
        }
    }

    /**
     * Stops preview playback first so the sample player and the writer are not both using the
     * sound file, then starts the save.
     */
    private void startTrim(String newFileKindStr) {
        if (playing) {
            stopPlayback();
        }
        mode = 0;
        saveTrimmedAudio(newFileKindStr);
    }

    /**
     * Starts a waveform drag. The finger position and offset are recorded so onWaveformDrag can
     * work from the total movement; any fling is cancelled and the time is kept for tap detection.
     */
    @Override
    public void onWaveformDragStart(float x) {
        scrolling = true;
        touchStartX = x;
        touchStartOffset = offset;
        flingVelocity = 0;
        touchDownTime = nowMillis();
    }

    /**
     * Sets only targetOffset; updateView then eases offset toward it. The parameter hides the
     * field of the same name. The cap keeps the view's middle at or before maxPos, and the floor
     * of 0 is applied last: with maxPos 1000 and viewWidth 800 the cap is 600, so 700 becomes 600,
     * while with maxPos 300 the cap is -100 and the result is 0. While scrolling, the call is
     * ignored.
     */
    private void clampOffset(int offset) {
        if (scrolling) {
            return;
        }
        targetOffset = offset;
        if (targetOffset + viewWidth / 2 > maxPos) targetOffset = maxPos - viewWidth / 2;
        if (targetOffset < 0) targetOffset = 0;
    }

    /**
     * Milliseconds from System.nanoTime, which only moves forward, so changing the wall clock does
     * not upset the tap or throttle timing.
     */
    private long nowMillis() {
        return (System.nanoTime() / 1000000);
    }

    /**
     * Sets the target and calls updateView at once, where the setOffsetAt methods below only set
     * the target.
     */
    private void scrollToPosition(int pos) {
        clampOffset(pos);
        updateView();
    }

    /**
     * The sign is flipped so a leftward fling (negative x) raises offset, matching onWaveformDrag,
     * where moving the finger left scrolls forward.
     */
    @Override
    public void onWaveformFling(float x) {
        scrolling = false;
        targetOffset = offset;
        flingVelocity = (int) (-x);
        updateView();
    }

    /**
     * Rounds to hundredths and carries into the seconds. For 3.996, hundredths is 0.996 times 100
     * plus 0.5, truncated to 100, so it wraps to 4 seconds and 0 and the text is 4.00.
     */
    private String formatSeconds(double time) {
        String timeStr;
        int seconds = (int) time;
        int hundredths = (int) ((time - seconds) * 100 + 0.5);
        if (hundredths >= 100) {
            seconds++;
            hundredths -= 100;
            if (hundredths < 10) hundredths *= 10;
        }
        // A single-digit hundredths value gets a leading zero, so 7 becomes 2.07 rather than 2.7.
        if (hundredths < 10) {
            timeStr = "" + seconds + ".0" + hundredths;
        } else {
            timeStr = "" + seconds + "." + hundredths;
        }
        return timeStr;
    }

    /**
     * Returns an empty string until the waveform has a sound file, since pixel positions cannot be
     * converted before that.
     */
    private String positionToText(int pos) {
        if (mWaveformView != null && mWaveformView.isInitialized()) {
            return formatSeconds(mWaveformView.pixelsToSeconds(pos));
        } else {
            return "";
        }
    }

    /**
     * Aims the view so the start marker sits in the middle; like setOffsetAtEndMarker, it only
     * sets the target for updateView to ease toward.
     */
    private void setOffsetAtStartMarker() {
        int newOffset = startPos - viewWidth / 2;
        clampOffset(newOffset);
    }

    private void setOffsetAtEndMarker() {
        int newOffset = endPos - viewWidth / 2;
        clampOffset(newOffset);
    }

    /**
     * Same centering as setOffsetAtStartMarker, but calls updateView right away through
     * scrollToPosition.
     */
    private void scrollToStartMarker() {
        int newOffset = startPos - viewWidth / 2;
        scrollToPosition(newOffset);
    }

    private void scrollToEndMarker() {
        int newOffset = endPos - viewWidth / 2;
        scrollToPosition(newOffset);
    }

    /**
     * Centres the view on whichever marker took focus and clears markerMoved; the end marker is
     * the else case. updateView runs 100 ms later through uiHandler.
     */
    @Override
    public void focusGained(MarkerView marker) {
        markerMoved = false;
        if (marker == mStartMarker) {
            setOffsetAtStartMarker();
        } else {
            setOffsetAtEndMarker();
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateView();
            }
        }, 100);
    }

    @Override
    public void select(MarkerView view) {
    }

    /**
     * Starts a marker drag by recording both positions; dragMove measures from these, and
     * scrolling blocks offset easing until dragEnd.
     */
    @Override
    public void dragStart(MarkerView marker, float x) {
        scrolling = true;
        touchStartX = x;
        markerDragStart = startPos;
        markerDragEnd = endPos;
    }

    /**
     * Dragging the start marker shifts the whole selection, but each end is clamped on its own, so
     * at an edge the selection shrinks: start 50 and end 250 with maxPos 300 and delta +100 give
     * 150 and 300. Dragging the end moves only the end, which never goes below the start.
     */
    @Override
    public void dragMove(MarkerView marker, float x) {
        float delta = x - touchStartX;

        if (marker == mStartMarker) {
            startPos = clampPosition((int) (markerDragStart + delta));
            endPos = clampPosition((int) (markerDragEnd + delta));
        } else {
            endPos = clampPosition((int) (markerDragEnd + delta));
            if (endPos < startPos)
                endPos = startPos;
        }

        updateView();
    }

    /**
     * Keeps a pixel position within 0 to maxPos.
     */
    private int clampPosition(int pos) {
        if (pos < 0) return 0;
        if (pos > maxPos) return maxPos;
        return pos;
    }

    /**
     * scrolling is cleared before scrolling to the marker, because clampOffset ignores calls while
     * it is set.
     */
    @Override
    public void dragEnd(MarkerView marker) {
        scrolling = false;
        if (marker == mStartMarker) {
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }
    }

    /**
     * Moves a marker left by velocity pixels, as driven by the marker view.
     */
    @Override
    public void moveLeft(MarkerView marker, int velocity) {
        markerMoved = true;
        if (marker == mStartMarker) {
            // The end moves by the distance the start actually moved after clamping. With
            // startPos 10 and velocity 30, the start goes to 0 and the end moves back only 10.
            int oldStartPos = startPos;
            startPos = clampPosition(startPos - velocity);
            endPos = clampPosition(endPos - (oldStartPos - startPos));
            scrollToStartMarker();
        }
        if (marker == mEndMarker) {
            // When the two markers meet, moving the end left carries the start with it, so the end
            // never passes below the start.
            if (endPos == startPos) {
                startPos = clampPosition(startPos - velocity);
                endPos = startPos;
            } else {
                endPos = clampPosition(endPos - velocity);
            }
            scrollToEndMarker();
        }
        updateView();
    }

    /**
     * Moves a marker right by velocity pixels, as driven by the marker view.
     */
    @Override
    public void moveRight(MarkerView marker, int velocity) {
        markerMoved = true;
        if (marker == mStartMarker) {
            // The end follows by the distance the start actually moved, and each end is capped at
            // maxPos separately.
            int oldStartPos = startPos;
            startPos += velocity;
            if (startPos > maxPos) startPos = maxPos;
            endPos += (startPos - oldStartPos);
            if (endPos > maxPos) endPos = maxPos;
            scrollToStartMarker();
        }
        if (marker == mEndMarker) {
            // Moving the end marker right leaves the start marker where it is.
            endPos += velocity;
            if (endPos > maxPos) endPos = maxPos;
            scrollToEndMarker();
        }
        updateView();
    }

    /**
     * Clears markerMoved so onWaveformDraw goes back to easing the offset.
     */
    @Override
    public void keyReleased() {
        markerMoved = false;
        updateView();
    }

    /**
     * Called on each waveform draw. It keeps viewWidth current and calls updateView while
     * something is still moving, and since updateView invalidates the view, the draw-update cycle
     * repeats until the offset settles, playback stops and the fling dies out.
     */
    @Override
    public void onWaveformDraw() {
        viewWidth = mWaveformView.getMeasuredWidth();
        // Read as (offset not at target and no key move) or playing or flinging.
        if (targetOffset != offset && !markerMoved || playing || flingVelocity != 0) {
            updateView();
        }
    }

    /**
     * Offset follows the finger directly; this clamp is 0 to maxPos, wider than the limit
     * clampOffset and the fling use.
     */
    @Override
    public void onWaveformDrag(float x) {
        offset = clampPosition((int) (touchStartOffset + (touchStartX - x)));
        updateView();
    }

    /**
     * Zooming changes the pixel scale, so all positions are read back from the waveform view,
     * which rescales them; syncing targetOffset stops updateView from easing back to an old
     * position.
     */
    @Override
    public void onZoomedIn() {
        mWaveformView.zoomIn();
        startPos = mWaveformView.getStart();
        endPos = mWaveformView.getEnd();
        maxPos = mWaveformView.maxPos();
        offset = mWaveformView.getOffset();
        targetOffset = offset;
        updateView();
    }

    /**
     * Same as onZoomedIn, but zooming out; every pixel field is replaced by the view's rescaled
     * values.
     */
    @Override
    public void onZoomedOut() {
        mWaveformView.zoomOut();
        startPos = mWaveformView.getStart();
        endPos = mWaveformView.getEnd();
        maxPos = mWaveformView.maxPos();
        offset = mWaveformView.getOffset();
        targetOffset = offset;
        updateView();
    }

    @Override
    public void draw() {
    }

    /**
     * Rebuilds the trim panel each time it opens: a new uiHandler with a fresh uiUpdater loop,
     * density-scaled marker spacing, listeners, and a new load or recording. soundFile is cleared
     * first, so the attach block below does not run here and the waveform gets its file in
     * onSoundFileReady.
     */
    private void setupTrimView() {
        sourcePath = selectedMusic.musicPath;

        soundFile = null;
        markerMoved = false;

        if (uiHandler != null) uiHandler.removeCallbacks(uiUpdater);
        uiHandler = new Handler();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        // Dimensions in dp turned into pixels: at density 2, 16 dp is 32 px.
        startMarkerLeftPad = (int) (16 * density);
        endMarkerOffset = (int) (68 * density);
        markerTopMargin = (int) (8 * density);
        markerBottomMargin = (int) (5 * density);

        tv_trim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTrim("Trim_audio");
            }
        });
        markStartButton.setOnClickListener(markStartClickListener);
        markEndButton.setOnClickListener(markEndClickListener);
        mStartText.addTextChangedListener(mTextWatcher);
        mEndText.addTextChangedListener(mTextWatcher);
        // Starts the uiUpdater loop on the new handler.
        uiHandler.postDelayed(uiUpdater, 100);

        mWaveformView.setListener(this);
        // maxPos stays 0 until a file is attached, and the -1 values make uiUpdater write both
        // fields once positions exist.
        maxPos = 0;
        lastStartPos = -1;
        lastEndPos = -1;

        if (soundFile != null && !mWaveformView.hasSoundFile()) {
            mWaveformView.setSoundFile(soundFile);
            mWaveformView.recomputeHeights(density);
            maxPos = mWaveformView.maxPos();
        }

        mStartMarker.setListener(this);
        mStartMarker.setAlpha(1f);
        mStartMarker.setFocusable(true);
        mStartMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;

        mEndMarker.setListener(this);
        mEndMarker.setAlpha(1f);
        mEndMarker.setFocusable(true);
        mEndMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;

        // A view keeps only its last click listener, so this handler, which saves under
        // "trim_audio", replaces the one set above.
        tv_trim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTrim("trim_audio");
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_trim_music.startAnimation(slideDownAnim);
                ll_trim_music.setVisibility(View.GONE);
            }
        });

        mPlayButton.setOnClickListener(playClickListener);
        mRewindButton.setOnClickListener(rewindClickListener);
        mFfwdButton.setOnClickListener(ffwdClickListener);

        updateView();
        // A source path equal to "record" records from the microphone instead of loading a file.
        if (!sourcePath.equals("record")) {
            loadSoundFile();
        } else {
            recordAudio();
        }

    }

    /**
     * Toggles playback: a call while playing just stops. Shares the activity's lock with
     * stopPlayback and updateView. playEnd depends on where from falls: with startPos 100 and
     * endPos 400, starting at 50 plays up to 100, at 500 plays to the end of the file, and at 200
     * plays up to 400.
     */
    private synchronized void startPlayback(int from) {
        if (playing) {
            stopPlayback();
            return;
        }

        if (player == null) {
            return;
        }

        try {
            playStart = mWaveformView.pixelsToMillisecs(from);

            if (from < startPos) {
                playEnd = mWaveformView.pixelsToMillisecs(startPos);
            } else if (from > endPos) {
                playEnd = mWaveformView.pixelsToMillisecs(maxPos);
            } else {
                playEnd = mWaveformView.pixelsToMillisecs(endPos);
            }

            player.setPlaybackListener(new SamplePlayer.PlaybackListener() {
                @Override
                public void onCompletion() {
                    stopPlayback();
                }
            });

            playing = true;

            player.seekTo(playStart);
            player.start();
            updateView();
            updatePlayButton();
        } catch (Exception e) {
            showErrorById(e, R.string.play_error);
            return;
        }
    }

    /**
     * Pauses the sample player if it is running and passes -1 to the waveform's playback position.
     */
    private synchronized void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }

        mWaveformView.setPlayback(-1);
        playing = false;
        updatePlayButton();
    }

    /**
     * Shows the icon and accessibility label for the opposite action: pause while playing, play
     * when stopped.
     */
    private void updatePlayButton() {
        if (playing) {
            mPlayButton.setImageResource(R.drawable.ic_pause_nevi_blue);
            mPlayButton.setContentDescription(getResources().getText(R.string.stop));
        } else {
            mPlayButton.setImageResource(R.drawable.ic_play);
            mPlayButton.setContentDescription(getResources().getText(R.string.play));
        }
    }

    /**
     * Decodes sourcePath on a worker thread behind a horizontal progress dialog. The thread posts
     * onSoundFileReady, or an error dialog, through uiHandler.
     */
    private void loadSoundFile() {

        sourceFile = new File(sourcePath);

        AudioFileInfo info = new AudioFileInfo(this, sourcePath);

        title = info.title;
        artist = info.artist;

        String titleLabel = title;
        if (artist != null && artist.length() > 0) {
            titleLabel += " - " + artist;
        }

        lastProgressTime = nowMillis();
        loadKeepGoing = true;
        cancelled = false;

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Loading..");
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        loadKeepGoing = false;
                        cancelled = true;
                    }
                });
        progressDialog.show();

        final SoundFile.ProgressListener listener =
                new SoundFile.ProgressListener() {
                    @Override
                    public boolean reportProgress(double fractionComplete) {
                        // Progress updates are limited to one per 100 ms; returning loadKeepGoing
                        // lets a cancel stop the decoder.
                        long now = nowMillis();
                        if (now - lastProgressTime > 100) {
                            progressDialog.setProgress(
                                    (int) (progressDialog.getMax() * fractionComplete));
                            lastProgressTime = now;
                        }
                        return loadKeepGoing;
                    }
                };

        loadThread = new Thread() {
            @Override
            public void run() {
                try {
                    soundFile = SoundFile.create(sourceFile.getAbsolutePath(), listener);
                    // A null SoundFile means the type is not supported. The message names the
                    // extension: "Song.MP3" is lowercased and split on dots to give "mp3", and a
                    // name with no dot gets the no-extension message.
                    if (soundFile == null) {
                        progressDialog.dismiss();
                        String name = sourceFile.getName().toLowerCase();
                        String[] components = name.split("\\.");
                        String err;
                        if (components.length < 2) {
                            err = getResources().getString(R.string.no_extension_error);
                        } else {
                            err = getResources().getString(R.string.bad_extension_error) + " " +
                                    components[components.length - 1];
                        }
                        final String finalErr = err;
                        Runnable runnable = new Runnable() {
                            public void run() {
                                showResultDialog(new Exception(), finalErr);
                            }
                        };
                        uiHandler.post(runnable);
                        return;
                    }
                    // The player is built on the worker thread before onSoundFileReady is posted,
                    // so it exists once the waveform is usable.
                    player = new SamplePlayer(soundFile);
                } catch (final Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    lastError = e.toString();

                    Runnable runnable = new Runnable() {
                        public void run() {
                            showResultDialog(e, getResources().getText(R.string.read_error));
                        }
                    };
                    uiHandler.post(runnable);
                    return;
                }
                progressDialog.dismiss();
                // Only a load that was not stopped goes on to attach the waveform; a cancelled
                // load finishes the activity.
                if (loadKeepGoing) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            onSoundFileReady();
                        }
                    };
                    uiHandler.post(runnable);
                } else if (cancelled) {
                    finish();
                }
            }
        };
        loadThread.start();
    }

    /**
     * Records from the microphone on a worker thread behind a dialog with a live timer. Stop ends
     * recording and keeps the result, while cancel ends it and finishes the activity.
     */
    private void recordAudio() {
        sourceFile = null;

        title = null;
        artist = null;


        lastRecordTime = nowMillis();
        recordKeepGoing = true;
        cancelled = false;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getText(R.string.progress_dialog_recording));
        builder.setCancelable(true);
        builder.setNegativeButton(
                getResources().getText(R.string.progress_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        recordKeepGoing = false;
                        cancelled = true;
                    }
                });
        builder.setPositiveButton(
                getResources().getText(R.string.progress_dialog_stop),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        recordKeepGoing = false;
                    }
                });
        builder.setView(getLayoutInflater()
                .inflate(R.layout.record_audio, null));
        recordDialog = builder.show();
        recordTimerView = recordDialog.findViewById(R.id.record_audio_timer);
        final SoundFile.ProgressListener listener =
                new SoundFile.ProgressListener() {
                    @Override
                    public boolean reportProgress(double elapsedTime) {
                        long now = nowMillis();
                        // The timer is updated at most once per 5 ms; the text is set on the UI
                        // thread, and returning recordKeepGoing lets either dialog button end the
                        // recording.
                        if (now - lastRecordTime > 5) {
                            recordSeconds = elapsedTime;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Formats elapsed time as minutes and zero-padded seconds:
                                    // 65.3 seconds gives 1 minute and 5.3 seconds, shown as
                                    // 1:05.30.
                                    int minutes = (int) (recordSeconds / 60);
                                    double seconds = recordSeconds - (minutes * 60);

                                    recordTimerView.setText(String.format(
                                            "%d:%05.2f", minutes, (float) seconds));
                                }
                            });

                            lastRecordTime = now;
                        }
                        return recordKeepGoing;
                    }
                };

        recordThread = new Thread() {
            @Override
            public void run() {
                try {
                    soundFile = SoundFile.record(listener);
                    if (soundFile == null) {
                        recordDialog.dismiss();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                showErrorById(new Exception(), R.string.record_error);
                            }
                        };
                        uiHandler.post(runnable);
                        return;
                    }
                    player = new SamplePlayer(soundFile);
                } catch (final Exception e) {
                    recordDialog.dismiss();
                    e.printStackTrace();
                    lastError = e.toString();
                    Runnable runnable = new Runnable() {
                        public void run() {
                            showResultDialog(e, getResources().getText(R.string.record_error));
                        }
                    };
                    uiHandler.post(runnable);
                    return;
                }
                recordDialog.dismiss();
                // Stop leads to the waveform; cancel finishes the activity.
                if (!cancelled) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            onSoundFileReady();
                        }
                    };
                    uiHandler.post(runnable);
                } else {
                    finish();
                }
            }
        };
        recordThread.start();
    }

    /**
     * Runs on the main thread once a SoundFile exists. It attaches the file, reads maxPos, resets
     * scrolling to the start and selects the first 15 seconds, clipped to the file: for a
     * 10-second file the end is moved back to maxPos.
     */
    private void onSoundFileReady() {
        mWaveformView.setSoundFile(soundFile);
        mWaveformView.recomputeHeights(density);
        maxPos = mWaveformView.maxPos();
        lastStartPos = -1;
        lastEndPos = -1;

        scrolling = false;

        offset = 0;
        targetOffset = 0;
        flingVelocity = 0;
        resetSelection();

        if (endPos > maxPos) endPos = maxPos;

        // Builds a summary of type, sample rate, bitrate and length, with the length taken from
        // maxPos in seconds.
        trackInfo = soundFile.getFileType() + ", " + soundFile.getSampleRate() + " Hz, " +
                soundFile.getAvgBitrateKbps() + " kbps, " + positionToText(maxPos) + " " +
                getResources().getString(R.string.time_seconds);
        updateView();
    }

    /**
     * Selects 0 to 15 seconds in pixels at the current zoom; onSoundFileReady clips the end to the
     * file length.
     */
    private void resetSelection() {
        int newStart = mWaveformView.secondsToPixels(0.0);
        int newEnd = mWaveformView.secondsToPixels(15.0);

        startPos = newStart;
        endPos = newEnd;
    }

    /**
     * Called after every change and on each waveform draw while motion continues. It moves the
     * playhead, applies fling or easing to offset, passes the selection and offset to the
     * waveform, and places both markers.
     */
    private synchronized void updateView() {
        if (playing) {
            int now = player.getCurrentPosition();
            int frames = mWaveformView.millisecsToPixels(now);
            mWaveformView.setPlayback(frames);
            // While playing, the target keeps the playhead in the middle of the view.
            clampOffset(frames - viewWidth / 2);

            // Playback ends here once the position reaches playEnd.
            if (now >= playEnd) {
                stopPlayback();
            }
        }

        if (!scrolling) {
            if (flingVelocity != 0) {
                // The fling moves offset by velocity/30 and then brings velocity 80 closer to
                // zero: 1000 moves 33 px and drops to 920, then 30 px, and so on; between -80 and
                // 80 it stops.
                int offsetDelta = flingVelocity / 30;
                if (flingVelocity > 80) flingVelocity -= 80;
                else if (flingVelocity < -80) flingVelocity += 80;
                else flingVelocity = 0;

                offset += offsetDelta;
                // Reaching either end of the scroll range stops the fling at once.
                if (offset + viewWidth / 2 > maxPos) {
                    offset = maxPos - viewWidth / 2;
                    flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    flingVelocity = 0;
                }
                targetOffset = offset;
            } else {
                // Easing covers a tenth of the remaining gap per call, in whole pixels: a gap of
                // 250 moves 25, then 22; once within 10, it moves one pixel at a time until the
                // gap is closed.
                int offsetDelta = targetOffset - offset;
                if (offsetDelta > 10) offsetDelta = offsetDelta / 10;
                else if (offsetDelta > 0) offsetDelta = 1;
                else if (offsetDelta < -10) offsetDelta = offsetDelta / 10;
                else if (offsetDelta < 0) offsetDelta = -1;
                else offsetDelta = 0;
                offset += offsetDelta;
            }
        }

        mWaveformView.setParameters(startPos, endPos, offset);
        mWaveformView.invalidate();

        mStartMarker.setContentDescription(
                getResources().getText(R.string.start_marker) + " " +
                        positionToText(startPos));
        mEndMarker.setContentDescription(
                getResources().getText(R.string.end_marker) + " " +
                        positionToText(endPos));

        // Screen x of the start marker. When the marker lies fully left of the view it is hidden
        // with alpha 0 and pinned at x 0; it is shown again once it comes back into view.
        int startX = startPos - offset - startMarkerLeftPad;
        if (startX + mStartMarker.getWidth() >= 0) {
            if (!startMarkerVisible) {
                final int delay = 0;
                // The show-again step is posted to uiHandler, so it runs in a later message even
                // with a zero delay.
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        startMarkerVisible = true;
                        mStartMarker.setAlpha(1f);
                    }
                }, delay);
            }
        } else {
            if (startMarkerVisible) {
                mStartMarker.setAlpha(0f);
                startMarkerVisible = false;
            }
            startX = 0;
        }

        // The end marker is placed by its right edge: endPos minus offset minus its width, plus
        // endMarkerOffset.
        int endX = endPos - offset - mEndMarker.getWidth() + endMarkerOffset;

        if (endX + mEndMarker.getWidth() >= 0) {
            if (!endMarkerVisible) {
                final int delay = 0;
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        endMarkerVisible = true;
                        mEndMarker.setAlpha(1f);
                    }
                }, delay);
            }
        } else {
            if (endMarkerVisible) {
                mEndMarker.setAlpha(0f);
                endMarkerVisible = false;
            }
            endX = 0;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        Log.e("startX", "=====>>>>>" + startX);
        // The bottom margin is minus the marker's height.
        params.setMargins(startX, markerTopMargin, 0, -mStartMarker.getHeight());
        mStartMarker.setLayoutParams(params);
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams (
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        Log.e("endX", "=====>>>>>" + endX);
        // Shifts the end marker a further 17 raw pixels left; this value is not scaled by density.
        endX = endX - 17;
        // Places the end marker at the bottom of the waveform: the top margin is the waveform
        // height minus the marker height minus markerBottomMargin.
        endParams.setMargins ( endX,mWaveformView.getMeasuredHeight () - mEndMarker.getHeight() - markerBottomMargin, 0, -mStartMarker.getHeight() );

        mEndMarker.setLayoutParams ( endParams );
    }

    /**
     * Turns typed seconds into marker positions. Only the field that has focus is parsed, and
     * uiUpdater writes only to the field that lacks focus, so its updates are not parsed back.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that is not a number, such as an empty field, throws NumberFormatException,
            // which is ignored, so the marker keeps its last valid position.
            if (mStartText.hasFocus()) {
                try {
                    startPos = mWaveformView.secondsToPixels(
                            Double.parseDouble(mStartText.getText().toString()));
                    updateView();
                } catch (NumberFormatException e) {
                }
            }
            if (mEndText.hasFocus()) {
                try {
                    endPos = mWaveformView.secondsToPixels(
                            Double.parseDouble(mEndText.getText().toString()));

                    updateView();
                } catch (NumberFormatException e) {
                }
            }
        }
    };

    /**
     * Plays from the start marker; pressing it while playing stops, because startPlayback toggles.
     */
    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            startPlayback(startPos);
        }
    };

    /**
     * While playing, jumps back 5000 ms but not before playStart; otherwise it focuses the start
     * marker and centres the view on it.
     */
    private View.OnClickListener rewindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (playing) {
                int newPos = player.getCurrentPosition() - 5000;
                if (newPos < playStart) newPos = playStart;
                player.seekTo(newPos);
            } else {
                mStartMarker.requestFocus();
                focusGained(mStartMarker);
            }
        }
    };

    /**
     * While playing, jumps forward 5000 ms but not past playEnd; otherwise it focuses the end
     * marker and centres the view on it.
     */
    private View.OnClickListener ffwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (playing) {
                int newPos = player.getCurrentPosition() + 5000;
                if (newPos > playEnd) newPos = playEnd;
                player.seekTo(newPos);
            } else {
                mEndMarker.requestFocus();
                focusGained(mEndMarker);
            }
        }
    };

    /**
     * Only while playing, moves the start marker to the current playhead; when stopped, the press
     * does nothing.
     */
    private View.OnClickListener markStartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (playing) {
                startPos = mWaveformView.millisecsToPixels(player.getCurrentPosition());
                updateView();
            }
        }
    };

    /**
     * Only while playing, moves the end marker to the current playhead and then stops playback.
     */
    private View.OnClickListener markEndClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View sender) {
            if (playing) {
                endPos = mWaveformView.millisecsToPixels(player.getCurrentPosition());
                updateView();
                stopPlayback();
            }
        }
    };

    /**
     * Builds a free output path in the trim folder. Characters other than letters and digits are
     * dropped from the title, so "trim_audio" becomes "trimaudio". It tries the plain name, then
     * the name with 1 to 99 appended; if trimaudio.m4a exists, trimaudio1.m4a is returned. Null
     * comes back when all 100 are taken.
     */
    private String uniqueOutputPath(CharSequence title, String extension) {

        String path = Environment.getExternalStorageDirectory().getPath();
        // Falls back to the storage root when the trim folder can't be created
        String trimDir = path + AppConstants.appFolderPath + "/TrimAudio/";
        File f = new File(trimDir);
        f.mkdirs();
        if (f.isDirectory()) path = trimDir;
        String filename = "";
        for (int i = 0; i < title.length(); i++) {
            if (Character.isLetterOrDigit(title.charAt(i))) {
                filename += title.charAt(i);
            }
        }

        String result = null;
        for (int i = 0; i < 100; i++) {
            String testPath;
            if (i > 0) {
                testPath = path + filename + i + extension;
            } else {
                testPath = path + filename + extension;
            }

            try {
                // Opening the file for reading tests whether it exists: any exception, such as
                // file not found, marks the path as free and ends the search.
                RandomAccessFile file = new RandomAccessFile(new File(testPath), "r");
                file.close();
            } catch (Exception e) {
                result = testPath;
                break;
            }
        }

        return result;
    }
}
