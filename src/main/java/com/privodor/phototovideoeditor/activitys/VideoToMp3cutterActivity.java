/*
 * Plays a video chosen by path and extracts its audio into a new mp3 or aac file with ffmpeg, then
 * lets the user preview, share or set the result as a ringtone. onCreate loads the ffmpeg binary
 * and an interstitial ad up front. The convert button pauses the video and opens the name dialog;
 * saving there builds the save dialog, and extractAudio picks a free file name and the command
 * that runFfmpegCommand starts. The ffmpeg callbacks drive the save dialog through fields shared
 * with showSaveDialog: progress from ffmpeg's time output, then either the result options or just
 * the close button. Closing that dialog shows an ad when online, and the ad's close, a back press
 * or the offline path reach onClickBack, which returns to FirstLoadActivity after a conversion or
 * simply finishes.
 */
package com.privodor.phototovideoeditor.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.VideoView;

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
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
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
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyEditText;
import com.privodor.phototovideoeditor.widget.MyTextView;
import com.privodor.phototovideoeditor.widget.VisualizerView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class VideoToMp3cutterActivity extends AppCompatActivity {

    /**
     * Path of the source video, read from the "cutter_path" intent extra in onCreate; it feeds the
     * video view, the duration probe, the default audio name and the ffmpeg input.
     */
    String inputPath;

    Context context;

    @BindView(R.id.videoview)
    VideoView videoView;

    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;

    @BindView(R.id.iv_play)
    ImageView iv_play;

    String logTag="Avery";

    /**
     * Obtained and its binary loaded in initFfmpeg; runFfmpegCommand expects it to be set, so
     * initFfmpeg has to run first, as onCreate does.
     */
    private FFmpeg ffmpeg;

    /**
     * Preview player created anew on each playAudioPreview call; onPause pauses whichever one was
     * made last.
     */
    MediaPlayer mediaPlayer;
    /**
     * Becomes true in the ffmpeg onFinish callback; onClickBack reads it to choose between
     * returning to FirstLoadActivity and a plain finish, and it is passed on as the
     * extraIsOperation extra.
     */
    boolean conversionDone=false;

    /**
     * Absolute path of the file ffmpeg writes, set by extractAudio before the command starts; the
     * play, share and ringtone actions and both permission results read it.
     */
    String outputPath;

    /**
     * These views belong to the dialog built in showSaveDialog and are assigned there, so the
     * ffmpeg callbacks in runFfmpegCommand can switch that dialog from its progress state to its
     * result state.
     */
    LinearLayout optionsLayout;
    ImageView closeButton;
    ProgressBar progressBar;
    Dialog saveDialog;
    /**
     * Length of the input video in milliseconds, measured once in onCreate and used as the
     * progress bar's maximum so ffmpeg's elapsed "time=" values fill it proportionally; it stays 0
     * if the probe fails.
     */
    int durationMs;
    /**
     * Extension chosen in the name dialog, taken from the checked radio button's text, such as
     * ".mp3".
     */
    String outputFormat="";

   /**
    * Holds the configured ad unit; getFullSave() decides which ad network loadAds prepares and
    * what showAds falls back to.
    */
   AppPreferences adConfig;
   public InterstitialAd interstitialAd;
   private AppLovinInterstitialAdDialog appLovinAdDialog;
   private AppLovinAd appLovinAd;


    /**
     * Starts the command asynchronously, and all UI updates happen in the handler callbacks. If
     * another command is already running the exception is swallowed, so no callback fires and the
     * save dialog is never shown.
     */
    private void runFfmpegCommand(final String command[]) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + command);

                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    DisplayMetrics size = new DisplayMetrics();
                    display.getMetrics(size);

                     // The dialog is widened to the full screen width, with its height following
                     // its content, before it appears.
                     saveDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // The save dialog first appears here, once ffmpeg actually starts, not when
                    // showSaveDialog builds it.
                    saveDialog.show();

                }

                @Override
                public void onSuccess(String s) {
                    Log.d(logTag, "SUCCESS with output : " + s);
                    Toast.makeText(context,"audio create",Toast.LENGTH_SHORT).show();
                    // The new file is handed to MediaUtils for the media store before the result
                    // options become visible.
                    MediaUtils.addAudioToMediaStore(context, outputPath);

                    showResultViews();

                }

                @Override
                public void onProgress(String s) {
                    Log.d(logTag, "onProgress : ffmpeg " + s);
                    // the "time=" value reported by ffmpeg is turned into milliseconds for the progress bar
                    int startIndex=s.indexOf("time=");
                    int endIndex=s.indexOf(" bitrate");
                    // "time=" is five characters long, so the value starts five past its index;
                    // for a line holding "time=00:01:05.00 bitrate=" the substring is
                    // "00:01:05.00".
                    int starttime=startIndex+5;
                    if(startIndex!=-1&&endIndex!=-1)
                    {
                        String time=s.substring(starttime,endIndex);
                        if(time!="")
                        {
                            try {

                                // Prefixing the epoch date and parsing in UTC turns the clock
                                // value into milliseconds since the epoch, which equals the
                                // elapsed time: "00:01:05.00" gives 65000, measured against the
                                // durationMs maximum.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                format.setTimeZone(TimeZone.getTimeZone("UTC"));

                                Log.e("progress","======>>>>>"+(int) format.parse("1970-01-01 " + time).getTime());
                                progressBar.setProgress((int) format.parse("1970-01-01 " + time).getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + command);

                    // Set in onFinish rather than onSuccess; from now on a back press or closing
                    // the dialog leads to FirstLoadActivity instead of a plain finish.
                    conversionDone=true;

                }

                @Override
                public void onFailure(String s) {
                    Log.d(logTag, "FAILED with output : " + s);
                    // Only the close button replaces the spinner; there is no file to play or share.
                    Toast.makeText(context,"audio create failed",Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing
        }
    }

    /**
     * Offers two uses for the saved audio: the default ringtone through MediaUtils, or a
     * per-contact ringtone through ChooseContactActivity.
     */
    private void showRingtoneDialog(final String audioPath)
    {
        final Dialog ringtoneDialog=new Dialog(context);
        ringtoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ringtoneDialog.setCancelable(true);
        ringtoneDialog.setContentView(R.layout.dialog_ringtoneset);
        ImageView iv_close=ringtoneDialog.findViewById(R.id.iv_close);
        MyButton bt_default=ringtoneDialog.findViewById(R.id.bt_default);
        MyButton bt_contact=ringtoneDialog.findViewById(R.id.bt_contact);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  ringtoneDialog.dismiss();
            }
        });

        bt_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ringtoneDialog.dismiss();
                MediaUtils.setAsRingtone(context, audioPath);
            }
        });

        bt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ringtoneDialog.dismiss();
                    // The file path becomes the intent data, ChooseContactActivity is named
                    // explicitly, and request code 1 makes onActivityResult finish this activity
                    // when that screen returns.
                    Uri uri = Uri.parse(audioPath);
                    Intent intent = new Intent(Intent.ACTION_EDIT, uri);
                     intent.setClassName("com.privodor.phototovideoeditor", "com.privodor.phototovideoeditor.activitys.ChooseContactActivity");
                     startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    android.util.Log.e("Ringdroid", "Couldn't open Choose Contact window");
                }
            }
        });

        ringtoneDialog.show();

    }

    /**
     * Chooses a free output file in AppConstants.videoAudioPath and the ffmpeg arguments for the
     * format, then starts the conversion; format includes the dot, as in ".mp3".
     */
    private void extractAudio(final String filePath, String fileName,final String format) {
        Log.e(logTag, "extractAudioVideo====>>>>");
        final File dir = new File(AppConstants.videoAudioPath);
        // Creates the output folder on first use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(dir, fileName + format);
        // Existing files are not overwritten: with name "clip" and ".mp3", if clip.mp3 exists the
        // loop tries clip1.mp3, clip2.mp3 and so on until one is free.
        int fileNo = 0;
        while (dest.exists()) {
            fileNo++;
            dest = new File(dir, fileName + fileNo + format);
        }
        Log.d(logTag, "startTrim: src: " + filePath);
        Log.d(logTag, "startTrim: dest: " + dest.getAbsolutePath());

        // Stored in the field because the callbacks and the result buttons need it after this
        // method returns.
        outputPath=dest.getAbsolutePath();

        Log.e("-----------filePath--", "---------filePath***------------" + outputPath);

        String[] cmd;
        if (format.equals(".mp3")) {

            // -vn drops the video; the audio is resampled to 44.1 kHz stereo, encoded at 256
            // kbit/s, and "-f mp3" forces the mp3 muxer; "-y" allows overwriting, though the loop
            // above already picked an unused name.
            cmd = new String[]{"-y", "-i", filePath, "-vn", "-ar", "44100", "-ac", "2", "-b:a", "256k", "-f", "mp3", outputPath};
        }
        else if(format.equals(".aac"))
        {
            // The .aac name picks the adts muxer, which takes audio only, so ffmpeg maps no video
            // stream and the video options go unused: mono 16 kHz aac audio at 32 kbit/s.
            // "-strict -2" lets ffmpeg use its experimental aac encoder.
            cmd = new String[]{"-y", "-i", filePath, "-s", "480x320", "-vcodec", "mpeg4", "-acodec", "aac", "-strict", "-2", "-ac", "1", "-ar", "16000", "-r", "13", "-ab", "32000", "-aspect", "3:2", outputPath};
        }
        else
        {
            // Any other extension returns before ffmpeg runs, so the save dialog is never shown
            // and no file is written to outputPath.
            return;
        }
        runFfmpegCommand(cmd);


    }

    /**
     * Success state of the save dialog: spinner hidden, close button and the play, ringtone and
     * share options shown.
     */
    private void showResultViews()
    {
        progressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Gets the ffmpeg instance if needed and loads its binary asynchronously; lack of support,
     * reported either by exception or by the load callback, brings up a dialog whose OK finishes
     * the activity.
     */
    private void initFfmpeg()
    {
        try {
            if (ffmpeg == null) {
                Log.d(logTag, "ffmpeg : era nulo");

                ffmpeg = FFmpeg.getInstance(this);
            }

            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    showUnsupportedDialog();
                }

                @Override
                public void onSuccess() {
                    Log.d(logTag, "ffmpeg : correct Loaded");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedDialog();
        } catch (Exception e) {
            Log.d(logTag, "EXception no controlada : " + e);
        }
    }

    /**
     * Not cancelable, so the only way out is OK, which finishes the activity.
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

    /**
     * Closes the soft keyboard left by the name field, using the window token of the view that
     * currently has focus.
     */
    private void hideKeyboard()
    {
        InputMethodManager inputMethodManager=(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(VideoToMp3cutterActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Keeps the play/pause icon in step with the video: ic_pause while it plays.
     */
    void playVideo()
    {
        iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
        videoView.start();
    }

    /**
     * Plays the saved file in a dialog with a live waveform. The one-element array holds the
     * playing flag because the anonymous listeners can only capture final locals yet must change
     * it.
     */
    public void playAudioPreview(final String audioPath) {
        final boolean[] audioPlaying = {true};
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_extract_audio_play);

        final ImageView iv_play=dialog.findViewById(R.id.iv_play);
        final VisualizerView visualizerView=dialog.findViewById(R.id.vis_view);

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mediaPlayer=new MediaPlayer();

        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The visualizer attaches to this player's audio session, uses the largest capture size,
        // captures at half the maximum rate, and asks for waveform data (true) but no FFT data
        // (false).
        final Visualizer mVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                      int samplingRate) {
                        visualizerView.setWaveform(bytes);
                    }

                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                                 int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, false);

        mVisualizer.setEnabled(true);

           // On completion the icon and flag return to the paused state, so the next tap takes the
           // start branch.
           mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));
                audioPlaying[0] =false;
                try {
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

         mediaPlayer.start();
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles between pause and start, flipping the flag and the icon
                // together.
                if(audioPlaying[0] )
                {
                    mediaPlayer.pause();
                    audioPlaying[0] =false;

                    iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play));

                }
                else
                {
                    mediaPlayer.start();
                    audioPlaying[0] =true;

                    iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
                }
            }
        });

        // Cancelling the dialog pauses and resets the shared player so playback stops when the
        // preview is dismissed.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mediaPlayer.pause();
                mediaPlayer.reset();
            }
        });

         dialog.show();

        
    }

    /**
     * Builds the save dialog and wires its buttons, then calls extractAudio last; the dialog is
     * shown not here but in ffmpeg's onStart callback, so these fields must be assigned before the
     * command starts.
     */
    public void showSaveDialog(String audioName,String videoPath,final String fileFormat) {
        saveDialog = new Dialog(context);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.setContentView(R.layout.dialog_save_audio);
        saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This local shadows the bound banner field; the native ad goes into the dialog's own
        // placeholder.
        FrameLayout fl_adplaceholder = saveDialog.findViewById(R.id.fl_adplaceholder);

        closeButton = saveDialog.findViewById(R.id.iv_close_dialog);
        MyTextView tv_title=saveDialog.findViewById(R.id.tv_title) ;
        tv_title.setText("Saving Your "+fileFormat);
        progressBar = saveDialog.findViewById(R.id.pb_load);
        optionsLayout = saveDialog.findViewById(R.id.ll_option);

        MyButton bt_ringtone=saveDialog.findViewById(R.id.bt_ringtone);
        MyButton bt_play=saveDialog.findViewById(R.id.bt_play);
        MyButton bt_share=saveDialog.findViewById(R.id.bt_share);

        // Progress is counted in milliseconds of the input video, matching the values onProgress
        // sets.
        progressBar.setMax(durationMs);
        // Closing decides how the screen exits: with network, showAds, whose ad close callbacks
        // call onClickBack; without network, onClickBack directly.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();

                if (AdLoader.isNetworkAvailable(VideoToMp3cutterActivity.this)) {
                    showAds();
                } else {
                    onClickBack();
                }
            }
        });

        bt_ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_SETTINGS is checked with canWrite from API 23; below that the flag stays
                // false and the runtime request branch runs, with its answer arriving in
                // onRequestPermissionsResult under code 300.
                boolean settingsCanWrite =false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    settingsCanWrite = android.provider.Settings.System.canWrite(context);
                }

                Log.e("permission", "====>>>"+settingsCanWrite);

                if (settingsCanWrite) {
                    showRingtoneDialog(outputPath);
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Opens the system screen for this package's write-settings access; its return
                    // arrives in onActivityResult with code 300, which checks canWrite again
                    // before setting the ringtone.
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    startActivityForResult(intent, 300);
                }
                else {
                    ActivityCompat.requestPermissions(
                            VideoToMp3cutterActivity.this,
                            new String[]{Manifest.permission.WRITE_SETTINGS},
                            300);
                }
            }
        });

        bt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save dialog is closed so the preview dialog takes its place.
                saveDialog.dismiss();
                playAudioPreview(outputPath);
            }
        });

        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaUtils.shareAudio(context,outputPath);
            }
        });

        AdLoader.loadConfiguredNative(fl_adplaceholder, this, adConfig);

        // Back and outside taps cannot dismiss the dialog, so the close button, with its ad and
        // navigation logic, is the only exit.
        saveDialog.setCancelable(false);
        saveDialog.setCanceledOnTouchOutside(false);

        extractAudio(videoPath,audioName,fileFormat);
    }



    void pauseVideo()
    {
        iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_white_play));
        videoView.pause();
    }

     /**
      * Asks for the output name and format; saving starts the conversion and cancelling resumes
      * the video.
      */
     public void showAudioNameDialog()
    {
         final Dialog dialog_audioName=new Dialog(context);
         dialog_audioName.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog_audioName.setCancelable(false);
         dialog_audioName.setContentView(R.layout.dialog_audio_name);

         final MyEditText audioName=dialog_audioName.findViewById(R.id.et_audio_name);
         final MyTextView tv_extension=dialog_audioName.findViewById(R.id.tv_extn);

         tv_extension.setVisibility(View.GONE);
         final RadioGroup radioGroup_audio=dialog_audioName.findViewById(R.id.rg_audio);
         radioGroup_audio.setVisibility(View.VISIBLE);
         final RadioButton rb_mp3=dialog_audioName.findViewById(R.id.rb_mp3);
         final RadioButton rb_aac=dialog_audioName.findViewById(R.id.rb_aac);

         MyButton bt_save=dialog_audioName.findViewById(R.id.bt_save);
         MyButton bt_cancel=dialog_audioName.findViewById(R.id.bt_cancel);

         File inputFile=new File(inputPath);

         // The default name is the video's file name without its last extension plus
         // AppConstants.audioFileSuffix: "holiday.mp4" becomes "holiday" plus the suffix, while a
         // name starting with a dot is kept whole because indexOf must be above 0.
         String defaultName = inputFile.getName();
         int nameLastIndex = defaultName.lastIndexOf(".");
         if (defaultName.indexOf(".") > 0) {
             defaultName = defaultName.substring(0, nameLastIndex);
         }
         defaultName=defaultName+AppConstants.audioFileSuffix;

         audioName.setText(defaultName);

         bt_save.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // An empty name is rejected with a toast and the dialog stays open.
                 if (audioName.getText().toString().length() == 0) {
                     Toast.makeText(context, "Please Enter Audio Name", Toast.LENGTH_SHORT).show();
                 } else
                 {
                     dialog_audioName.dismiss();
                     hideKeyboard();

                     // The format is the checked radio button's label, so extractAudio builds a
                     // command only when that label is exactly ".mp3" or ".aac".
                     int selectedId=radioGroup_audio.getCheckedRadioButtonId();
                     RadioButton checkedButton=dialog_audioName.findViewById(selectedId);
                     outputFormat=checkedButton.getText().toString();
                     showSaveDialog(audioName.getText().toString(),inputPath,outputFormat);
                 }
             }
         });

         bt_cancel.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dialog_audioName.dismiss();
                 // Cancelling resumes the video that onClickConvert paused.
                 playVideo();
             }
         });

         dialog_audioName.show();


    }

    /**
     * Returns to FirstLoadActivity with the "loadmyvideo" flag, pager type 1 and conversionDone as
     * extras; CLEAR_TOP drops activities above an existing instance, and this one finishes.
     */
    public  void openFirstLoadActivity()
    {
        Intent intent = new Intent(this, FirstLoadActivity.class);
        intent.putExtra("loadmyvideo", true);
        intent.putExtra(AppConstants.extraPagerType, 1);
        intent.putExtra(AppConstants.extraIsOperation,conversionDone);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Prepares an interstitial only when the network is available: an id starting with
     * "ca-app-pub-" goes to AdMob, any other non-empty value except CUSTOM or ALTERNATIVE is used
     * as an AppLovin zone, and those two keywords load nothing here.
     */
    public void loadAds()
    {
        if (AdLoader.isNetworkAvailable(this)) {
            if ((adConfig.getFullSave() != null) &&
                    adConfig.getFullSave().length() > 0) {

                if (adConfig.getFullSave().startsWith("ca-app-pub-")) {
                    interstitialAd = new InterstitialAd(this);
                    //if admob allowed

                    interstitialAd.setAdUnitId(adConfig.getFullSave());
                    interstitialAd.loadAd(new AdRequest.Builder()
                            .addTestDevice(getString(R.string.device_test_id)).build());
                    // After an AdMob ad closes the user is sent on through onClickBack, and
                    // another ad is requested.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            onClickBack();
                            interstitialAd.loadAd(new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.device_test_id)).build());
                        }

                    });
                } else if (!adConfig.getFullSave().equalsIgnoreCase("CUSTOM") && !adConfig.getFullSave().equalsIgnoreCase("ALTERNATIVE")) {

                    // Create applovin dialog
                    appLovinAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

                    //if applovinSDK allowed
                    AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAdForZoneId(adConfig.getFullSave(),

                            new AppLovinAdLoadListener() {
                                @Override
                                public void adReceived(AppLovinAd ad) {
                                    // Kept for showAds; if loading fails the field stays null and
                                    // showAds falls through to the AdsDialogFragment path.
                                    appLovinAd = ad;
                                }

                                @Override
                                public void failedToReceiveAd(int errorCode) {

                                }
                            });


                    appLovinAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {

                        }

                        // Hiding the AppLovin ad continues navigation just as closing the AdMob ad
                        // does.
                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            onClickBack();
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows whichever ad is ready, AdMob first and then AppLovin; otherwise the CUSTOM keyword or
     * any other non-empty id shows AdsDialogFragment, and an empty id navigates straight back.
     * Each ad's close callback calls onClickBack.
     */
    public void showAds() {
        Log.e("showAds", "---------------showAds-----------");
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            //if admob interstitid is ready

            interstitialAd.show();
        } else if (appLovinAd != null) {
            // if applovin Interstistial ready to be shown

            appLovinAdDialog.showAndRender(appLovinAd);
        } else {
            // show CUSTOM // ALTERNATIVE
            if (adConfig.getFullSave().equalsIgnoreCase("CUSTOM")) {

                // A finishing activity skips the dialog and the navigation that would follow it.
                if (isFinishing()) {
                    return;
                }

                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction().commitAllowingStateLoss();

                AdsDialogFragment dialogFragment = new AdsDialogFragment();
                dialogFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        onClickBack();
                    }
                });
                dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                dialogFragment.show(fm, "hello");


            } else {

                if (TextUtils.isEmpty(adConfig.getFullSave())) {
                    onClickBack();
                }else {


                    if (isFinishing()) {
                        return;
                    }

                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().commitAllowingStateLoss();

                    AdsDialogFragment dialogFragment = new AdsDialogFragment();
                    dialogFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                        @Override
                        public void onClose() {
                            onClickBack();
                        }
                    });
                    dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
                    dialogFragment.show(fm, "hello");
                }

            }

        }

    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 300 is the return from the write-settings screen, where the user may have left
        // access off, so it is checked again; code 1 is the contact picker, after which this
        // screen closes.
        if (requestCode == 300) {
            if (android.provider.Settings.System.canWrite(this)) {
                Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
                MediaUtils.setAsRingtone(context, outputPath);
            }
        }
        else if(requestCode==1)
        {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
           onClickBack();
    }

    @OnClick()
    public void onClickBack()
    {
         // After a conversion the user goes to FirstLoadActivity; otherwise the activity just
         // finishes.
         if(conversionDone)
         {
             openFirstLoadActivity();
         } else {

            finish();

         }

    }

    /**
     * Pauses the video and opens the name dialog, the first step of the conversion chain.
     */
    @OnClick()
    public void onClickConvert()
    {
        Log.e(logTag, "=====>>>" + inputPath);

        pauseVideo();
        showAudioNameDialog();
    }

    @OnClick()
    public void onClickPlayVideo()
    {
        // Toggles by the video view's own playing state, not by a stored flag.
        if(videoView.isPlaying())
        {

            iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_white_play));
            videoView.pause();
         }
        else
        {
            iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
            videoView.start();
         }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_to_mp3cutter);

        // Everything below uses this path, so the starting intent has to carry it under
        // "cutter_path".
        inputPath=getIntent().getStringExtra("cutter_path");

        ButterKnife.bind(this);
        context = this;
        adConfig = new AppPreferences(context);
        // The ffmpeg binary and the interstitial are prepared while the user is still watching,
        // ahead of any conversion.
        initFfmpeg();
        loadAds();
         videoView.setVideoPath(inputPath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
            }
        });

        try {
            // A separate MediaPlayer reads the duration; if opening the file fails, the exception
            // is caught and durationMs stays 0.
            MediaPlayer mp = MediaPlayer.create(this, Uri.fromFile(new File(inputPath)));
            durationMs = mp.getDuration();

        } catch (Exception e) {
            e.printStackTrace();
        }

        AdLoader.loadConfiguredBanner(fl_adplaceholder, this, adConfig);

        // A touch shows the play button for 1.5 seconds, and returning true consumes the event.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                iv_play.setVisibility(View.VISIBLE);

                iv_play.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       iv_play.setVisibility(View.GONE);
                    }
                },1500);

                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview player, if one was created, is paused here.
        if(mediaPlayer!=null)
        {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 200, once granted, runs the same steps as the convert button.
            case 200: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pauseVideo();
                    showAudioNameDialog();

                }
                break;
            }
            case 300:
            {
                // Each result sets the ringtone if granted or shows the storage-worded toast if
                // denied.
                for(int i=0;i<grantResults.length;i++) {
                    if (grantResults.length > 0
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        MediaUtils.setAsRingtone(context, outputPath);
                    } else {
                        Toast.makeText(this,"The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission",Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
