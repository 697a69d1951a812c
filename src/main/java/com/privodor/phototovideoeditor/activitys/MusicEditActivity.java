/*
 * Edits a selection over a waveform whose positions (startPos, endPos, offset, maxPos) are
 * waveform pixels at the current zoom. A background thread decodes the file into a SoundFile and
 * SamplePlayer and hands them to the UI thread through uiHandler. Touch, marker and button
 * callbacks change those fields and call updateView, which advances playback, fling and easing,
 * then redraws the waveform and moves the markers. onWaveformDraw keeps calling updateView each
 * frame while something is moving. uiUpdater copies positions into the time fields, and
 * textWatcher copies typed times back.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.audio.SoundFile;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MarkerView;
import com.privodor.phototovideoeditor.widget.MyEditText;
import com.privodor.phototovideoeditor.widget.SamplePlayer;
import com.privodor.phototovideoeditor.widget.WaveformView;

import java.io.File;
import java.util.Locale;

/**
 * Cuts a song with the trim panel of CollageMusicAlbumActivity: waveform, start and end markers,
 * play, rewind, fast-forward and zoom. Save writes the selection to
 * musicCutterPath/<name>_Ringtone[N].m4a (.wav if that fails), adds it to the MediaStore and
 * returns it for request 201: the music cutter ("audio_cut") gets is_option_use alone, which opens
 * My Projects; any other flag ("PhotoToVideo") gets is_trim and is_option_use, so the trimmed
 * file becomes the chosen music.
 */
public class MusicEditActivity extends AppCompatActivity implements MarkerView.MarkerListener, WaveformView.WaveformListener {

    WaveformView mWaveformView;
    MarkerView mStartMarker;
    MarkerView mEndMarker;
    MyEditText mStartText;
    MyEditText mEndText;
    ImageView mPlayButton;

    private String filePath;
    private String name;
    private String flag;
    private SoundFile soundFile;
    private SamplePlayer player;
    private Handler uiHandler = new Handler();
    private ProgressDialog progressDialog;
    /**
     * Returned from every progress report; onDestroy clears it, and a finished load then skips
     * setup.
     */
    private boolean loadKeepGoing;
    private long lastProgressTime;
    private float density;
    private int markerPad;
    /**
     * Largest waveform pixel position at the current zoom; re-read after every zoom.
     */
    private int maxPos;
    private int startPos;
    private int endPos;
    /**
     * Last values written to the time fields; -1 makes the first pass after loading write both.
     */
    private int lastStartPos = -1;
    private int lastEndPos = -1;
    /**
     * offset is the waveform pixel at the left edge of the view; targetOffset is where easing
     * heads when no fling or drag is active.
     */
    private int offset;
    private int targetOffset;
    /**
     * Added to offset as flingVelocity / 30 each frame, and decays toward 0.
     */
    private int flingVelocity;
    private int viewWidth;
    /**
     * True while a finger drags the waveform or a marker; easing, fling steps and clampOffset are
     * skipped then.
     */
    private boolean scrolling;
    /**
     * Screen x where the current drag started; a tap also uses it as the tapped point.
     */
    private float touchStartX;
    private int touchStartOffset;
    /**
     * Touch-down time used to tell a tap (under 300 ms) from a scroll.
     */
    private long touchDownTime;
    /**
     * Marker positions when a marker drag began, so each move applies the total drag distance from
     * there instead of adding up small steps.
     */
    private int markerDragStart;
    private int markerDragEnd;
    private boolean playing;
    /**
     * playStart and playEnd are in milliseconds, not pixels.
     */
    private int playStart;
    private int playEnd;

