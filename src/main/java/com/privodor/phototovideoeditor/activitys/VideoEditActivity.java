/*
 * Lets the user pick a start and end second of one video on a range bar and previews it in a
 * looping VideoView. On save, it cuts that span into a new file with ffmpeg. onCreate binds the
 * views, reads the source path and a list position from the launching Intent, and loads the ffmpeg
 * binary. Once the player is prepared, it sets up the range bar and a once-a-second timer for the
 * elapsed-time label. A successful cut returns the new path and the same position with RESULT_OK
 * and closes the activity.
 */
package com.privodor.phototovideoeditor.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyTextView;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

import java.io.File;

public class VideoEditActivity extends AppCompatActivity {

  @BindView(R.id.seek_bar)
  RangeSeekBar rangeSeekBar;
  @BindView(R.id.videoView)
  VideoView videoView;
  @BindView(R.id.tvLeft)
  MyTextView tvLeft;
  @BindView(R.id.tvRight)
  MyTextView tvRight;
  @BindView(R.id.iv_play)
  ImageView iv_play;
  @BindView(R.id.fl_adplaceholder)
  FrameLayout fl_adplaceholder;
  String TAG = "Alex Video Edit";
  /**
   * sourcePath comes from the launching Intent. outputPath is set by trimVideo() just before the
   * command runs and is read back in the success callback.
   */
  String sourcePath, outputPath;
  AppPreferences adManager;
  Context context;
  Handler handler;
  /**
   * Length of the video in whole seconds, truncated from milliseconds. It is the range bar's upper
   * bound and the value the timer resets to.
   */
  private int durationSeconds;
  private FFmpeg ffmpeg;
  private Runnable progressRunnable;
  /**
   * Passed in under video_pos and returned unchanged with the result, so the caller can match the
   * edited file to its item.
   */
  int videoPosition;

