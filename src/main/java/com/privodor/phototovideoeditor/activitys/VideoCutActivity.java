/*
 * Lets the user cut a clip out of a video, either as a stream-copied MP4 or as an extracted MP3,
 * by running FFmpeg commands on a time range picked in the trimmer view. The trimmer reports a
 * range through onRangeChanged for video or onProgressChanged for audio. Each stores the start
 * offset and clip length as formatted strings, then opens a name dialog whose save button builds a
 * unique output path and runs FFmpeg. The FFmpeg callbacks drive a progress dialog whose views sit
 * in shared fields, and outputPath is read again later by the play and share buttons. Most exits
 * go through onClickBack, on the video path usually after an interstitial ad, which either returns
 * to FirstLoadActivity with the result or just finishes.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AdsDialogFragment;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.ProgressListener;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.RangeListener;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.utils.ThumbConfig;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.widget.VideoTrimmerView;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyEditText;
import com.privodor.phototovideoeditor.widget.MyTextView;

import util.time.format.TimeFormatter;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * This activity serves as both trimmer listeners, so a video cut and an audio extract share the
 * same fields, and only the values from the last callback are used.
 */
public class VideoCutActivity extends AppCompatActivity implements RangeListener, ProgressListener {

    /**
     * Banner ad container in the activity layout, filled in onCreate; the saved dialogs look up
     * their own placeholder that has the same id.
     */
    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;

    /**
     * Both come from the launching intent; videoTime is expected in the "minutes:seconds" form
     * that parseTimeToSeconds splits.
     */
    String sourcePath, videoTime;
    @BindView(R.id.mVideoTrimmer)
    VideoTrimmerView mVideoTrimmer;

    /**
     * Path of the file the current FFmpeg run writes; it is set just before each run and read
     * afterwards by media-store registration, play and share.
     */
    String outputPath;
    Context appContext;

    String logTag = "Jordan Cut Video";

    /**
     * Duration of the whole source in milliseconds, measured once in onCreate and used as the
     * audio progress bar maximum.
     */
    int mediaDurationMs;

    /**
     * These three are reassigned each time a saved dialog is built, so the FFmpeg callbacks always
     * update the dialog built last.
     */
    ProgressBar progressBar;
    Dialog dialog;
    ImageView closeImage;
    /**
     * Formatted start offset and clip length (not end position) from the last range callback; both
     * go straight into FFmpeg's -ss and -t.
     */
    String startTime, endTime;


    /**
     * True once the user saves a name or an FFmpeg run finishes, false after cancel; onClickBack
     * uses it to choose between returning a result and just finishing.
     */
    boolean resultReady = false;
    private boolean pendingFlag = false;
    /**
     * ".mp4" or ".mp3" depending on which trimmer callback fired last; openFirstLoad picks the
     * target page from it and does nothing while it is empty.
     */
    String fileExtension = "";
    /**
     * Stored ad settings; getFullSave decides which interstitial loadAds prepares and how
     * showInterstitialAd falls back.
     */
    AppPreferences adManager;
    public InterstitialAd admobInterstitial;

    /**
     * Obtained once in loadFfmpeg and reused for every command of this activity.
     */
    private FFmpeg ffmpeg;
    private AppLovinInterstitialAdDialog applovinDialog;
    private AppLovinAd applovinAd;


    /**
     * Builds a unique .mp4 path in the cut folder and runs a stream-copy trim into it.
     */
    private void trimVideo(String videoName, String startTime, String endTime) {

        // mkdirs also creates missing parent folders; its result is not checked, so a failure only
        // shows up later as an FFmpeg error.
        File cutFolder = new File(AppConstants.cutVideoPath);
        if (!cutFolder.exists()) {
            cutFolder.mkdirs();
        }

        String source = sourcePath;
        File destination = new File(cutFolder, videoName + AppConstants.mp4Extension);

        // Appends a counter until a free name is found: with "clip.mp4" and "clip1.mp4" present,
        // the loop stops at "clip2.mp4", so an existing file is not overwritten.
        int n = 0;
        while (destination.exists()) {
            n++;
            destination = new File(cutFolder, videoName + n + ".mp4");
        }

        Log.d(logTag, "startTrim: src: " + source);
        Log.d(logTag, "startTrim: dest: " + destination.getAbsolutePath());
        Log.d(logTag, "startTrim: startMs: " + startTime);
        Log.d(logTag, "startTrim: endMs: " + endTime);

        // Assigned before the command starts, so the saved dialog's buttons and the success
        // callback refer to the new file.
        outputPath = destination.getAbsolutePath();

        // "-ss" before "-i" seeks in the input, "-t" takes the clip length held in endTime, and
        // both codecs are copied so nothing is re-encoded. Example: start 12 s and length 35 s
        // asks for 0:12 to 0:47 of the source.
        runFfmpeg(new String[]{
                "-ss", startTime,
                "-t", endTime,
                "-i", source,
                "-async", "1",
                "-vcodec", "copy",
                "-acodec", "copy",
                outputPath});
    }