    // Refreshes the time fields every 100 ms, skipping a field that is being edited.
    private Runnable uiUpdater = new Runnable() {
        @Override
        public void run() {
            // A field is written only when it lacks focus, and textWatcher acts only on a focused
            // field, so this write does not feed back into the positions.
            if (startPos != lastStartPos && !mStartText.hasFocus()) {
                mStartText.setText(positionToText(startPos));
                lastStartPos = startPos;
            }
            if (endPos != lastEndPos && !mEndText.hasFocus()) {
                mEndText.setText(positionToText(endPos));
                lastEndPos = endPos;
            }
            // Reposts itself, so the loop runs until onDestroy removes it.
            uiHandler.postDelayed(uiUpdater, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_edit);
        filePath = getIntent().getStringExtra("file_path");
        name = getIntent().getStringExtra("name");
        flag = getIntent().getStringExtra(AppConstants.extraFlag);

        mWaveformView = findViewById(R.id.waveform);
        mStartMarker = findViewById(R.id.startmarker);
        mEndMarker = findViewById(R.id.endmarker);
        mStartText = findViewById(R.id.starttext);
        mEndText = findViewById(R.id.endtext);
        mPlayButton = findViewById(R.id.iv_trim_play);
        ((TextView) findViewById(R.id.tv_music_name)).setText(name);

        // density converts dp to pixels, e.g. 8 dp at density 2.0 gives markerPad 16.
        density = getResources().getDisplayMetrics().density;
        // Half the marker's width, so each marker is centred on its position.
        markerPad = (int) (8 * density);

        mWaveformView.setListener(this);
        mStartMarker.setListener(this);
        mEndMarker.setListener(this);
        mStartText.addTextChangedListener(textWatcher);
        mEndText.addTextChangedListener(textWatcher);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // soundFile stays null until loading succeeds, so Save does nothing before that.
                if (soundFile != null) saveTrimmedAudio();
            }
        });
        mPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles: startPlayback stops playback when it is already running.
                startPlayback(startPos);
            }
        });
        // Rewind and fast-forward jump 5 s within the playing range; stopped, they move the view
        // to the start or end marker.
        findViewById(R.id.iv_minius).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, at 12000 ms with playStart 10000 the seek lands on 10000, not 7000.
                if (playing) player.seekTo(Math.max(player.getCurrentPosition() - 5000, playStart));
                else focusGained(mStartMarker);
            }
        });
        findViewById(R.id.iv_pluse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) player.seekTo(Math.min(player.getCurrentPosition() + 5000, playEnd));
                else focusGained(mEndMarker);
            }
        });
        // While playing, Start and End take the playback position.
        findViewById(R.id.mark_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) {
                    // The playback time is turned into pixels at the current zoom.
                    startPos = mWaveformView.millisecsToPixels(player.getCurrentPosition());
                    updateView();
                }
            }
        });
        findViewById(R.id.mark_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playing) {
                    endPos = mWaveformView.millisecsToPixels(player.getCurrentPosition());
                    updateView();
                    // Setting the end also stops playback.
                    stopPlayback();
                }
            }
        });
        findViewById(R.id.tv_zoom_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundFile != null) onZoomedIn();
            }
        });
        findViewById(R.id.tv_zoom_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundFile != null) onZoomedOut();
            }
        });

        // Started before loading; positionToText returns "" until the waveform has a file.
        uiHandler.postDelayed(uiUpdater, 100);
        loadSoundFile();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playing) stopPlayback();
    }

    @Override
    protected void onDestroy() {
        // Stops the uiUpdater loop and tells a load still running to stop, so its result is not
        // applied.
        uiHandler.removeCallbacks(uiUpdater);
        loadKeepGoing = false;
        super.onDestroy();
    }

    /**
     * Decodes on its own thread; the result reaches the UI thread through uiHandler.
     */
    private void loadSoundFile() {
        loadKeepGoing = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Loading..");
        progressDialog.setCancelable(false);
        progressDialog.show();

        final SoundFile.ProgressListener listener = new SoundFile.ProgressListener() {
            @Override
            public boolean reportProgress(double fractionComplete) {
                // The dialog is updated at most every 100 ms.
                long now = nowMillis();
                // Throttles dialog updates; a report of 0.5 with the default max of 100 sets
                // progress 50.
                if (now - lastProgressTime > 100) {
                    progressDialog.setProgress((int) (progressDialog.getMax() * fractionComplete));
                    lastProgressTime = now;
                }
                return loadKeepGoing;
            }
        };
        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread; only the posted Runnable touches views.
                    final SoundFile loaded = SoundFile.create(filePath, listener);
                    // A null SoundFile is reported as an unsupported extension, with the path.
                    if (loaded == null) {
                        showError(getString(R.string.bad_extension_error) + " " + filePath);
                        return;
                    }
                    final SamplePlayer loadedPlayer = new SamplePlayer(loaded);
                    uiHandler.post(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            // The dialog is dismissed first, so it closes even when the result is
                            // dropped.
                            if (!loadKeepGoing) return;
                            soundFile = loaded;
                            player = loadedPlayer;
                            onSoundFileReady();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here, including from building the SamplePlayer, ends as a read
                    // error.
                    showError(getText(R.string.read_error));
                }
            }
        }.start();
    }

    /**
     * Shows the failure on the UI thread; OK closes the activity with RESULT_CANCELED.
     */
    private void showError(final CharSequence message) {
        uiHandler.post(new Runnable() {
            public void run() {
                if (progressDialog != null) progressDialog.dismiss();
                // The result is set before the dialog, so finish() from OK returns
                // RESULT_CANCELED.
                setResult(RESULT_CANCELED, new Intent());
                new AlertDialog.Builder(MusicEditActivity.this)
                        .setTitle(R.string.alert_title_failure)
                        .setMessage(message)
                        .setPositiveButton(R.string.alert_ok_button, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    /**
     * The selection starts as the first 15 seconds, or the whole song when it is shorter.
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
        startPos = 0;
        // For a 10-second song the 15-second point lies past maxPos, so endPos becomes maxPos and
        // the whole song is selected.
        endPos = Math.min(mWaveformView.secondsToPixels(15.0), maxPos);
        updateView();
    }

    /**
     * Writes the selection off the UI thread; the MediaStore row and the result are made on the
     * UI thread.
     */
    private void saveTrimmedAudio() {
        if (playing) stopPlayback();
        // Pixels go to seconds, then to frames, because writeFile takes a start frame and a frame
        // count.
        final double startTime = mWaveformView.pixelsToSeconds(startPos);
        final double endTime = mWaveformView.pixelsToSeconds(endPos);
        final int startFrame = mWaveformView.secondsToFrames(startTime);
        final int endFrame = mWaveformView.secondsToFrames(endTime);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(R.string.progress_dialog_saving);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                File outFile = outputFile(".m4a");
                try {
                    // The inner catch retries as WAV after an m4a failure; the outer catch handles
                    // a WAV failure and deletes that file.
                    try {
                        soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Removes the partial m4a before making the .wav name.
                        outFile.delete();
                        outFile = outputFile(".wav");
                        soundFile.writeWavFile(outFile, startFrame, endFrame - startFrame);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    outFile.delete();
                    showError(getText(R.string.write_error));
                    return;
                }
                final String outPath = outFile.getPath();
                uiHandler.post(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        MediaUtils.addAudioToMediaStore(MusicEditActivity.this, outPath);
                        // Adding 0.5 rounds to the nearest second: 74.6 s becomes 75, shown as
                        // "1:15".
                        int seconds = (int) (endTime - startTime + 0.5);
                        Intent intent = new Intent();
                        // equalsIgnoreCase on the constant handles a null flag, which counts as
                        // not "audio_cut", so is_trim becomes true.
                        intent.putExtra("is_trim", !AppConstants.extraAudioCut.equalsIgnoreCase(flag));
                        intent.putExtra("is_option_use", true);
                        intent.putExtra("trim_music_path", outPath);
                        intent.putExtra("music_time", String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
                        intent.putExtra("music_name", name);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * musicCutterPath + the song's name (letters and digits only) + ringtoneSuffix, with 1, 2, ...
     * added when that name is taken.
     */
    private File outputFile(String extension) {
        new File(AppConstants.musicCutterPath).mkdirs();
        String fileName = "";
        // Keeps letters and digits only: "My Song (1)" becomes "MySong1". A null name gives an
        // empty base name.
        for (int i = 0; name != null && i < name.length(); i++) {
            if (Character.isLetterOrDigit(name.charAt(i))) fileName += name.charAt(i);
        }
        String base = AppConstants.musicCutterPath + fileName + AppConstants.ringtoneSuffix;
        File file = new File(base + extension);
        // Tries base.ext, then base1.ext, base2.ext, and so on until a name is free.
        for (int i = 1; file.exists(); i++) {
            file = new File(base + i + extension);
        }
        return file;
    }

    /**
     * Synchronized on the activity, like startPlayback and stopPlayback, so playing and the player
     * are read consistently.
     */
    private synchronized void updateView() {
        if (playing) {
            int now = player.getCurrentPosition();
            int frames = mWaveformView.millisecsToPixels(now);
            mWaveformView.setPlayback(frames);
            // Aims the view half a width left of the playhead, so easing keeps the playhead
            // centred.
            clampOffset(frames - viewWidth / 2);
            if (now >= playEnd) stopPlayback();
        }
        if (!scrolling) {
            // A fling slows by 80 each frame and stops at either edge; otherwise the view eases
            // a tenth of the way to targetOffset, at least one pixel, each frame.
            if (flingVelocity != 0) {
                // With velocity 1000 the offset moves 33 pixels and velocity drops to 920; once it
                // is within ±80 it becomes 0.
                offset += flingVelocity / 30;
                if (flingVelocity > 80) flingVelocity -= 80;
                else if (flingVelocity < -80) flingVelocity += 80;
                else flingVelocity = 0;
                // The offset may go only as far as putting maxPos at the centre of the view.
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
                int offsetDelta = targetOffset - offset;
                // Eases a tenth of the gap: a gap of 55 moves 5, a gap of 7 moves 1.
                offset += Math.abs(offsetDelta) > 10 ? offsetDelta / 10 : Integer.signum(offsetDelta);
            }
        }
        mWaveformView.setParameters(startPos, endPos, offset);
        mWaveformView.invalidate();

        // The start marker sits at the top of the waveform, the end marker at its bottom.
        placeMarker(mStartMarker, startPos - offset - markerPad, 0);
        placeMarker(mEndMarker, endPos - offset - markerPad,
                mWaveformView.getMeasuredHeight() - mEndMarker.getHeight());
    }

    /**
     * A marker scrolled off the left edge is hidden.
     */
    private void placeMarker(MarkerView marker, int x, int y) {
        // Hidden only once fully off the left edge; a partly visible marker is pinned at x 0 by
        // the margin clamp.
        marker.setAlpha(x + marker.getWidth() >= 0 ? 1f : 0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Math.max(x, 0), Math.max(y, 0), 0, 0);
        marker.setLayoutParams(params);
    }

    /**
     * Typed seconds become pixels at the current zoom, only for the focused field. Text that does
     * not parse, such as "" or "-", leaves the positions as they were.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (mStartText.hasFocus()) {
                    startPos = mWaveformView.secondsToPixels(Double.parseDouble(mStartText.getText().toString()));
                    updateView();
                }
                if (mEndText.hasFocus()) {
                    endPos = mWaveformView.secondsToPixels(Double.parseDouble(mEndText.getText().toString()));
                    updateView();
                }
            } catch (NumberFormatException e) {
            }
        }
    };

    /**
     * Shows seconds with two decimals, e.g. 3.5 s as "3.50".
     */
    private String positionToText(int pos) {
        if (!mWaveformView.isInitialized()) return "";
        return String.format(Locale.US, "%.2f", mWaveformView.pixelsToSeconds(pos));
    }

    /**
     * Calling it while playing stops. Playback before the start marker stops there, past the end
     * marker it runs to the end of the song, and inside the selection it stops at the end marker.
     */
    private synchronized void startPlayback(int from) {
        if (playing) {
            stopPlayback();
            return;
        }
        if (player == null) return;
        // Playback always starts at the given point, wherever it lies relative to the selection.
        playStart = mWaveformView.pixelsToMillisecs(from);
        if (from < startPos) playEnd = mWaveformView.pixelsToMillisecs(startPos);
        else if (from > endPos) playEnd = mWaveformView.pixelsToMillisecs(maxPos);
        else playEnd = mWaveformView.pixelsToMillisecs(endPos);
        // Set on each start, so reaching the end of the file also resets the button.
        player.setPlaybackListener(new SamplePlayer.PlaybackListener() {
            @Override
            public void onCompletion() {
                stopPlayback();
            }
        });
        playing = true;
        // Seeks before start so playback never plays from an old position.
        player.seekTo(playStart);
        player.start();
        updateView();
        updatePlayButton();
    }

    private synchronized void stopPlayback() {
        if (player != null && player.isPlaying()) player.pause();
        mWaveformView.setPlayback(-1);
        playing = false;
        updatePlayButton();
    }

    private void updatePlayButton() {
        mPlayButton.setImageResource(playing ? R.drawable.ic_pause_nevi_blue : R.drawable.ic_play);
        mPlayButton.setContentDescription(getText(playing ? R.string.stop : R.string.play));
    }

    /**
     * Ignored while dragging, so the finger keeps control. With maxPos 2000 and viewWidth 800, a
     * request of 1800 becomes 1600.
     */
    private void clampOffset(int newOffset) {
        if (scrolling) return;
        targetOffset = newOffset;
        if (targetOffset + viewWidth / 2 > maxPos) targetOffset = maxPos - viewWidth / 2;
        if (targetOffset < 0) targetOffset = 0;
    }

    /**
     * Keeps a position within 0..maxPos.
     */
    private int clampPosition(int pos) {
        if (pos < 0) return 0;
        if (pos > maxPos) return maxPos;
        return pos;
    }

    private long nowMillis() {
        // nanoTime is monotonic, so wall-clock changes do not upset tap timing or progress
        // throttling.
        return System.nanoTime() / 1000000;
    }

    /**
     * Moving the start marker moves the whole selection; the end marker never passes the start.
     */
    private void moveMarker(MarkerView marker, int start, int end, int delta) {
        // Both ends are clamped separately, so at an edge the selection shrinks: start 10, end
        // 110, delta -30 gives 0 and 80.
        if (marker == mStartMarker) {
            startPos = clampPosition(start + delta);
            endPos = clampPosition(end + delta);
        } else {
            endPos = Math.max(clampPosition(end + delta), startPos);
        }
        updateView();
    }

    @Override
    public void focusGained(MarkerView marker) {
        // Centres the view on the marker, subject to clampOffset's limits.
        clampOffset((marker == mStartMarker ? startPos : endPos) - viewWidth / 2);
        updateView();
    }

    @Override
    public void moveLeft(MarkerView marker, int pixels) {
        moveMarker(marker, startPos, endPos, -pixels);
    }

    @Override
    public void moveRight(MarkerView marker, int pixels) {
        moveMarker(marker, startPos, endPos, pixels);
    }

    @Override
    public void select(MarkerView marker) {
    }

    @Override
    public void keyReleased() {
        updateView();
    }

    @Override
    public void dragStart(MarkerView marker, float x) {
        // Saves the starting positions; dragMove measures each move from here.
        scrolling = true;
        touchStartX = x;
        markerDragStart = startPos;
        markerDragEnd = endPos;
    }

    @Override
    public void dragMove(MarkerView marker, float x) {
        // x - touchStartX is the total distance since the drag began.
        moveMarker(marker, markerDragStart, markerDragEnd, (int) (x - touchStartX));
    }

    @Override
    public void dragEnd(MarkerView marker) {
        scrolling = false;
        // After a drag the view eases to centre the marker just moved.
        focusGained(marker);
    }

    @Override
    public void draw() {
    }

    /**
     * A short touch seeks within the playing range, stops outside it, or starts playback there.
     */
    @Override
    public void onWaveformTap() {
        // Setting targetOffset to offset stops any easing in progress.
        scrolling = false;
        targetOffset = offset;
        if (nowMillis() - touchDownTime < 300) {
            if (playing) {
                // touchStartX + offset turns the screen x into a waveform pixel.
                int seekMsec = mWaveformView.pixelsToMillisecs((int) (touchStartX + offset));
                if (seekMsec >= playStart && seekMsec < playEnd) player.seekTo(seekMsec);
                else stopPlayback();
            } else {
                startPlayback((int) (touchStartX + offset));
            }
        }
    }

    @Override
    public void onWaveformDragStart(float x) {
        scrolling = true;
        touchStartX = x;
        touchStartOffset = offset;
        flingVelocity = 0;
        touchDownTime = nowMillis();
    }

    @Override
    public void onWaveformDrag(float x) {
        // Dragging left moves forward in the song: start offset 100, touch at 300, now at 250
        // gives offset 150. The bound is 0..maxPos, not clampOffset's tighter limit.
        offset = clampPosition((int) (touchStartOffset + (touchStartX - x)));
        updateView();
    }

    @Override
    public void onWaveformFling(float x) {
        scrolling = false;
        targetOffset = offset;
        // Negated so a leftward fling scrolls forward in the song.
        flingVelocity = (int) (-x);
        updateView();
    }

    /**
     * Each drawn frame asks for the next while the view scrolls, flings or plays.
     */
    @Override
    public void onWaveformDraw() {
        // viewWidth is only known after layout, so it is read on each draw and is 0 before the
        // first one.
        viewWidth = mWaveformView.getMeasuredWidth();
        if (targetOffset != offset || playing || flingVelocity != 0) updateView();
    }

    @Override
    public void onZoomedIn() {
        mWaveformView.zoomIn();
        onZoomed();
    }

    @Override
    public void onZoomedOut() {
        mWaveformView.zoomOut();
        onZoomed();
    }

    /**
     * Zoom rescales every pixel position; WaveformView recomputes them and they are read back
     * here. targetOffset matches offset so no easing jump follows.
     */
    private void onZoomed() {
        startPos = mWaveformView.getStart();
        endPos = mWaveformView.getEnd();
        maxPos = mWaveformView.maxPos();
        offset = mWaveformView.getOffset();
        targetOffset = offset;
        updateView();
    }
}