  /**
   * Splits whole seconds into zero-padded hours, minutes and seconds. For 3725, hours are 1, the
   * 125 left give 2 minutes, and 5 seconds remain, so the result is 01:02:05.
   */
  private String formatTime(int seconds) {
    int h, m, s;
    h = seconds / 3600;
    m = (seconds % 3600) / 60;
    s = seconds % 60;
    return String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s);
  }

  /**
   * The ffmpeg object is created only on the first call, and later calls reuse it. Callback
   * onFailure() and an FFmpegNotSupportedException both show the dialog that closes the activity.
   * Any other exception is only logged.
   */
  private void initFfmpeg() {
    try {
      if (ffmpeg == null) {
        Log.d(TAG, "ffmpeg : era nulo");
        ffmpeg = FFmpeg.getInstance(this);
      }
      ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
        @Override
        public void onFailure() {
          showUnsupportedDialog();
        }

        @Override
        public void onSuccess() {
          Log.d(TAG, "ffmpeg : correct Loaded");
        }
      });
    } catch (FFmpegNotSupportedException e) {
      showUnsupportedDialog();
    } catch (Exception e) {
      Log.d(TAG, "EXception no controlada : " + e);
    }
  }

  /**
   * Takes start and end in milliseconds but hands ffmpeg whole seconds. Start 5000 and end 12000
   * give -ss 5 and -t 7, and any remainder under 1000 ms is dropped. -c copy copies the streams
   * without re-encoding.
   */
  private void trimVideo(int start, int end) {
    File file = new File(AppConstants.cutMergeVideoPath);
    if (!file.exists())
      file.mkdirs();


    String src = sourcePath;
    File dest = new File(file, AppConstants.extraMergeCutVideo + AppConstants.mp4Extension);
    // Picks the first free name: the base name, then the base plus 1, plus 2 and so on. Earlier
    // cuts are therefore not overwritten even though -y is passed.
    int fileNo = 0;
    while (dest.exists()) {
      fileNo++;
      dest = new File(file, AppConstants.extraMergeCutVideo + fileNo + AppConstants.mp4Extension);
    }
    Log.d(TAG, "startTrim: src: " + src);
    Log.d(TAG, "startTrim: dest: " + dest.getAbsolutePath());
    Log.d(TAG, "startTrim: startMs: " + start);
    Log.d(TAG, "startTrim: endMs: " + end);
    outputPath = dest.getAbsolutePath();

    String[] cmd =
        new String[]{"-y", "-i", src, "-ss", "" + (start / (1000)), "-t", "" + (end - start) / (1000), "-c", "copy", outputPath};
    runFfmpegCommand(cmd);
  }

  /**
   * Runs the command asynchronously; the callbacks arrive later. If another command is still
   * running, the exception is swallowed, nothing is logged, and the activity stays open.
   */
  private void runFfmpegCommand(String[] cmd) {
    try {
      ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
        @Override
        public void onStart() {
          Log.d(TAG, "Started command : ffmpeg " + cmd);
        }

        @Override
        public void onSuccess(String s) {
          Log.d(TAG, "SUCCESS with output : " + s);
          // Reuses the launching Intent as the result, so its original extras go back to the
          // caller together with the new path and the position.
          Intent intent = getIntent();
          intent.putExtra("edit_video_path", outputPath);
          intent.putExtra("video_pos", videoPosition);
          setResult(RESULT_OK, intent);
          finish();
          Toast.makeText(context, "Video Create", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
          Log.d(TAG, "Finished command : ffmpeg " + cmd);
        }

        @Override
        public void onProgress(String s) {
          Log.d(TAG, "progress : " + s);
        }

        @Override
        public void onFailure(String s) {
          // A failed cut is only logged, and the activity stays open.
          Log.d(TAG, "FAILED with output : " + s);
        }
      });
    } catch (FFmpegCommandAlreadyRunningException e) {
      // ignored
    }
  }

  /**
   * The dialog cannot be cancelled, so the OK button, which finishes the activity, is the only way
   * out.
   */
  private void showUnsupportedDialog() {
    new AlertDialog.Builder(context)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("Not Supported")
        .setMessage("Device Not Supported")
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        })
        .create()
        .show();
  }

  @OnClick(R.id.iv_play)
  public void onClickPlayVideo() {
    if (videoView.isPlaying()) {
      iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_white_play));
      videoView.pause();
    } else {
      iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
      videoView.seekTo((Integer) rangeSeekBar.getSelectedMinValue() * 1000);
      videoView.start();
    }
  }

  @OnClick(R.id.iv_save)
  public void onClickSave() {
    trimVideo(rangeSeekBar.getSelectedMinValue().intValue() * 1000, rangeSeekBar.getSelectedMaxValue().intValue() * 1000);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_edit);
    ButterKnife.bind(this);
    context = this;
    adManager = new AppPreferences(this);
    sourcePath = getIntent().getStringExtra(AppConstants.extraCutterPath);
    videoPosition = getIntent().getIntExtra("video_pos", 0);
    MyButton btn_back = findViewById(R.id.iv_back);
    initFfmpeg();
    Log.e("VideoEditActivity", "---------------VideoEditActivity-----------" + sourcePath);
    videoView.setVideoPath(sourcePath);
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer p) {
        // getDuration is in milliseconds: 65400 ms gives 65 seconds, shown on the right as
        // 00:01:05.
        durationSeconds = p.getDuration() / 1000;
        Log.e("duration.............", durationSeconds + "");
        tvLeft.setText("00:00:00");
        tvRight.setText(formatTime(p.getDuration() / 1000));
        p.setLooping(true);
        // The bar runs in whole seconds from 0 to the duration, with the full span selected at
        // first.
        rangeSeekBar.setRangeValues(0, durationSeconds);
        rangeSeekBar.setSelectedMinValue(0);
        rangeSeekBar.setSelectedMaxValue(durationSeconds);
        rangeSeekBar.setEnabled(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
          @Override
          public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Object minValue, Object maxValue) {
            // Moving either thumb seeks the preview to the start of the selection, converted to
            // milliseconds, and both labels show the selected bounds.
            videoView.seekTo((int) minValue * 1000);
            Log.e("getSelectedMinValue()", "==========>>>>" + (Integer) rangeSeekBar.getSelectedMinValue() + " minvalu====>>>>>>" + (int) minValue * 1000);
            tvLeft.setText(formatTime((Integer) rangeSeekBar.getSelectedMinValue()));
            tvRight.setText(formatTime((Integer) rangeSeekBar.getSelectedMaxValue()));
          }
        });
        handler = new Handler();
        // Runs on the main thread every second and reposts itself, so it keeps ticking until
        // onStop removes it.
        handler.postDelayed(progressRunnable = new Runnable() {
          @Override
          public void run() {
            int i = videoView.getCurrentPosition() / 1000;
            tvLeft.setText("" + formatTime(i));
            Log.e("tvLeft text", "=====>>>" + tvLeft.getText().toString());
            // Compares the formatted strings, so this fires when the current second matches the
            // whole-second duration. The selection then goes back to the full range and playback
            // jumps to 0.
            if (tvLeft.getText().toString().equalsIgnoreCase(tvRight.getText().toString())) {
              rangeSeekBar.setSelectedMinValue(0);
              rangeSeekBar.setSelectedMaxValue(durationSeconds);
              videoView.seekTo((Integer) rangeSeekBar.getSelectedMinValue() * 1000);
              tvLeft.setText("00:00:00");
            }
            handler.postDelayed(progressRunnable, 1000);

          }
        }, 1000);
      }
    });

    btn_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    AdLoader.loadConfiguredBanner(fl_adplaceholder, this, adManager);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // the handler only exists once the video has been prepared
    if (handler != null) {
      handler.removeCallbacks(progressRunnable);
    }
  }
}
