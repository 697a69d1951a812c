/*
 * Shows the clips passed in as JSON in a reorderable grid. The user can drop clips, edit one in
 * another screen, and then join the kept, selected clips into one MP4 with ffmpeg. The grid's
 * backing list filteredVideos starts as a copy of videos. Deletions and edit results change only
 * that copy until a merge copies it back into videos. A merge runs the name dialog, then
 * margeVideo (which collects the paths and builds the progress dialog), then buildMergeCommand and
 * runFfmpegCommand, whose callbacks drive that dialog, so the dialog must exist before the command
 * starts. Closing the finished dialog either opens FirstLoadActivity directly or shows an
 * interstitial picked from a saved preference, whose close handlers open it.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.privodor.phototovideoeditor.adapter.DragReorderAdapter;
import com.privodor.phototovideoeditor.models.IndexHolder;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AdsDialogFragment;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.DNDGridView;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyEditText;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class UserFinalSelectedVideos extends AppCompatActivity {
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_delete)
    MyTextView tv_delete;
    @BindView(R.id.id_dndgridview)
    DNDGridView id_dndgridview;
    @BindView(R.id.iv_swipe)
    ImageView iv_swipe;
    @BindView(R.id.tv_swipe)
    MyTextView tv_swipe;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;
    /**
     * Parsed from the "videolist" extra in onCreate. onClickMerge later refills it from
     * filteredVideos, so at merge time it holds what the grid shows.
     */
    ArrayList<VideoEntry> videos = new ArrayList<>();
    /**
     * Rebuilt on every merge from the entries whose selected flag is true, in list order. Each
     * path becomes one "-i" input, and its index is the stream number used in the filter graph.
     */
    ArrayList<String> selectedPaths;
    private FFmpeg ffmpeg;
    Dialog mergeDialog;
    ProgressBar mergeProgress;
    Context context;
    ImageView closeDialogButton;
    /**
     * Set by buildMergeCommand before the command runs. onSuccess hands it to the media store.
     */
    String mergedOutputPath;

    /**
     * getFullSave() picks the interstitial source. A value starting with "ca-app-pub-" is used as
     * an ad unit id. "CUSTOM" and "ALTERNATIVE" load nothing up front. Any other non-empty value
     * is used as a zone id.
     */
    AppPreferences adConfig;
    public InterstitialAd interstitialAd;
    private AppLovinInterstitialAdDialog appLovinDialog;
    private AppLovinAd appLovinAd;

    /**
     * selectMode shows the delete checkboxes on every cell. swipeMode means the cards are shaking
     * for drag reordering. Each mode is toggled by its toolbar button and left by a back press.
     */
    boolean selectMode = false;
    boolean swipeMode = false;
    /**
     * Every getView call appends its card, so a recycled card can appear more than once. The list
     * is cleared only when the adapter is built.
     */
    ArrayList<View> cardViews = new ArrayList<>();
    DragReorderAdapter gridAdapter;
    /**
     * Holds the same VideoEntry objects as videos, not copies, so a path edit changes the shared
     * object while removals affect only this list.
     */
    ArrayList<VideoEntry> filteredVideos;
    String logTag = "Alex Merge Video";
    int lastDuration;
    /**
     * Milliseconds, as MediaPlayer.getDuration reports them. It is also the progress bar maximum,
     * so parsed ffmpeg times must be in milliseconds too.
     */
    int totalDuration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_final_selected_videos);
        ButterKnife.bind(this);
        context = this;
        adConfig = new AppPreferences(context);

        // The extra must be present: Gson returns null for a null string, and setupGridAdapter
        // then copies from that null list.
        String videoList = getIntent().getStringExtra("videolist");
        videos = new com.google.gson.Gson().fromJson(videoList, new com.google.gson.reflect.TypeToken<ArrayList<VideoEntry>>() {
        }.getType());
        // Must run after parsing, because the adapter copies videos into filteredVideos. Loading
        // the ffmpeg binary here lets a later merge execute at once.
        setupGridAdapter();
        loadFfmpeg();
        AdLoader.loadConfiguredBanner(fl_adplaceholder,this,adConfig);
        loadAds();
        // Durations are summed once here over every incoming clip. Clips removed or re-edited
        // later do not change the progress maximum. A clip the player cannot open (create returns
        // null) adds nothing.
        for (VideoEntry modelMediaList:videos)
        {
            Uri uri = Uri.fromFile(new File(modelMediaList.path));
            MediaPlayer mp = MediaPlayer.create(this, uri);
            if (mp == null) continue;
            lastDuration =mp.getDuration();
            // For example, clips of 3000 ms and 4500 ms give a total of 7500, so the bar fills
            // when ffmpeg reports 00:00:07.50.
            totalDuration=totalDuration+lastDuration;
            mp.release();
        }
        Log.e("sum of  msec", "====>>>>>" + totalDuration);

    }


    /**
     * View holder stored as the tag of each inflated cell. The index is the position the cell was
     * first created for; recycled cells keep it while showing other positions.
     */
    class GridItemHolder extends IndexHolder {
        public GridItemHolder(int index) {
            super(index);
        }

        ImageView thumbnail;
        ImageView editButton;
        MyTextView numberLabel;
        CheckBox checkBox;
        CardView cardView;
    }

    /**
     * Light blue marks a toolbar mode as off; applyActiveTint's dark sky marks it as on. Both tint
     * the icon and its label together.
     */
    private void applyInactiveTint(ImageView imageView, MyTextView textView) {
        imageView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.light_blue), PorterDuff.Mode.SRC_ATOP));
        textView.setTextColor(context.getResources().getColor(R.color.light_blue));
    }

    private void applyActiveTint(ImageView imageView, MyTextView textView) {
        imageView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.dark_sky), PorterDuff.Mode.SRC_ATOP));
        textView.setTextColor(context.getResources().getColor(R.color.dark_sky));
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.ll_delete)
    public void onClickDelete() {
        // notifyDataSetChanged rebinds every cell, and getView reads selectMode to show or hide
        // its checkbox.
        if (selectMode) {
            selectMode = false;
            gridAdapter.notifyDataSetChanged();
            applyInactiveTint(iv_delete, tv_delete);
        } else {
            selectMode = true;
            gridAdapter.notifyDataSetChanged();
            applyActiveTint(iv_delete, tv_delete);
        }
    }

    @OnClick(R.id.bt_merge)
    public void onClickMerge() {
        // Copies the grid's current list back so that deletions and edits reach margeVideo. This
        // happens even if the name dialog is then cancelled.
        videos.clear();
        videos.addAll(filteredVideos);
        showAudioNameDialog();

    }

    @OnClick(R.id.ll_swip)
    public void onClickSwipe() {
        // Turning on shakes every card collected in cardViews. Turning off clears each card's
        // animation.
        if (!swipeMode) {
            gridAdapter.shakeViews(context, cardViews);
            swipeMode = true;
            applyActiveTint(iv_swipe, tv_swipe);
        } else {
            for (View vi : cardViews) {
                vi.clearAnimation();
            }
            swipeMode = false;
            applyInactiveTint(iv_swipe, tv_swipe);
        }
    }

    private void setupGridAdapter() {
        gridAdapter = new DragReorderAdapter(UserFinalSelectedVideos.this, R.layout.dnd_item) {
            {
                // Instance initializer of the anonymous subclass. It runs after the
                // DragReorderAdapter constructor, so the item list is set before the grid is
                // attached.
                cardViews.clear();
                filteredVideos = new ArrayList<>();
                filteredVideos.addAll(videos);
                Log.i(" Data list size", "" + filteredVideos.size());
                setItemList(filteredVideos);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                GridItemHolder holder = null;
                final GridItemHolder itemHolder;
                // A new cell is inflated and its views cached in a holder only when there is no
                // view to reuse. Otherwise the cached holder is read back from the tag.
                if (convertView == null) {
                    holder = new GridItemHolder(position);
                    convertView = View.inflate(getContext(), R.layout.dnd_item, null);
                    holder.thumbnail = convertView.findViewById(R.id.iv_img);
                    holder.editButton = convertView.findViewById(R.id.iv_edit);
                    holder.numberLabel = convertView.findViewById(R.id.tv_num);
                    holder.checkBox = convertView.findViewById(R.id.ch_delete);
                    holder.cardView = convertView.findViewById(R.id.cl_image);
                    convertView.setTag(holder);
                } else {
                    holder = (GridItemHolder) convertView.getTag();
                }
                Log.e("imageView", "--------------imageView---------->>>>" + filteredVideos.get(position).path + "-pos------" + position);
                // Thumbnails load from a file URI with the disk cache off and the memory cache on.
                // The same call is made on every rebind.
                Glide.with(context).load("file://" + filteredVideos.get(position).path).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(false).into(holder.thumbnail);
                // Hidden checkboxes use GONE, so they take no room when select mode is off.
                holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
                itemHolder = holder;
                // The listener is replaced on each bind and captures this binding's position.
                // Checking a box removes the entry at that position and rebinds the grid.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.e("onCheckedChanged", "======>>>>" + isChecked);
                        if (isChecked) {
                            filteredVideos.remove(position);
                            // Unchecking resets the recycled checkbox. The callback this triggers
                            // has isChecked false and does nothing.
                            itemHolder.checkBox.setChecked(false);
                            notifyDataSetChanged();
                        }
                    }
                });
                // Collected so that onClickSwipe can start or stop the shake on every card.
                cardViews.add(holder.cardView);
                holder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request code 200 and "video_pos" come back in onActivityResult, which
                        // puts "edit_video_path" into the entry at that position.
                        Intent intent = new Intent(context, VideoEditActivity.class);
                        intent.putExtra("video_pos", position);
                        intent.putExtra(AppConstants.extraCutterPath, filteredVideos.get(position).path);
                        startActivityForResult(intent, 200);
                    }
                });

                // Labels are 1-based: position 0 shows "1".
                holder.numberLabel.setText(position + 1 + "");
                setupDragView(position, convertView, context, cardViews);
                return convertView;
            }
        };
        id_dndgridview.setAdapter(gridAdapter);
    }

    /**
     * Builds the merge dialog but does not show it; it is shown only from the execute handler's
     * onStart() override. Only entries with selected set to true are merged. An empty selection yields a
     * command with no inputs and concat=n=0.
     */
    private void margeVideo(String name) {
        Log.e("------------------","---------------margeVideo----------------------");
        mergeDialog = new Dialog(context);
        mergeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mergeDialog.setContentView(R.layout.dialog_save_video);
        mergeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A fresh list on each merge. Entries whose selected flag is false are skipped, even
        // though they were shown in the grid.
        selectedPaths = new ArrayList<>();
        for (VideoEntry vi : videos) {
            if (vi.selected) {
                selectedPaths.add(vi.path);
            }
        }
        FrameLayout fl_adplaceholder = mergeDialog.findViewById(R.id.fl_adplaceholder);
        closeDialogButton = mergeDialog.findViewById(R.id.iv_close_dialog);
        mergeProgress = mergeDialog.findViewById(R.id.pb_load);
        MyTextView tv_title = mergeDialog.findViewById(R.id.tv_title);
        tv_title.setText("Merge Your Video");

        // The bar's maximum is the total in milliseconds from onCreate, matching the millisecond
        // values set in onProgress.
        mergeProgress.setMax(totalDuration);
        // The close button stays hidden until onSuccess shows it. With a network, an ad is shown
        // and its close handler leads to FirstLoadActivity. Without a network, FirstLoadActivity
        // opens at once.
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mergeDialog.dismiss();
                if (AdLoader.isNetworkAvailable(UserFinalSelectedVideos.this)) {
                    showAds();
                } else
                    openFirstLoad();

            }
        });
        AdLoader.loadConfiguredNative(fl_adplaceholder,this,adConfig);
        // With both off, back presses and outside taps cannot close the dialog. Only onFailure or
        // the close button dismiss it.
        mergeDialog.setCancelable(false);
        mergeDialog.setCanceledOnTouchOutside(false);
        // Called last, because the command's callbacks use mergeDialog, mergeProgress and
        // closeDialogButton set above.
        buildMergeCommand(name);
    }

    private void buildMergeCommand(String outputName) {
        File dir = new File(AppConstants.mergeVideoPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Finds a free name by appending a counter. If "Video.mp4" and "Video1.mp4" exist, the
        // output becomes "Video2.mp4".
        File dest = new File(dir, outputName + AppConstants.mp4Extension);
        int i = 0;
        while (dest.exists()) {
            i++;
            dest = new File(dir, outputName + i + AppConstants.mp4Extension);
        }
        Log.d(logTag, "startTrim: dest: " + dest.getAbsolutePath());
        mergedOutputPath = dest.getAbsolutePath();

        List<String> cmd = new ArrayList<String>();
        // Lets ffmpeg overwrite the output without prompting, although the loop above has already
        // chosen a name that does not exist.
        cmd.add("-y");

        StringBuilder filterBuilder = new StringBuilder();
        filterBuilder.setLength(0);
        // scale and pad every input to 640x480, at 30 fps, so the streams can be concatenated
        for (int index = 0; index < selectedPaths.size(); index++) {
            cmd.add("-i");
            cmd.add(selectedPaths.get(index));
            // For index 0 this appends "[0:v]scale=...,setsar=1,fps=30[v0];". A 1280x720 clip is
            // fitted to 640x360, then padded with 60 px bars top and bottom. setsar=1 gives every
            // segment the same sample aspect ratio, which concat requires, and fps=30 one frame rate.
            filterBuilder.append("[");
            filterBuilder.append(index);
            filterBuilder.append(":v]");
            filterBuilder.append("scale=640:480:force_original_aspect_ratio=decrease,pad=640:480:(ow-iw)/2:(oh-ih)/2");
            filterBuilder.append(",setsar=1,fps=30" );
            filterBuilder.append("[v");
            filterBuilder.append(index);
            filterBuilder.append("];");
        }

        // Pairs each scaled video with the audio of the same input, giving "[v0][0:a][v1][1:a]"
        // for two clips. Every selected input therefore needs an audio stream, or ffmpeg fails and
        // onFailure runs.
        for (int index = 0; index < selectedPaths.size(); index++) {
            filterBuilder.append("[v");
            filterBuilder.append(index);
            filterBuilder.append("]");
            filterBuilder.append("[" + index);
            filterBuilder.append(":a]");
        }

        // For two inputs the full graph is
        // "[0:v]...[v0];[1:v]...[v1];[v0][0:a][v1][1:a]concat=n=2:v=1:a=1". It has one video and
        // one audio output, which ffmpeg maps to the file because they have no labels.
        filterBuilder.append("concat=n=");
        filterBuilder.append(selectedPaths.size());
        filterBuilder.append(":v=1:a=1");
        Log.e("concat cmd", "=====>>>>" + filterBuilder.toString());
        // Lets ffmpeg use encoders it marks as experimental.
        cmd.add("-strict");
        cmd.add("experimental");
        cmd.add("-filter_complex");
        cmd.add(filterBuilder.toString());

        // Audio out is 48000 bit/s, two channels, sampled at 22050 Hz.
        cmd.add("-ab");
        cmd.add("48000");
        cmd.add("-ac");
        cmd.add("2");
        cmd.add("-ar");
        cmd.add("22050");
        // Video out uses x264 at constant rate factor 27 with the ultrafast preset, trading file
        // size for speed.
        cmd.add("-vcodec");

        cmd.add("libx264");
        cmd.add("-crf");
        cmd.add("27");
        cmd.add("-q");
        cmd.add("4");
        cmd.add("-preset");
        cmd.add("ultrafast");
        cmd.add(mergedOutputPath);
        Log.e("final cmd", "====>>>" + cmd.toString());
        String[] command = cmd.toArray(new String[cmd.size()]);
        runFfmpegCommand(command);
    }

    private void runFfmpegCommand(final String[] command) {
        // If another command is still running, execute throws and the exception is ignored.
        // onStart then never runs, so the merge dialog is not shown.
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onSuccess(String s) {
                    Log.d(logTag, "SUCCESS with output : " + s);
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    deleteTempFolder();
                    // The bar is hidden and the close button shown, which leaves the close button
                    // as the only way out of the finished dialog.
                    mergeProgress.setVisibility(View.GONE);
                    closeDialogButton.setVisibility(View.VISIBLE);
                    MediaUtils.addVideoToMediaStore(context, mergedOutputPath);
                }

                @Override
                public void onProgress(String s) {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    Log.d(logTag, "progress : " + s);

                    // ffmpeg reports the processed time as "time=HH:mm:ss.SS bitrate"
                    int startIndex = s.indexOf("time=");
                    int endIndex = s.indexOf(" bitrate");
                    if (startIndex != -1 && endIndex != -1) {
                        // The text between "time=" and " bitrate" is a clock value such as
                        // "00:01:05.00".
                        String st = s.substring(startIndex + "time=".length(), endIndex);
                        if (st != "") {
                            // The value is parsed as a UTC time on the epoch date, so its epoch
                            // milliseconds equal the elapsed time: "00:01:05.00" gives 65000. A
                            // parse failure is only logged, and the bar keeps its last value.
                            SimpleDateFormat countDownFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            countDownFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            try {
                                Log.e("onProgress", "=======>>>>>" + (int) countDownFormat.parse("1970-01-01 " + st).getTime());
                                mergeProgress.setProgress((int) countDownFormat.parse("1970-01-01 " + st).getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

                @Override
                public void onFailure(String s) {
                    Log.d(logTag, "FAILED with output : " + s);
                    // Dismissing here is the only way out of a failed merge, since the dialog
                    // cannot be cancelled and its close button stays hidden.
                    mergeDialog.dismiss();
                    Toast.makeText(context, "Video not Merged.Please Add Same Formate Videos", Toast.LENGTH_SHORT).show();
                }

                // The dialog is shown only once the command has started, sized full width and
                // wrap-content high.
                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(displaymetrics);
                    mergeDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mergeDialog.show();
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + command);

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    private void hideKeyboard() {
        // getCurrentFocus can be null. The resulting exception is caught here and only logged.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one level. First a running shake is stopped, and swipe mode is
        // left with it. Then swipe mode, then select mode, and only then does the screen close.
        if (gridAdapter.stopShaking()) {
            if (swipeMode)
                onClickSwipe();
            return;
        }

        if (swipeMode) {
            onClickSwipe();
            return;
        }
        if (selectMode) {
            onClickDelete();
            return;
        }

        finish();
    }

    private void deleteTempFolder() {
        File mediaPath = new File(AppConstants.cutMergeVideoPath);
        Log.e("exit folder", "=============>>>>>" + mediaPath.exists());
        // Only the folder's direct children are deleted. The folder itself is removed only if it
        // is then empty, because File.delete fails on a non-empty directory.
        if (mediaPath.exists()) {
            File fList[] = mediaPath.listFiles();
            for (File file : fList)
                file.delete();
            Log.e("exit folder", "=============>>>>>");
            mediaPath.delete();
        }
    }


    private void loadFfmpeg() {
        try {
            // FFmpeg.getInstance returns a shared instance. The binary must load before execute
            // can run a merge.
            if (ffmpeg == null) {
                Log.d(logTag, "ffmpeg : era nulo");
                ffmpeg = FFmpeg.getInstance(this);
            }
            // A load failure, like the unsupported-device exception below, shows a blocking dialog
            // whose only button closes this screen. Other exceptions are only logged.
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

    private void showUnsupportedDialog() {
        // Cannot be cancelled: pressing OK is the only way out, and it finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showAudioNameDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_audio_name);
        final MyEditText audioNameInput = dialog.findViewById(R.id.et_audio_name);
        MyTextView tv_header = dialog.findViewById(R.id.tv_header);
        MyTextView tv_extn = dialog.findViewById(R.id.tv_extn);
        MyButton bt_save = dialog.findViewById(R.id.bt_save);
        MyButton bt_cancel = dialog.findViewById(R.id.bt_cancel);
        // Pre-filled with the default name. Save accepts any non-empty text, including spaces
        // only, and the extension is added later in buildMergeCommand.
        audioNameInput.setText(AppConstants.mergeVideoFileName);
        tv_header.setText("Video");
        tv_extn.setText(".Mp4");
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog and keyboard before the merge starts, so the progress dialog
                // is the only thing on screen.
                if (audioNameInput.getText().toString().length() != 0) {
                    dialog.dismiss();
                    hideKeyboard();
                    margeVideo(audioNameInput.getText().toString());
                } else
                    Toast.makeText(context, "Please Enter Video Name", Toast.LENGTH_SHORT).show();

            }
        });
        // Cancel only closes the dialog. The videos list has already been replaced from the grid.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void openFirstLoad() {
        // The extras ask FirstLoadActivity to open its "my videos" view (pager type 5) after an
        // operation.
        Intent i = new Intent(this, FirstLoadActivity.class);
        i.putExtra("loadmyvideo", true);
        i.putExtra(AppConstants.extraPagerType, 5);

        i.putExtra(AppConstants.extraIsOperation, true);
        // CLEAR_TOP removes activities above an existing FirstLoadActivity, and finish() also
        // closes this one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    public void loadAds() {
        // Without a network nothing is loaded. showAds is then not reached from the close button,
        // which goes straight to openFirstLoad.
        if (AdLoader.isNetworkAvailable(this)) {
            if (adConfig.getFullSave() != null && adConfig.getFullSave().length() > 0) {
                // The ad unit path: closing a shown ad opens FirstLoadActivity and starts loading
                // the next ad.
                if (adConfig.getFullSave().startsWith("ca-app-pub-")) {
                    interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId(adConfig.getFullSave());
                    interstitialAd.loadAd(new AdRequest.Builder()
                            .addTestDevice(getString(R.string.device_test_id))
                            .build());

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            openFirstLoad();
                            interstitialAd.loadAd(new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.device_test_id))
                                    .build());
                        }
                    });
                }else {
                    // Any value other than "CUSTOM" or "ALTERNATIVE" is treated as a zone id for
                    // the AppLovin SDK. The loaded ad is kept in appLovinAd for showAds.
                    if (!(adConfig.getFullSave().equalsIgnoreCase("CUSTOM") || adConfig.getFullSave().equalsIgnoreCase("ALTERNATIVE"))) {
                        //app lovin ad

                        appLovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                        // Loading is asynchronous. If it fails or has not finished, appLovinAd
                        // stays null and showAds falls through to the custom dialog.
                        AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAdForZoneId(adConfig.getFullSave(), new AppLovinAdLoadListener() {
                            @Override
                            public void adReceived(AppLovinAd ad) {
                                appLovinAd = ad;
                            }

                            @Override
                            public void failedToReceiveAd(int errorCode) {
                            }
                        });


                        appLovinDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                            @Override
                            public void adDisplayed(AppLovinAd ad) {

                            }

                            @Override
                            public void adHidden(AppLovinAd ad) {
                                openFirstLoad();
                            }
                        });

                    }
                }
            }
        }
    }

    public void showAds() {
        Log.e("showAds", "---------------showAds-----------");
        // Sources are tried in order: a loaded ad-unit interstitial, then a received zone ad, then
        // the custom dialog fragment. An empty preference opens FirstLoadActivity directly.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {
            if (appLovinAd != null) {
                appLovinDialog.showAndRender(appLovinAd);
            } else {
                // getFullSave() must not be null here, because equalsIgnoreCase is called on it
                // before the emptiness check.
                if (adConfig.getFullSave().equalsIgnoreCase("CUSTOM")) {
                    if (isFinishing()) {
                        return;
                    }
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    supportFragmentManager.beginTransaction().commitAllowingStateLoss();
                    AdsDialogFragment adsDialogFragment = new AdsDialogFragment();
                    adsDialogFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                        @Override
                        public void onClose() {
                            openFirstLoad();
                        }
                    });
                    adsDialogFragment.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);

                    adsDialogFragment.show(supportFragmentManager, "hello");

                } else if (TextUtils.isEmpty(adConfig.getFullSave())) {
                    // With no ad configured, the app moves on at once.
                    openFirstLoad();

                    return;


                } else {
                    // Any other value, such as "ALTERNATIVE" or a zone id whose ad never arrived,
                    // shows the same custom dialog. Its close handler opens FirstLoadActivity.
                    if (isFinishing()) {
                        return;
                    }

                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    supportFragmentManager.beginTransaction().commitAllowingStateLoss();
                    AdsDialogFragment adsDialogFragment = new AdsDialogFragment();
                    adsDialogFragment.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                        @Override
                        public void onClose() {
                            openFirstLoad();
                        }
                    });

                    adsDialogFragment.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
                    adsDialogFragment.show(supportFragmentManager, "hello");
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the edit button's request 200 are handled, and pos falls back to 0 if
        // the extra is missing.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            int pos = data.getIntExtra("video_pos", 0);
            String path = data.getStringExtra("edit_video_path");
            // The entry is changed in place, so the same object inside videos gets the new path
            // too. The set call stores the same reference.
            VideoEntry videoEntry = filteredVideos.get(pos);
            videoEntry.path = path;
            filteredVideos.set(pos, videoEntry);
            gridAdapter.notifyDataSetChanged();
        }
    }
}