    /**
     * Same naming scheme as trimVideo, but in the audio folder with .mp3, and the sound is
     * re-encoded instead of copied.
     */
    private void extractAudio(String source, String videoName, String startTime, String endTime) {

        Log.e(logTag, "extractAudioVideo====>>>>");

        File cutFolder = new File(AppConstants.videoAudioPath);
        if (!cutFolder.exists()) {
            cutFolder.mkdirs();
        }
        File destination = new File(cutFolder, videoName + ".mp3");

        int n = 0;
        while (destination.exists()) {
            n++;
            destination = new File(cutFolder, videoName + "" + n + ".mp3");
        }
        Log.d(logTag, "startTrim: src: " + source);
        Log.d(logTag, "startTrim: dest: " + destination.getAbsolutePath());
        outputPath = destination.getAbsolutePath();

        // "-vn" drops the video stream; the audio is resampled to 44.1 kHz stereo and encoded as
        // 256 kbit/s MP3.
        runFfmpegAudio(new String[]{
                "-ss", startTime,
                "-t", endTime,
                "-i", source,
                "-vn",
                "-ar", "44100",
                "-ac", "2",
                "-b:a", "256k", "-f", "mp3",
                outputPath});
    }


    /**
     * Runs a video command asynchronously; the handler's callbacks build, update and settle the
     * saved-video dialog.
     */
    private void runFfmpeg(final String[] command) {
        try {
            // If another command is still running, execute throws and the catch below drops this
            // request, so no dialog is shown for it.
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    Log.d(logTag, "SUCCESS with output : " + s);
                    Log.e(logTag, "filePath : " + outputPath);
                    // Registers the file with the media store so gallery apps list it. It then
                    // swaps the spinner for the close button; both views are assigned by
                    // showVideoSavedDialog, which onStart() below calls.
                    MediaUtils.addVideoToMediaStore(appContext, outputPath);

                    progressBar.setVisibility(View.GONE);
                    closeImage.setVisibility(View.VISIBLE);
                    Toast.makeText(VideoCutActivity.this, "", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onProgress(String s) {
                    Log.d(logTag, "progress : " + s);

                    // FFmpeg progress lines contain "time=HH:MM:SS.xx bitrate=", so the text
                    // between the two markers is the position reached in the output.
                    int progressIdx = s.indexOf("time=");
                    int endIdx = s.indexOf(" bitrate");
                    if (progressIdx != -1 && endIdx != -1) {
                        progressIdx += 5;
                        String currentTime = s.substring(progressIdx, endIdx);
                        if (currentTime != "") {
                            try {
                                // Parsing the position as a UTC time on the epoch day turns it
                                // into elapsed milliseconds: "00:01:02.50" gives 62 s plus the
                                // fraction field read as a millisecond count, i.e. 62,050.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                int mSec = (int) simpleDateFormat.parse("1970-01-01 " + currentTime).getTime();
                                progressBar.setProgress(mSec);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(String s) {
                    Log.d(logTag, "FAILED with output : " + s);
                    // The close button replaces the spinner as on success, and the toast tells
                    // that no video was saved.
                    progressBar.setVisibility(View.GONE);
                    closeImage.setVisibility(View.VISIBLE);
                    Toast.makeText(VideoCutActivity.this, "video cut failed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    // Starting the command builds and shows the saved-video dialog, which assigns
                    // the progressBar and closeImage that the progress and result callbacks use.
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    showVideoSavedDialog();
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + command);
                    // Keeps resultReady true once the command ends, so the close and back paths
                    // open FirstLoadActivity rather than merely finishing.
                    resultReady = true;
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing for now
        }
    }

    /**
     * Audio counterpart of runFfmpeg; here the dialog is built by showAudioSavedDialog before the
     * command starts and is only sized and shown from onStart.
     */
    private void runFfmpegAudio(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    Log.d(logTag, "SUCCESS with output : " + s);
                    Toast.makeText(appContext, "audio create", Toast.LENGTH_SHORT).show();
                    MediaUtils.addAudioToMediaStore(appContext, outputPath);
                    // Success and failure both end in onAudioReady, which swaps the spinner for
                    // the close button.
                    onAudioReady();
                }

                @Override
                public void onProgress(String s) {
                    Log.d(logTag, "onProgress : ffmpeg " + s);
                    // Same position parsing as the video handler; the bar's maximum here is the
                    // whole source duration, so a 30 s clip of a 120 s video reaches 30,000 of
                    // 120,000, a quarter of the bar.
                    int progressIdx = s.indexOf("time=");
                    int endIdx = s.indexOf(" bitrate");
                    if (progressIdx != -1 && endIdx != -1) {
                        progressIdx += 5;
                        String currentTime = s.substring(progressIdx, endIdx);
                        if (currentTime != "") {
                            try {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                int mSec = (int) simpleDateFormat.parse("1970-01-01 " + currentTime).getTime();
                                Log.e("progress", "======>>>>>" + mSec);
                                progressBar.setProgress((int) simpleDateFormat.parse("1970-01-01 " + currentTime).getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

                @Override
                public void onFailure(String s) {
                    Log.d(logTag, "FAILED with output : " + s);
                    Toast.makeText(appContext, "audio create failed", Toast.LENGTH_SHORT).show();
                    onAudioReady();
                }

                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display display = windowManager.getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    display.getMetrics(displayMetrics);
                    // Needs the dialog field already assigned by showAudioSavedDialog; it is
                    // widened to the screen width before showing.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + command);
                    resultReady = true;
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing for now
        }
    }


    /**
     * Hides the soft keyboard for the focused view's window after a name dialog closes.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Gets the FFmpeg instance once and installs its binary; an unsupported device ends in a
     * dialog that closes the activity.
     */
    private void loadFfmpeg() {

        try {
            if (ffmpeg == null) {
                Log.d(logTag, "ffmpeg : era nulo");
                ffmpeg = FFmpeg.getInstance(this);
            }
            // Failure can arrive asynchronously through onFailure or synchronously as
            // FFmpegNotSupportedException; both lead to the same dialog.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    Log.d(logTag, "ffmpeg : correct Loaded");
                }

                @Override
                public void onFailure() {
                    showUnsupportedDialog();
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedDialog();
        } catch (Exception e) {
            Log.d(logTag, "EXception no controlada : " + e);
        }
    }

    /**
     * The dialog is not cancelable, so OK is the only way out, and it finishes the activity.
     */
    private void showUnsupportedDialog() {
        new AlertDialog.Builder(this)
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

    /**
     * Updates UI when audio extraction is done.
     */
    private void onAudioReady() {
        progressBar.setVisibility(View.GONE);
        closeImage.setVisibility(View.VISIBLE);
    }


    /**
     * Splits "minutes:seconds" and returns the total seconds, e.g. "03:25" gives 3 * 60 + 25 =
     * 205. A null string, a value without a colon or non-numeric parts are caught and give 1; a
     * third field, as in "1:02:03", is ignored, giving 62.
     */
    public int parseTimeToSeconds(String time) {
        int seconds = 1;
        try {
            Log.e("getMediaTimeIntoSec", "====>>>" + time);
            String[] tokens = time.split(":");
            seconds = Integer.parseInt(tokens[0]) * 60 + Integer.parseInt(tokens[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seconds;
    }

    /**
     * Returns to FirstLoadActivity on the page matching the last output type (4 for video, 1 for
     * audio) and passes resultReady along as the operation flag.
     */
    public void openFirstLoad() {
        Intent intent = null;
        if (fileExtension.equals(".mp4")) {
            intent = new Intent(this, FirstLoadActivity.class);
            intent.putExtra("loadmyvideo", true);
            intent.putExtra(AppConstants.extraPagerType, 4);

        } else if (fileExtension.equals(".mp3")) {
            intent = new Intent(this, FirstLoadActivity.class);
            intent.putExtra("loadmyvideo", true);
            intent.putExtra(AppConstants.extraPagerType, 1);

        } else {
            // Neither trimmer callback has fired yet, so the activity stays open.
            return;
        }
        intent.putExtra(AppConstants.extraIsOperation, resultReady);
        // If FirstLoadActivity is already in the task, the activities above it are cleared instead
        // of stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Fired by the trimmer for a video cut. Times arrive in milliseconds and are truncated to
     * whole seconds: start 12,500 and end 47,900 give a start of 12 s and a length of (47,900 -
     * 12,500) / 1000 = 35 s.
     */
    @Override
    public void onRangeChanged(long start, long end) {
        fileExtension = ".mp4";
        startTime = TimeFormatter.formatSeconds(start / 1000L);
        endTime = TimeFormatter.formatSeconds((end - start) / 1000L);
        Log.e("onStartTrim", "=======>>>>" + startTime + ",====>>>" + endTime);
        mVideoTrimmer.pausePlayback();
        mVideoTrimmer.setRestoreState(true);


        showVideoNameDialog();

    }

    /**
     * Builds the saved-audio dialog and starts the extraction; the dialog is shown later from
     * runFfmpegAudio's onStart, and these views must be assigned before the command reports
     * anything.
     */
    public void showAudioSavedDialog(String fileName, final String filePath) {
        dialog = new Dialog(appContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_audio);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout fl_adplaceholder = dialog.findViewById(R.id.fl_adplaceholder);

        closeImage = dialog.findViewById(R.id.iv_close_dialog);
        MyTextView tv_title = dialog.findViewById(R.id.tv_title);
        progressBar = dialog.findViewById(R.id.pb_load);
        MyButton bt_ringtone = dialog.findViewById(R.id.bt_ringtone);
        MyButton bt_play = dialog.findViewById(R.id.bt_play);
        MyButton bt_share = dialog.findViewById(R.id.bt_share);

        // The bar counts milliseconds of the whole source, the unit the progress callbacks feed
        // it.
        progressBar.setMax(mediaDurationMs);

        // Closing the audio dialog goes straight to onClickBack, with no interstitial, unlike the
        // video dialog.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickBack();
            }
        });


        bt_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever outputPath holds, which is the extracted MP3 once the run has
                // written it.
                MediaUtils.shareAudio(appContext, outputPath);

            }
        });

        AdLoader.loadConfiguredNative(fl_adplaceholder, VideoCutActivity.this, adManager);

        // Neither the back key nor an outside touch dismisses it, so the close button's
        // onClickBack is the way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        extractAudio(filePath, fileName, startTime, endTime);
    }


    /**
     * Asks for the output name of a video cut; it reuses the audio-name layout with its labels
     * switched to video.
     */
    public void showVideoNameDialog() {
        final Dialog fileDialog = new Dialog(appContext);
        fileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fileDialog.setCancelable(false);
        fileDialog.setContentView(R.layout.dialog_audio_name);

        final MyEditText et_audio_name = fileDialog.findViewById(R.id.et_audio_name);
        MyTextView tv_header = fileDialog.findViewById(R.id.tv_header);
        MyTextView tv_extn = fileDialog.findViewById(R.id.tv_extn);
        MyButton bt_save = fileDialog.findViewById(R.id.bt_save);
        MyButton bt_cancel = fileDialog.findViewById(R.id.bt_cancel);

        tv_header.setText("Video");
        tv_extn.setText(".Mp4");
        String originalFileNameWithProperExtension = new File(sourcePath)
                .getName();

        // The extension is stripped only when a dot follows the first character:
        // "holiday.trip.mp4" becomes "holiday.trip", while ".hidden" and "clip" stay whole. The
        // suffix is then added to form the suggestion.
        String fileNameWithoutExtension = originalFileNameWithProperExtension.indexOf(".") > 0 ? originalFileNameWithProperExtension
                .substring(0, originalFileNameWithProperExtension.lastIndexOf(".")) : originalFileNameWithProperExtension;
        String newFileName = fileNameWithoutExtension + AppConstants.cutFileSuffix;
        et_audio_name.setText(newFileName);


        bt_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fileName = et_audio_name.getText().toString();
                // An empty name keeps the dialog open with a toast; other text is passed on
                // unchanged, and trimVideo adds the extension and a counter if needed.
                if (fileName.length() != 0) {

                    fileDialog.dismiss();
                    hideKeyboard();
                    // Set before FFmpeg runs, so leaving after this point returns to
                    // FirstLoadActivity whatever the command's outcome.
                    resultReady = true;
                    trimVideo(et_audio_name.getText().toString(), startTime, endTime);
                } else {
                    Toast.makeText(appContext, "Please Enter Video Name", Toast.LENGTH_SHORT).show();
                }

            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileDialog.dismiss();
                // Clearing the flag means a back press after cancelling only finishes the
                // activity.
                resultReady = false;

            }
        });
        fileDialog.show();
    }

    /**
     * Reached through the listener set with setOnTrimMp3VideoListener; it stores the times exactly
     * as onRangeChanged does, but marks the output as ".mp3" and opens the audio name dialog.
     */
    @Override
    public void onProgressChanged(long start, long end) {

        fileExtension = ".mp3";
        startTime = TimeFormatter.formatSeconds(start / 1000L);
        endTime = TimeFormatter.formatSeconds((end - start) / 1000L);
        mVideoTrimmer.pausePlayback();
        mVideoTrimmer.setRestoreState(true);
        showAudioNameDialog();
    }

    /**
     * Built from runFfmpeg's onStart, so it appears as soon as the cut begins with an
     * indeterminate spinner; its buttons read the outputPath that trimVideo set before the command
     * ran.
     */
    public void showVideoSavedDialog() {
        dialog = new Dialog(appContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_video);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        FrameLayout flnative = dialog.findViewById(R.id.fl_adplaceholder);
        LinearLayout layout_option = dialog.findViewById(R.id.layout_option);
        layout_option.setVisibility(View.VISIBLE);
        ImageView iv_play_video = dialog.findViewById(R.id.iv_play_video);
        ImageView iv_share_video = dialog.findViewById(R.id.iv_share_video);
        ImageView iv_whatsup = dialog.findViewById(R.id.iv_whatup_video);
        closeImage = dialog.findViewById(R.id.iv_close_dialog);
        progressBar = dialog.findViewById(R.id.pb_load);
        progressBar.setIndeterminate(true);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the static selection held by CutterMainActivity before leaving.
                CutterMainActivity.selectedItems.clear();
                dialog.dismiss();
                // With a network the exit waits for an ad to close, since each ad path ends in
                // onClickBack; offline it leaves at once.
                if (AdLoader.isNetworkAvailable(VideoCutActivity.this)) {
                    showInterstitialAd();
                } else {
                    onClickBack();
                }

            }
        });


        iv_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File newFile = new File(outputPath);
                // FileProvider turns the file into a content URI; the authority must match a
                // provider declared for this package, or getUriForFile throws
                // IllegalArgumentException.
                Uri contentUri = FileProvider.getUriForFile(appContext, getPackageName() + ".my.package.name.provider", newFile);
                Intent intentView = new Intent(Intent.ACTION_VIEW);

                intentView.setDataAndType(contentUri, "video/mp4");
                // The read grant lets the chosen player open the content URI.
                intentView.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intentView, "Choose an application to open with:");
                appContext.startActivity(chooser);
            }
        });

        iv_share_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offers the cut to any app that accepts a video/mp4 stream.
                Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                intentShareFile.setType("video/mp4");
                File newFile = new File(outputPath);
                Uri contentUri = FileProvider.getUriForFile(appContext, getPackageName() + ".my.package.name.provider", newFile);

                intentShareFile.putExtra(Intent.EXTRA_STREAM, contentUri);

                appContext.startActivity(Intent.createChooser(intentShareFile, "Share Video"));
            }
        });


        iv_whatsup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                intentShareFile.setType("video/mp4");
                File newFile = new File(outputPath);
                Uri contentUri = FileProvider.getUriForFile(appContext, getPackageName() + ".my.package.name.provider", newFile);
                intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentShareFile.putExtra(Intent.EXTRA_STREAM, contentUri);
                // setPackage limits the intent to that one named package, so only that app is
                // offered.
                intentShareFile.setPackage("com.whatsapp");

                appContext.startActivity(Intent.createChooser(intentShareFile, "Share Video"));

            }
        });

        // Fills the dialog's own placeholder with the configured native ad.
        AdLoader.loadConfiguredNative(flnative, VideoCutActivity.this, adManager);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Width is set to match the screen and height to the content before showing.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


    /**
     * Audio counterpart of showVideoNameDialog; saving hands the name and sourcePath to
     * showAudioSavedDialog, which starts the extraction.
     */
    public void showAudioNameDialog() {
        final Dialog fileDialog = new Dialog(appContext);
        fileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fileDialog.setCancelable(false);
        fileDialog.setContentView(R.layout.dialog_audio_name);

        final MyEditText et_audio_name = fileDialog.findViewById(R.id.et_audio_name);
        MyTextView tv_header = fileDialog.findViewById(R.id.tv_header);
        MyTextView tv_extn = fileDialog.findViewById(R.id.tv_extn);
        MyButton bt_save = fileDialog.findViewById(R.id.bt_save);
        MyButton bt_cancel = fileDialog.findViewById(R.id.bt_cancel);

        tv_header.setText("Audio");
        tv_extn.setText(".Mp3");
        String originalFileNameWithProperExtension = new File(sourcePath)
                .getName();

        String fileNameWithoutExtension = originalFileNameWithProperExtension.indexOf(".") > 0 ? originalFileNameWithProperExtension
                .substring(0, originalFileNameWithProperExtension.lastIndexOf(".")) : originalFileNameWithProperExtension;
        // Same stem rule as the video dialog, but with the audio suffix.
        String newFileName = fileNameWithoutExtension + AppConstants.audioFileSuffix;
        et_audio_name.setText(newFileName);


        bt_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String fileName = et_audio_name.getText().toString();
                if (fileName.length() != 0) {

                    fileDialog.dismiss();
                    hideKeyboard();
                    resultReady = true;
                    showAudioSavedDialog(et_audio_name.getText().toString(), sourcePath);
                } else {
                    Toast.makeText(appContext, "Please Enter Video Name", Toast.LENGTH_SHORT).show();
                }

            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileDialog.dismiss();
                resultReady = false;

            }
        });
        fileDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("tg", "resultCode = " +resultCode+" data "+data);


    }


    /**
     * Preloads one interstitial chosen by the saved ad setting: an id starting with "ca-app-pub-"
     * selects Google Mobile Ads, "CUSTOM" or "ALTERNATIVE" preload nothing, and any other
     * non-empty value is used as an AppLovin zone id. Nothing happens offline or when the setting
     * is empty.
     */
    public void loadAds() {
        if (!AdLoader.isNetworkAvailable(VideoCutActivity.this)) {
            return;
        } else if (adManager.getFullSave() != null && adManager.getFullSave().length() > 0) {
            if (adManager.getFullSave().startsWith("ca-app-pub-")) {

                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(adManager.getFullSave());
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(getString(R.string.device_test_id)).build();
                admobInterstitial.loadAd(adRequest);
                // Closing the ad leaves through onClickBack, then a fresh ad is requested for any
                // later show.
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        onClickBack();
                        AdRequest adRequest =
                                new AdRequest.Builder()
                                        .addTestDevice(getString(R.string.device_test_id))
                                        .build();
                        admobInterstitial.loadAd(adRequest);
                    }
                });
            } else if (adManager.getFullSave().equalsIgnoreCase("CUSTOM") || adManager.getFullSave().equalsIgnoreCase("ALTERNATIVE")) {
                // Nothing is preloaded for these types.

            } else {

                // AppLovin zone id
                applovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                // The ad arrives asynchronously; showInterstitialAd can only render it once
                // adReceived has stored it in applovinAd.
                AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAdForZoneId(adManager.getFullSave(), new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        applovinAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {

                    }
                });
                // Hiding the ad is the exit signal, as closing is for the Google ad.
                applovinDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {
                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        onClickBack();
                    }
                });
            }
        }
    }

    /**
     * Tries a loaded Google interstitial first, then a received AppLovin ad, and finally the
     * in-app AdsDialogFragment; an empty setting skips ads and leaves directly. Each ad shown here
     * leaves through onClickBack when it closes.
     */
    public void showInterstitialAd() {
        Log.e("showAds", "---------------VideoCutActivity-----------");
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {

            admobInterstitial.show();

        }
        else if (applovinAd != null) {

            applovinDialog.showAndRender(applovinAd);

        } else {

            if (adManager.getFullSave().equalsIgnoreCase("CUSTOM")) {

                // No fragment is shown on an activity that is already finishing.
                if (isFinishing()) {
                    return;
                }
                FragmentManager mSupportFragmentManager =
                        getSupportFragmentManager();
                mSupportFragmentManager.beginTransaction().commitAllowingStateLoss();

                AdsDialogFragment adsDialogFragment = new AdsDialogFragment();
                adsDialogFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        onClickBack();

                    }
                });
                adsDialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                adsDialogFragment.show(mSupportFragmentManager, "hello");

            } else {
                // An empty setting leaves at once; any other value whose ad is not ready, such as
                // "ALTERNATIVE" or a Google id still loading, falls back to the same fragment as
                // "CUSTOM".
                if (TextUtils.isEmpty(adManager.getFullSave())) {
                    onClickBack();
                } else {

                    if (isFinishing()) {
                        return;
                    }
                    FragmentManager mSupportFragmentManager =
                            getSupportFragmentManager();
                    mSupportFragmentManager.beginTransaction().commitAllowingStateLoss();

                    AdsDialogFragment adsDialogFragment = new AdsDialogFragment();
                    adsDialogFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                        @Override
                        public void onClose() {
                            onClickBack();

                        }
                    });
                    adsDialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                    adsDialogFragment.show(mSupportFragmentManager, "hello");
                }
            }

        }
    }


    /**
     * Back is routed through onClickBack, so it releases the trimmer and returns the result the
     * same way as the close buttons.
     */
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Releases the trimmer before leaving, then either hands the result to FirstLoadActivity or
     * just finishes.
     */
    @OnClick
    public void onClickBack() {
        mVideoTrimmer.release();
        if (resultReady) {
            openFirstLoad();
        } else {
            finish();
        }
    }

    /**
     * appContext is assigned before AppPreferences and loadAds use it, and ThumbConfig is filled
     * before the trimmer receives the video URI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_cut);
        ButterKnife.bind(this);

        sourcePath = getIntent().getStringExtra(AppConstants.extraCutterPath);
        videoTime = getIntent().getStringExtra(AppConstants.extraCutterTime);


        loadFfmpeg();

        appContext = this;
        adManager = new AppPreferences(appContext);
        loadAds();


        Log.e("VideoCutActivity", "VideoCutActivity");
        if (mVideoTrimmer != null) {
            Log.e("mVideoTrimmer", "mVideoTrimmer");
            int maxDuration = 100;
            Log.e("tg", "maxDuration = " +maxDuration);
            // ThumbConfig's fields are static, so these values are shared beyond this instance:
            // "03:25" gives a thumbCount of 205 and a maxDurationMs of 205,000.
            ThumbConfig.thumbCount = parseTimeToSeconds(videoTime);
            ThumbConfig.maxDurationMs = ThumbConfig.thumbCount * 1000L;
            mVideoTrimmer.setOnTrimVideoListener(this);
            mVideoTrimmer.setOnTrimMp3VideoListener(this);
            mVideoTrimmer.setVideoUri(Uri.parse(sourcePath));
            mVideoTrimmer.setVideoTime(videoTime);
        }

        AdLoader.loadConfiguredBanner(fl_adplaceholder, VideoCutActivity.this, adManager);

        // Measures the full source duration in milliseconds with a temporary MediaPlayer, released
        // at once since only the duration is needed.
        MediaPlayer mediaPlayer = MediaPlayer.create(VideoCutActivity.this, Uri.fromFile(new File(sourcePath)));
        mediaDurationMs = mediaPlayer.getDuration();
        mediaPlayer.release();
        Log.e("msec", "=====>>>>" + mediaDurationMs);
    }


    /**
     * Pauses the preview when the activity leaves the foreground and marks the trimmer to restore
     * its state.
     */
    @Override
    public void onPause() {
        super.onPause();
        mVideoTrimmer.onVideoPause();
        mVideoTrimmer.setRestoreState(true);

    }

}
