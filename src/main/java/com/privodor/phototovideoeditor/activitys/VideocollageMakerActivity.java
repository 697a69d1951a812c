/*
 * Renders a video collage with FFmpeg from a collage description passed in the launching intent. A
 * background task measures the clips and builds one command that scales, crops and overlays each
 * clip onto a frame image, topped by a full-size image. One command shape overlays all clips at
 * once; the other loops the frame image and delays each clip so the clips play in turn. On success
 * an optional second command adds looped music, then finishSaving removes intermediate files,
 * registers the result with the media store and plays it once the dialog is closed. Shared fields
 * carry paths, sizes and the dialog widgets between these steps.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.CollageData;
import com.privodor.phototovideoeditor.models.EmptyModel;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VideocollageMakerActivity extends AppCompatActivity {

    EmptyModel settings = new EmptyModel();
    Context context;
    String logTag = "Jordan Video maker";
    @BindView(R.id.videoView)
    VideoView videoView;
    /**
     * Parsed in onCreate from the intent's JSON. The entry details.get(0) supplies clip URLs,
     * durations, scale sizes and crop offsets. The entry details.get(selectRatioPos) supplies crop
     * sizes and overlay margins.
     */
    CollageData.CollageItem collageData;
    /**
     * imageScaleHeight is the height the frame image is scaled to at a fixed width of 540, and
     * onCreate also uses it to pick the clip sizes. selectRatioPos indexes the layout variant
     * inside collageData.details.
     */
    int imageScaleHeight = 540, selectRatioPos = 0;

    /**
     * lastImagePath keeps the top image's path so finishSaving can delete it. A null musicPath
     * makes runFfmpeg skip the music pass.
     */
    String lastImagePath, musicPath, collagePath;
    private FFmpeg ffmpeg;
    /**
     * progressDialog, closeButton, titleText and progressBar are all filled in by the
     * SaveCollageTask constructor. The FFmpeg callbacks and finishSaving use them, so they are
     * null until that task has been constructed.
     */
    Dialog progressDialog;
    ImageView closeButton;
    MyTextView titleText;
    ProgressBar progressBar;
    /**
     * Clip scale width and height, read only by the trimmed command. onCreate picks them from
     * imageScaleHeight.
     */
    int largeSize = 500;
    int smallSize = 500;
    /**
     * Progress bar maximum in milliseconds, taken from MediaPlayer durations. This matches the
     * milliseconds that onProgress derives from FFmpeg's time= field.
     */
    int totalDuration;
    /**
     * Sum in seconds of the clips' videoDuration values, used as the -t length of the looped frame
     * image.
     */
    int totalTime = 0;
    int unusedCounterQ = 0;
    int unusedCounterR = 0;
    int unusedCounterS = 0;
    int unusedCounterT = 0;
    boolean isPlaying;
    /**
     * Defaults to true when the extra is absent. True selects buildCollageCommand; false selects
     * the staggered buildTrimmedCollageCommand.
     */
    boolean isPlayAll;
    String videoPath, cutVideoPath;
    /**
     * outputFilePath is the first FFmpeg pass's output. finalOutputPath is the file that gets
     * played and registered, and addMusic moves it to a new file when music is added.
     */
    String outputFilePath, finalOutputPath;
    /**
     * Set in runFfmpeg's success callback. When true, finishSaving deletes the silent intermediate
     * video.
     */
    boolean hasMusicMerged = false;
    /**
     * When true and music was merged, finishSaving also deletes the music file.
     */
    boolean isTrim = false;

    /**
     * Runs a fixed FFmpeg command that scales one video to 304 pixels high, with -1 keeping the
     * aspect ratio, and drops audio with -an. It reports through runFfmpeg, so its success leads
     * to the same music and finishSaving steps as a collage render.
     */
    private void runSampleCommand(String input, String output) {

        Log.e("111111111", "===========>>>>>>");

        String[] cmd = { "-i", "/storage/emulated/0/Sample Video Maker/Sample Videos/Movie_Video34.mp4", "-filter_complex", "[0:v]scale=-1:304", "-an", "/storage/emulated/0/Movies/demooo2.mp4" };

        Log.e("cmddddd", "=====>>>>"+ Arrays.toString(cmd));
        runFfmpeg(cmd);
    }

    /**
     * Starts an FFmpeg run whose callbacks drive the rest of the save: progress lines move the
     * bar, success either chains the music pass or finishes, and failure closes the dialog with a
     * toast. If another command is still running the exception is only logged, so the dialog stays
     * open with no further callbacks.
     */
    private void runFfmpeg(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    // totalDuration is in milliseconds, so the bar's range matches the values
                    // onProgress sets.
                    progressBar.setMax(totalDuration);
                }


                @Override
                public void onSuccess(String s) {
                    Log.d(logTag, "SUCCESS with output : " + s);
                    // With music, the first output is only an intermediate file. addMusic writes a
                    // new file and its own callback calls finishSaving.
                    if (musicPath != null) {
                        hasMusicMerged = true;
                        addMusic();
                    } else {
                        hasMusicMerged = false;
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setVideoPath(finalOutputPath);
                        finishSaving();
                    }
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + command);
                }

                @Override
                public void onProgress(String s) {
                    Log.d(logTag, "progress : " + s);
                    // Pulls the timestamp between time= and bitrate out of an FFmpeg status line
                    // and turns it into milliseconds by parsing it as a UTC time on the epoch day.
                    // For example, time=00:01:05.00 bitrate becomes 65000. Lines without both
                    // markers are ignored.
                    String start_str_part = "time=";
                    String end_str_part = " bitrate";
                    String time_hhmmss = "";
                    int start= s.indexOf(start_str_part);
                    int end= s.indexOf(end_str_part);
                    if(start!= -1 && end != -1) {
                        time_hhmmss = s.substring(start+start_str_part.length() , end );

                        if(time_hhmmss != ""){
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            // UTC keeps the local zone offset from being added to the millisecond
                            // value.
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            try {

                                Date date = sdf.parse("1970-01-01 " + time_hhmmss);
                                // The int cast holds values up to about 24 days of milliseconds.
                                progressBar.setProgress((int) date.getTime());

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    Log.d(logTag, "FAILED with output : " + s);
                    // Dismissing the dialog is the only cleanup on failure; no files are removed.
                    progressDialog.dismiss();
                    Toast.makeText(context, "Video not merge.Please Add Same Formate Videos", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {

            Log.e("FFmpegCommandAlreadyRunningException", "=====>>>>" + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocollage_maker);
        ButterKnife.bind(this);
        this.context = this;

        try {
            String createCollageData = getIntent().getStringExtra("collageListBeen");
            musicPath = getIntent().getStringExtra("musicpath");
            imageScaleHeight = getIntent().getIntExtra("image_scale_height", 540);
            selectRatioPos = getIntent().getIntExtra("selectratiopos", 0);
            isPlayAll = getIntent().getBooleanExtra("isplayall", true);

            Log.e("musicpath", "======>>>>" + musicPath);
            // Example: a height of 540 is above 500, giving a clip scale of 500 wide by 536 high.
            // A height of 300 gives 270 by 270, and 450 gives 500 by 500.
            if (imageScaleHeight < 400) {
                largeSize = 270;
                smallSize = 270;

            } else if (imageScaleHeight > 500) {
                largeSize = 500;
                smallSize = 536;

            } else {
                largeSize = 500;
                smallSize = 500;
            }
            Log.e("selectratio", "====>>>>" + selectRatioPos);
            // The TypeToken gives Gson the exact target type. Malformed JSON throws here, and the
            // catch below then skips the save task.
            collageData = new Gson().fromJson(createCollageData, new TypeToken<CollageData.CollageItem>() {
            }.getType());


            collagePath = getIntent().getStringExtra("collagePath");
            isTrim = getIntent().getBooleanExtra("isTrim", false);
            Log.e("collagePath", "====>>>>" + collagePath);

            // The save task is started right after this returns, without waiting for the binary
            // load callback.
            loadFfmpeg();

            videoPath = "/storage/emulated/0/MYMP3CUTTER/Cut_Video/My_cut_video.mp4";
            cutVideoPath = "/storage/emulated/0/MYMP3CUTTER/Cut_Video/My_cut_video1.mp4";

            // Constructing the task builds the progress dialog and its widgets, which every later
            // FFmpeg callback relies on.
            new SaveCollageTask().execute(new Void[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Pauses any playback, clears isPlaying and closes the activity; the system back key is routed
     * here too.
     */
    @OnClick
    public void onClickBack() {
        if (videoView.isPlaying())
            videoView.pause();

        isPlaying = false;
        finish();
    }

    @OnClick
    public void onClickSave() {
        runSampleCommand(videoPath, cutVideoPath);
    }


    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Gets the FFmpeg instance once and asks it to load its binary. A load failure or an
     * unsupported device shows a dialog whose only button closes the activity; any other exception
     * is just logged.
     */
    private void loadFfmpeg() {
        try {
            if (ffmpeg == null) {
                Log.d(logTag, "ffmpeg : era nulo");
                ffmpeg =  FFmpeg.getInstance(this);
            }
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                    showNotSupportedDialog();
                }

                @Override
                public void onSuccess() {
                    Log.d(logTag, "ffmpeg : correct Loaded");
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException e) {
            showNotSupportedDialog();
        } catch (Exception e) {
            Log.d(logTag, "EXception no controlada : " + e);
        }
    }

    /**
     * The dialog cannot be cancelled, so OK, which finishes the activity, is the only way out.
     */
    private void showNotSupportedDialog() {

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .create()
                .show();

    }


    /**
     * Runs the duration measurement and command building off the main thread. Its constructor runs
     * on the caller's thread, builds the non-cancelable progress dialog and fills the shared
     * widget fields. onPreExecute sizes and shows the dialog before the background work begins.
     */
    private class SaveCollageTask extends AsyncTask<Void, Integer, Void> {
        public SaveCollageTask() {
            progressDialog = new Dialog(context);
            // The title feature has to be turned off before setContentView.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_save_video);
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            FrameLayout adContainerView = progressDialog.findViewById(R.id.fl_adplaceholder);
            closeButton = progressDialog.findViewById(R.id.iv_close_dialog);


            titleText = progressDialog.findViewById(R.id.tv_title);
            titleText.setText("Saving Collage");
            progressBar = progressDialog.findViewById(R.id.pb_load);
            // Determinate, so the values onProgress sets between 0 and the maximum set in onStart
            // are shown.
            progressBar.setIndeterminate(false);


            // Neither back nor an outside touch closes it; only a failure callback or the close
            // button shown by finishSaving dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Play-all mode sizes the bar by one clip, because all clips run at once. Otherwise
            // the clips run one after another and their lengths are added together.
            if (isPlayAll) {

                totalDuration = 0;
                int nextDuration = 0;
                int dd = 0;
                int xx = 0;
                // xx keeps the next index only while durations keep increasing; any other step, and the last one, reset it to 0
                for (int i = 0; i < collageData.details.get(0).details.size(); i++) {
                    // videoDuration must become a plain number once every 00: is removed; for
                    // example, 00:15 gives 15. A value like 01:30 would make parseInt throw.
                    dd = Integer.parseInt(collageData.details.get(0).details.get(i).videoDuration.replace("00:", ""));
                    if (i != collageData.details.get(0).details.size() - 1) {
                        xx = i + 1;
                        if (dd < Integer.parseInt(collageData.details.get(0).details.get(i + 1).videoDuration.replace("00:", ""))) {
                            nextDuration = Integer.parseInt(collageData.details.get(0).details.get(i + 1).videoDuration.replace("00:", ""));
                            continue;
                        }

                    }
                    xx = 0;

                }

                // Since the last pass always sets xx to 0, this reads the length of the first
                // clip. MediaPlayer.create opens the file to read its duration in milliseconds.
                totalDuration = MediaPlayer.create(context, Uri.fromFile(new File(collageData.details.get(0).details.get(xx).videoUrl))).getDuration();


                buildCollageCommand();

            } else {

                totalDuration = 0;
                for (int i = 0; i < collageData.details.get(0).details.size(); i++) {

                    // Each clip is opened with MediaPlayer so its duration in milliseconds can be
                    // added; clips of 10 s and 15 s give a maximum of 25000.
                    totalDuration = totalDuration + MediaPlayer.create(context,
                            Uri.fromFile(new File(collageData.details.get(0).details.get(i).videoUrl))).getDuration();

                }

                buildTrimmedCollageCommand();
            }


            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        }
    }

    /**
     * Picks a new output file name and builds a command in which all clips play at once over the
     * frame. Inputs are numbered 0 for the frame image, 1 to squareNum for the clips and squareNum
     * + 1 for the top image, and the filter labels reuse those numbers.
     */
    private void buildCollageCommand() {

        File directory = new File(Environment.getExternalStorageDirectory() + AppConstants.collageVideoFolder);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // Tries the base name first, then appends 1, 2 and so on until a name is free, so earlier
        // collages are not overwritten. For example, with base and base1 taken, base2 is used.
        File entry = new File(directory, AppConstants.collageVideoFileName + AppConstants.mp4Extension);
        int fileNo = 0;
        while (entry.exists()) {
            fileNo++;
            entry = new File(directory, AppConstants.collageVideoFileName + fileNo + AppConstants.mp4Extension);
        }
        Log.d(logTag, "createCmd2: " + entry.getAbsolutePath());
        outputFilePath = entry.getAbsolutePath();
        List<String> cmd = new ArrayList<>();

        final StringBuilder sb = new StringBuilder();

        // Input image of collage frame
        cmd.add("-i");
        cmd.add(AppConstants.collageBgImagePath);

        // Get last image from collage
        Log.e("collageListBeen.imageurl", "======>>>>>" + collageData.imageUrl);


        // One extra pass adds the top image after the clips, so squareNum must not exceed the
        // number of clip entries in details.get(0).
        for (int i = 0; i < collageData.squareNum + 1; i++) {

            if (i == collageData.squareNum) {
                cmd.add("-i");
                cmd.add(collageData.imageUrl);
                lastImagePath = collageData.imageUrl;

            } else {

                cmd.add("-i");
                cmd.add(collageData.details.get(0).details.get(i).videoUrl);
            }


        }
        cmd.add("-filter_complex");
        // The frame image is scaled to 540 wide by imageScaleHeight and labeled base, the bottom
        // layer of every overlay.
        sb.append("[");
        sb.append(0);
        sb.append(":v]");
        sb.append("scale=");
        sb.append("540:");
        sb.append(imageScaleHeight);
        sb.append("[base];");


        for (int i = 0; i < collageData.squareNum + 1; i++) {


            int videoWidth = largeSize;
            int videoHeight = smallSize;
            if (i == collageData.squareNum) {

                // The top image is passed through at its own size, with -1:-1 keeping width and
                // height, and is labeled with its input number.
                sb.append("[");
                sb.append(i + 1);
                sb.append(":v]");
                sb.append("scale=");
                sb.append("-1:");
                sb.append(-1);

                sb.append("[");
                sb.append(i + 1);

            } else {

                // Scale sizes and crop offsets come from details.get(0), while crop sizes and
                // margins come from the selected ratio's entry, so both lists must hold an entry
                // for index i.
                int scaleW = collageData.details.get(0).details.get(i).scaleW;
                int scaleH = collageData.details.get(0).details.get(i).scaleH;
                int cropX = collageData.details.get(0).details.get(i).cropX;
                int cropY = collageData.details.get(0).details.get(i).cropY;

                {
                    // Each clip is scaled to scaleW by scaleH, then a width by height window
                    // starting at cropX, cropY is cut from it. For example,
                    // scale=600:600,crop=500:500:50:50 keeps the central 500-pixel square.
                    sb.append("[");
                    sb.append(i + 1);
                    sb.append(":v]");
                    sb.append("scale=");
                    sb.append(scaleW + ":");
                    sb.append(scaleH);
                    sb.append(",crop=");
                    sb.append(collageData.details.get(selectRatioPos).details.get(i).width + ":");
                    sb.append(collageData.details.get(selectRatioPos).details.get(i).height);
                    sb.append(":" + cropX + ":");
                    sb.append(cropY);

                    sb.append("[");
                    sb.append(i + 1);

                }
            }
            // Closes each label, so every stream chain ends with ]; before the overlays begin.
            sb.append("];");
        }

        // str names the current top layer. Each overlay writes to o followed by the clip index,
        // and that label becomes the base for the next overlay. With two clips the chain is
        // [base][1]overlay=...[o0];[o0][2]overlay=...[o1];[o1][3]overlay=0:0.
        String str = "[base]";

        for (int i = 0; i < collageData.squareNum + 1; i++) {
            if (i == collageData.squareNum) {
                sb.append(str);
                sb.append("[");
                sb.append(i + 1);
                sb.append("]");

                // The top image goes last at 0:0 with no output label, which makes it the filter
                // graph's final output.
                sb.append("overlay=");
                sb.append("0:");
                sb.append(0);

            } else {

                sb.append(str);
                sb.append("[");
                sb.append(i + 1);
                sb.append("]");

                sb.append("overlay=");
                sb.append(collageData.details.get(selectRatioPos).details.get(i).leftMargin + ":");
                sb.append(collageData.details.get(selectRatioPos).details.get(i).topMargin);

                sb.append("[o" + i + "]" + ";");

                str = "[o" + i + "]";
            }


        }

        cmd.add(sb.toString());


        // -an leaves audio out, so any sound comes only from the music pass.
        cmd.add("-an");
        cmd.add(outputFilePath);
        // Without music this file is the one played and registered; addMusic replaces the path
        // when music is added.
        finalOutputPath = outputFilePath;

        Log.e("daynamic cmd", "========>>>>>>" + cmd.toString());
        String[] myNewCmd = cmd.toArray(new String[cmd.size()]);
        Log.e("daynamic cmd11111", "========>>>>>>" + myNewCmd[0]);
        runFfmpeg(myNewCmd);

    }


    /**
     * Builds the sequential variant. The frame image is looped for the summed clip length, and
     * each clip is shifted in time so it starts when the earlier clips have ended. The result is
     * encoded with libx264 in yuv420p.
     */
    private void buildTrimmedCollageCommand(){
        File directory = new File(Environment.getExternalStorageDirectory() + AppConstants.collageVideoFolder);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File entry = new File(directory, AppConstants.collageVideoFileName + AppConstants.mp4Extension);
        int index = 0;
        while (entry.exists()) {
            index++;
            entry = new File(directory, AppConstants.collageVideoFileName + index + AppConstants.mp4Extension);
        }
        Log.d(logTag, "startTrim: dest: " + entry.getAbsolutePath());
        outputFilePath = entry.getAbsolutePath();
        // Used in setpts so the first frame keeps its timestamp and every later frame is moved by
        // the clip's offset divided by the time base, that is, by that many seconds.
        String setptsPrefix = "'if(eq(N,0),PTS,PTS+";

        totalTime = 0;
        for (index = 0; index < collageData.details.get(0).details.size(); index++) {

            // Durations are in seconds after 00: is removed; for example, 00:10, 00:15 and 00:20
            // give 45.
            totalTime = totalTime + Integer.parseInt(collageData.details.get(0).details.get(index).videoDuration.replace("00:", ""));
        }

        Log.e("totalTime", "=" + totalTime);

        List<String> cmd = new ArrayList<>();
        new StringBuilder();
        // -loop 1 with -t turns the still frame image into a video stream of totalTime seconds,
        // long enough for every clip to play in turn.
        cmd.add("-loop");
        cmd.add("1");
        cmd.add("-t");
        cmd.add("" + totalTime);

        // add image of collage frame
        cmd.add("-i");
        cmd.add(AppConstants.collageBgImagePath);
        Log.e("collageListBeen.imageurl", "======>>>>>" + collageData.imageUrl);


        for (int i = 0; i < collageData.squareNum + 1; i++) {

            if (i == collageData.squareNum) {

                cmd.add("-i");
                cmd.add(collageData.imageUrl);
                lastImagePath = collageData.imageUrl;

            } else {

                cmd.add("-i");
                cmd.add(collageData.details.get(0).details.get(i).videoUrl);
            }


        }
        cmd.add("-filter_complex");
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(0);
        sb.append(":v]");
        sb.append("scale=");
        sb.append("540:");
        sb.append(imageScaleHeight);
        sb.append("[base];");

        // start offset in seconds of each video, so the videos play one after another
        int buffTime = 0;


        for (int i = 0; i < collageData.squareNum + 1; i++) {


            if (i == collageData.squareNum) {
                sb.append("[");
                sb.append(i + 1);
                sb.append(":v]");
                sb.append("scale=");
                sb.append("-1:");
                sb.append(-1);

                sb.append("[");
                sb.append(i + 1);

            } else {
                // The first clip starts at offset 0. Clips are scaled to largeSize wide and to the
                // larger of their crop height and smallSize high.
                if (i == 0) {

                    buffTime = 0;
                    // A first clip taller than smallSize gets no setpts or fps filter. crop has no
                    // offsets here, so FFmpeg centers the window.
                    if (collageData.details.get(selectRatioPos).details.get(i).height > smallSize) {
                        sb.append("[");
                        sb.append(i + 1);
                        sb.append(":v]");
                        sb.append("scale=");
                        sb.append(largeSize + ":");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).height);

                        sb.append(",crop=");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).width + ":");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).height);
                    } else {
                        sb.append("[");
                        sb.append(i + 1);
                        sb.append(":v]");
                        sb.append("scale=");
                        sb.append(largeSize + ":");
                        sb.append(smallSize);

                        sb.append(",crop=");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).width + ":");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).height);

                        sb.append(",setpts=");
                        sb.append(setptsPrefix + buffTime + "/TB)',fps=30");
                    }
                    sb.append("[");
                    sb.append(i + 1);

                } else {
                    int indx = i - 1;
                    // Each clip's offset is the sum of the earlier clips' durations; with 10, 15
                    // and 20 seconds the clips start at 0, 10 and 25.
                    buffTime += Integer.parseInt(collageData.details.get(0).details.get(indx).videoDuration.replace("00:", ""));

                    if (collageData.details.get(selectRatioPos).details.get(i).height > smallSize) {
                        sb.append("[");
                        sb.append(i + 1);
                        sb.append(":v]");
                        sb.append("scale=");
                        sb.append(largeSize + ":");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).height);

                        sb.append(",crop=");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).width + ":");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).height);

                        sb.append(",setpts=");
                        // fps=30 gives the shifted clip a constant 30 frames per second.
                        sb.append(setptsPrefix + buffTime + "/TB)',fps=30");

                    } else {
                        sb.append("[");
                        sb.append(i + 1);
                        sb.append(":v]");
                        sb.append("scale=");
                        sb.append(largeSize + ":");
                        sb.append(smallSize);

                        sb.append(",crop=");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).width + ":");
                        sb.append(collageData.details.get(selectRatioPos).details.get(i).height);

                        sb.append(",setpts=");
                        sb.append(setptsPrefix + buffTime + "/TB)',fps=30");
                    }
                    sb.append("[");
                    sb.append(i + 1);

                }
            }
            sb.append("];");
        }


        String str = "[base]";


        // The overlay chain matches the one in buildCollageCommand, from base through each clip to
        // the top image.
        for (int i = 0; i < collageData.squareNum + 1; i++) {
            if (i == collageData.squareNum) {
                sb.append(str);
                sb.append("[");
                sb.append(i + 1);
                sb.append("]");

                sb.append("overlay=");
                sb.append("0:");
                sb.append(0);
            } else {
                sb.append(str);
                sb.append("[");
                sb.append(i + 1);
                sb.append("]");

                sb.append("overlay=");
                sb.append(collageData.details.get(selectRatioPos).details.get(i).leftMargin + ":");
                sb.append(collageData.details.get(selectRatioPos).details.get(i).topMargin);

                sb.append("[o" + i + "]" + ";");

                str = "[o" + i + "]";
            }


        }


        cmd.add(sb.toString());
        // Unlike the play-all command, this re-encodes with libx264 in yuv420p and has no -an.
        cmd.add("-c:v");
        cmd.add("libx264");
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        cmd.add(outputFilePath);
        finalOutputPath = outputFilePath;

        Log.e("daynamic cmd", "========>>>>>>" + cmd.toString());
        String[] myNewCmd = cmd.toArray(new String[cmd.size()]);
        Log.e("daynamic cmd11111", "========>>>>>>" + myNewCmd[0]);
        runFfmpeg(myNewCmd);

    }


    /**
     * Writes the music version to a fresh file name, skipping the first pass's output because that
     * file already exists, and points finalOutputPath at it before running.
     */
    private void addMusic() {
        File VsaveFolderDirectory = new File(Environment.getExternalStorageDirectory() + AppConstants.collageVideoFolder);
        if (!VsaveFolderDirectory.exists()) {
            VsaveFolderDirectory.mkdirs();
        }

        File videoPath = new File(VsaveFolderDirectory, AppConstants.collageVideoFileName + AppConstants.mp4Extension);
        int count = 0;
        while (videoPath.exists()) {
            count++;
            videoPath = new File(VsaveFolderDirectory, AppConstants.collageVideoFileName + count + AppConstants.mp4Extension);
        }


        finalOutputPath = videoPath.getAbsolutePath();


        // amovie reads the music inside the filter, and loop=0 repeats it without end. asetpts
        // rebuilds its timestamps from the sample count. The video is copied without re-encoding,
        // audio is encoded to AAC at 256k, and -shortest cuts the result at the video's end.
        String[] cmd = new String[]{"-i", outputFilePath, "-filter_complex", "amovie=" + musicPath + ":loop=" + 0 + ",asetpts=N/SR/TB[aud]", "-map", "0:v", "-map", "[aud]", "-c:v", "copy", "-c:a", "aac", "-b:a", "256k", "-shortest", videoPath.getAbsolutePath()};

        runWithMusic(cmd);

    }

    /**
     * Uses the same progress parsing as runFfmpeg. onStart relabels the dialog and restarts the
     * bar from 0 with the same maximum, and success always goes straight to finishSaving.
     */
    private void runWithMusic(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + command);

                    titleText.setText("Add Music in Your collage");

                    progressBar.setProgress(0);
                    progressBar.setMax(totalDuration);
                }

                @Override
                public void onSuccess(String s) {
                    Log.d(logTag, "with music SUCCESS with output : " + s);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoPath(finalOutputPath);
                    finishSaving();
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + command);
                }

                @Override
                public void onProgress(String s) {
                    Log.d(logTag, "progress : " + s);
                    String start_str_part = "time=";
                    String end_str_part = " bitrate";
                    String time_hhmmss = "";
                    int start = s.indexOf(start_str_part);
                    int end = s.indexOf(end_str_part);
                    if (start != -1 && end != -1) {
                        time_hhmmss = s.substring(start + start_str_part.length(), end);

                        if (time_hhmmss != "") {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            try {

                                Date date = sdf.parse("1970-01-01 " + time_hhmmss);
                                progressBar.setProgress((int) date.getTime());

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }


                    }

                }

                @Override
                public void onFailure(String s) {
                    Log.d(logTag, "FAILED with output : " + s);
                    progressDialog.dismiss();
                    Toast.makeText(context, "Video not merge.Please Add Same Formate Videos", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
            // FFmpeg is already running; ignored
        }
    }

    /**
     * Removes intermediate files, switches the dialog into its finished state and registers
     * finalOutputPath with the media store. lastImagePath and musicPath are joined to the external
     * storage root, so they are expected as paths relative to it.
     */
    public void finishSaving() {
        File outputFile = new File(outputFilePath);
        File file_collage = new File(Environment.getExternalStorageDirectory() + lastImagePath);
        File music_collage = new File(Environment.getExternalStorageDirectory() + musicPath);
        // Only a music run leaves the silent first output behind, so only then is outputFilePath
        // deleted; without music it is the final file.
        if (hasMusicMerged ) {
            if (outputFile.exists()) {
                outputFile.delete();
                Log.e("isVideoDelete", "=====>>>>>");
            }

            if(isTrim) {
                music_collage.delete();
                Log.e("isTrim", "=====>>>>> yes");
            }
        }

        if (file_collage.exists()) {
            file_collage.delete();
            Log.e("Collage_file", "=====>>>>>delete");
        }



        // Hiding the bar and showing the close button gives the only way out of the dialog, which
        // cannot be cancelled.
        progressBar.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is set each time the player is prepared, including for the playback the
                // close button starts.
                mp.setLooping(true);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.dismiss();
                videoView.start();
            }
        });

        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Video.Media.TITLE, "movie_video_audio2");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
        values.put(MediaStore.Video.Media.DATA, finalOutputPath);
        // MediaPlayer.create opens the final file again to read its length in milliseconds for the
        // media store row.
        values.put(MediaStore.Video.Media.DURATION, MediaPlayer.create(context, Uri.fromFile(new File(finalOutputPath))).getDuration());
        // The row holds the title, type, file path and length; the scan broadcast for the new
        // row's URI lets gallery apps pick up the file.
        Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Need this to add videos to database
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

    }

}
