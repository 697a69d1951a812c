/*
 * Turns a JSON list of photos into a slideshow preview, and then into an MP4 or a GIF with ffmpeg.
 * LoadImagesTask decodes the photos into the shared bitmaps list. After that, initSlideshow and
 * LoadFiltersTask set up the seek bar, the progress animator and the filter tabs, and the filter
 * and slider callbacks rebuild bitmaps from originalBitmaps or filterBitmaps. Saving runs
 * VideoCreateTask, which writes JPEG frames and a concat list, then runVideoCommand, then
 * optionally prepareAudioMix or createGifFromVideo, and finally finishSaving. The save dialog's
 * close button then shows an ad or calls finishWithVideo, which registers the file in MediaStore
 * and opens FirstLoadActivity.
 */
package com.privodor.phototovideoeditor.activitys;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.google.android.gms.ads.AdRequest;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.models.MediaItem;
import com.privodor.phototovideoeditor.models.Track;
import com.privodor.phototovideoeditor.fragment.EditImageFragment;
import com.privodor.phototovideoeditor.fragment.FiltersListFragment;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AdsDialogFragment;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Slider and filter callbacks arrive through the two implemented listener interfaces.
 * LoadFiltersTask passes this activity as the listener to EditImageFragment and
 * FiltersListFragment.
 */
public class PhotoToVideoActivity extends AppCompatActivity implements EditImageFragment.EditImageListener, FiltersListFragment.FilterSelectionListener {
    /**
     * The finished output file, stored when the save dialog's close button is pressed. The ad
     * close callbacks read it later and pass it to finishWithVideo, so it must be set before any
     * ad is shown.
     */
    String pendingPath;
    /**
     * These are neutral edit values: brightness 0, and contrast and saturation of 1.0, leave a
     * photo unchanged. resetFilters puts them back, and onEditCompleted applies all three in one
     * pass.
     */
    int brightness = 0;
    float saturation = 1.0f;
    float contrast = 1.0f;
    /**
     * themeListener and effectListener look these up by list position. Position 0 is handled
     * without reading them, because it means no overlay.
     */
    TypedArray themeIds;
    TypedArray effectIds;
    /**
     * Set by createSlideshowVideo and by createGifFromVideo. prepareAudioMix reuses the value that
     * createSlideshowVideo left, so the music version is written next to the silent MP4.
     */
    File videoDir;
    FiltersListFragment filtersFragment;
    EditImageFragment editFragment;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Context context;
    /**
     * Replaced wholesale by the Gson result in LoadImagesTask, so it holds the MediaItem entries
     * in the order the caller sent them.
     */
    ArrayList<MediaItem> photoItems = new ArrayList<>();
    /**
     * The working frames. The preview shows them, the seek bar indexes them, and VideoCreateTask
     * saves them, so any filter or edit that should reach the output must write into this list by
     * index.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * A shallow clone taken right after decoding: it holds the same Bitmap objects in a separate
     * list, so bitmaps.set never changes it. ApplyFilterTask starts every filter from these
     * frames.
     */
    ArrayList<Bitmap> originalBitmaps;
    // The photos as the last chosen filter left them, before any brightness, contrast or
    // saturation edit.
    ArrayList<Bitmap> filterBitmaps;
    /**
     * The number of decoded frames. It sets the seek bar maximum (1000 units per photo), the
     * animator duration, the end time and progressMax, so it must be set before any of these are
     * computed.
     */
    int photoCount = 0;
    /**
     * Counted up only by slideshowRunnable, once per frame it shows; that runnable never resets
     * it.
     */
    int elapsedSeconds = 0;
    Runnable slideshowRunnable;
    Handler slideshowHandler;
    /**
     * How long each photo stays on screen in the preview, in milliseconds. The default 1000
     * matches durationSeconds "1", and showDurationDialog keeps the two in step.
     */
    int frameDurationMs = 1000;
    boolean isPlaying = false;
    /**
     * Drives the seek bar from 0 to its maximum; the seek bar's listener then swaps the frame.
     * setupProgressAnimator replaces it, so callers cancel the old one first.
     */
    ValueAnimator progressAnimator;

    /**
     * The last seek bar value, from 0 to photoCount * 1000. Zero tells onClickPlay and
     * ApplyFilterTask to start the animator from the beginning rather than resume it.
     */
    int seekProgress = 0;
    @BindView(R.id.sb_music)
    SeekBar sb_music;
    @BindView(R.id.rl_music)
    RelativeLayout rl_music;

    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.iv_effect)
    ImageView iv_effect;

    @BindView(R.id.iv_theme)
    ImageView iv_theme;
    @BindView(R.id.iv_imgfroeffct)
    ImageView iv_imgfroeffct;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_start_time)
    MyTextView tv_start_time;
    @BindView(R.id.tv_end_time)
    MyTextView tv_end_time;
    @BindView(R.id.tv_song_name)
    MyTextView tv_song_name;
    @BindView(R.id.iv_back)
    MyButton iv_back;
    @BindView(R.id.bt_music)
    MyTextView bt_music;
    @BindView(R.id.bt_effect)
    MyTextView bt_effect;
    @BindView(R.id.bt_add)
    MyButton bt_add;
    @BindView(R.id.bt_next)
    MyButton bt_next;
    @BindView(R.id.pbHeaderProgress)
    ProgressBar pbHeaderProgress;
    @BindView(R.id.rv_theme)
    RecyclerView rv_theme;
    @BindView(R.id.rv_effect)
    RecyclerView rv_effect;
    @BindView(R.id.inc_effect)
    View inc_effect;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;
    Animation buttonAnim;

    @BindView(R.id.fl_images)
    FrameLayout fl_images;
    AppPreferences adPrefs;

    /**
     * currentBitmap is scratch space written by prepareBaseBitmap and ApplyFilterTask.
     * filteredBitmap is the base the live brightness, contrast and saturation previews are drawn
     * from.
     */
    Bitmap currentBitmap, filteredBitmap;
    /**
     * A one-element array, so that the anonymous dialog listeners can replace the value. It is a
     * string because it is written verbatim into the concat list's "duration" lines and parsed
     * with parseDouble in updateStartTime.
     */
    final String[] durationSeconds = {"1"};
    AlertDialog durationDialog;
    /**
     * Holds the view id of the checked radio button, not its position. Zero means nothing was
     * chosen yet, and showDurationDialog then leaves the group unchecked.
     */
    int durationIndex = 0;
    /**
     * VideoCreateTask builds saveDialog and fills progressBar, titleText and closeButton from its
     * layout. The ffmpeg callbacks and finishSaving use these fields, so they exist only after a
     * save has started.
     */
    Dialog saveDialog;
    ProgressDialog loadingDialog;
    ImageView closeButton;
    /**
     * True for MP4, false for GIF. It is set by the format dialog and decides both the branch
     * after the video command and how finishWithVideo registers the file.
     */
    boolean isVideo = true;
    ProgressBar progressBar;
    MyTextView titleText;
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Total slideshow length in milliseconds, on the same scale as the time parsed from ffmpeg
     * progress. For example, 5 photos at 1500 ms give 7500.
     */
    int progressMax;
    /**
     * First comes from the intent, then VideoCreateTask overwrites it with the frame folder.
     * finishSaving deletes the files inside this folder and then the folder itself.
     */
    String imageFolderPath;
    AppPreferences prefs;
    /**
     * The chosen track: loaded from preferences in initSlideshow, or parsed from
     * MusicAlbumActivity's result. Its musicPath feeds both the preview player and the ffmpeg
     * audio mix.
     */
    Track music;
    /**
     * After the video command succeeds, this decides whether the audio mix runs next or the silent
     * MP4 is the final file.
     */
    boolean hasMusic = false;
    /**
     * The single preview player; null means no music. onClickMusicSelection releases it and sets
     * it back to null.
     */
    MediaPlayer musicPlayer;

    /**
     * videoPath is the slideshow MP4 from createSlideshowVideo. When a later step produces the
     * real output, finishSaving deletes it.
     */
    private String videoPath;
    /**
     * audioPath is the MP4 with music from prepareAudioMix, and gifPath is the GIF from
     * createGifFromVideo.
     */
    private String audioPath;
    private String gifPath;
    String musicInfo;
    /**
     * finishSaving deletes the file at this path whenever it is non-null.
     */
    private String tempPath;
    /**
     * Set by loadInterstitialAd when the stored ad setting is treated as an AppLovin zone id.
     * applovinAd stays null until adReceived fires, and until then showInterstitialAd skips this
     * provider.
     */
    private AppLovinInterstitialAdDialog applovinDialog;
    private AppLovinAd applovinAd;

    // ffmpeg library
    com.github.hiteshsondhi88.libffmpeg.FFmpeg ffmpeg;

    String logTag = "Alex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks up the @BindView
        // views in the inflated layout, and every later step touches those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video);
        ButterKnife.bind(this);

        context = this;
        // Supplies the stored ad settings that the banner loader, loadInterstitialAd and
        // showInterstitialAd read.
        adPrefs = new AppPreferences(context);

        buttonAnim = AnimationUtils.loadAnimation(context, R.anim.btn_click_effect);

        // Starts loading the ffmpeg binary early so it is ready when the user saves. A load
        // failure ends the activity through the unsupported dialog.
        initFfmpeg();
        Log.e("PhotoToVideoActivity", "-----------PhotoToVideoActivity---------");
        AdLoader.loadConfiguredBanner(fl_adplaceholder, this, adPrefs);
        // Preloads the full-screen ad now, so it can already be loaded when the save dialog's
        // close button is pressed.
        loadInterstitialAd();

        // list_images carries a JSON array of MediaItem, which LoadImagesTask parses.
        // video_image_path only sets imageFolderPath until VideoCreateTask replaces it.
        String listOfImages = getIntent().getStringExtra("list_images");
        imageFolderPath = getIntent().getStringExtra("video_image_path");
        // Decoding runs off the main thread. Everything that needs the decoded bitmaps is started
        // from the task's onPostExecute, not from here.
        new LoadImagesTask(listOfImages).execute();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the runtime to collect garbage. Bitmaps still referenced by the frame lists
        // are not freed by this.
        System.gc();
    }

    /**
     * Runs the audio mix built by prepareAudioMix. It reuses the save dialog that the video step
     * already showed, so onStart resets its bar and changes the title.
     */
    private void addMusicToVideo(final String[] command) {
        try {
            ffmpeg.execute(command, new com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    progressBar.setProgress(0);
                    titleText.setText("Saving Your Video with Music");
                    progressBar.setMax(progressMax);
                }

                @Override
                public void onSuccess(String s) {
                    Log.d(logTag, "Audio SUCCESS with output : " + s);
                    // Passing true deletes videoPath, the silent intermediate, and keeps audioPath
                    // as the result the close button hands on.
                    finishSaving(true, audioPath);
                    Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + command);
                }


                @Override
                public void onProgress(String s) {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    // ffmpeg progress lines contain "time=HH:MM:SS.xx bitrate", and the text
                    // between the two markers is the output time so far. If either marker is
                    // missing, the progress bar keeps its value.
                    String timeStartText = "time=";
                    int startTimePos = s.indexOf(timeStartText);
                    String timeEndText = " bitrate";
                    int endTimePos = s.indexOf(timeEndText);
                    if (startTimePos != -1 && endTimePos != -1) {
                        String timeString = s.substring(startTimePos + timeStartText.length(), endTimePos);
                        if (timeString != "") {
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                // Prefixing the epoch date and parsing in UTC makes getTime return
                                // just the elapsed time in milliseconds. For example, 00:00:06
                                // plus its fraction gives 6000 plus the fraction's milliseconds,
                                // the same scale as progressMax.
                                Date currentTime = dateFormat.parse("1970-01-01 " + timeString);
                                progressBar.setProgress((int) currentTime.getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Log.d(logTag, "progress : " + s);
                }

                @Override
                public void onFailure(String s) {
                    Log.d(logTag, "Audio FAILED with output : " + s);
                    Toast.makeText(context, AppConstants.videoSaveFailedMessage + "", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * Called with the track picked in MusicAlbumActivity. A null path changes nothing. Otherwise
     * it builds a new player, prepares it on the calling thread, loops it, and restarts the
     * preview together with the music.
     */
    private void startMusic(String musicPath) {
        if (musicPath != null) {
            hasMusic = true;
            bt_add.setText("Delete");
            // Cancelling resets the animator, so the following start plays the slides from the
            // first photo in step with the new track.
            progressAnimator.cancel();
            tv_song_name.setText(music.title);
            try {
                musicPlayer = new MediaPlayer();
                musicPlayer.setDataSource(musicPath);
                musicPlayer.prepare();
                musicPlayer.setLooping(true);
                musicPlayer.start();
                iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
                isPlaying = true;
                progressAnimator.start();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Converts the finished MP4 into the GIF. onStart resets the save dialog's bar for this second
     * pass.
     */
    private void runGifCommand(final String[] command) {
        try {
            ffmpeg.execute(command, new com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler() {

                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    progressBar.setProgress(0);
                    progressBar.setMax(progressMax);
                    titleText.setText("Saving Your Video");
                }

                @Override
                public void onSuccess(String s) {
                    Log.d(logTag, "GIF SUCCESS with output : " + s);
                    // Passing true deletes the intermediate MP4, so only the GIF remains as the
                    // result.
                    finishSaving(true, gifPath);
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "GIF Finished command : ffmpeg " + command);
                }


                @Override
                public void onProgress(String s) {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    String timeStartText = "time=";
                    int startTimePos = s.indexOf(timeStartText);
                    String timeEndText = " bitrate";
                    int endTimePos = s.indexOf(timeEndText);
                    if (startTimePos != -1 && endTimePos != -1) {
                        String timeString = s.substring(startTimePos + timeStartText.length(), endTimePos);
                        if (timeString != "") {
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date currentTime = dateFormat.parse("1970-01-01 " + timeString);
                                progressBar.setProgress((int) currentTime.getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Log.d(logTag, "GIF progress : " + s);
                }

                @Override
                public void onFailure(String s) {
                    Log.d(logTag, "GIF FAILED with output : " + s);
                    Toast.makeText(context, AppConstants.gifSaveFailedMessage + "", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * Renders the slideshow MP4 from the concat list. On success, one of three paths continues:
     * mixing in music, converting to GIF, or finishing with this MP4.
     */
    private void runVideoCommand(final String[] command) {
        try {
            ffmpeg.execute(command, new com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    // progressMax is the slideshow length in milliseconds, which matches the time
                    // values onProgress parses.
                    progressBar.setMax(progressMax);
                }

                @Override
                public void onSuccess(String s) {
                    Log.d(logTag, "SUCCESS with output : " + s);
                    // For an MP4 with music, finishing waits for the mix step. Without music this
                    // file is final, so finishSaving gets false and keeps it. For a GIF, this file
                    // becomes the conversion's input.
                    if (isVideo) {
                        if (hasMusic) prepareAudioMix();
                        else {
                            finishSaving(false, videoPath);
                            Toast.makeText(context, "Video Created...", Toast.LENGTH_SHORT).show();

                        }
                    } else createGifFromVideo(videoPath);
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + command);
                }


                @Override
                public void onProgress(String s) {
                    Log.d(logTag, "Started command : ffmpeg " + command);
                    String timeStartText = "time=";
                    int startTimePos = s.indexOf(timeStartText);
                    String timeEndText = " bitrate";
                    int endTimePos = s.indexOf(timeEndText);
                    if (startTimePos != -1 && endTimePos != -1) {
                        String timeString = s.substring(startTimePos + timeStartText.length(), endTimePos);
                        if (timeString != "") {
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date currentTime = dateFormat.parse("1970-01-01 " + timeString);
                                progressBar.setProgress((int) currentTime.getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Log.d(logTag, "progress : " + s);
                }

                @Override
                public void onFailure(String s) {
                    Log.d(logTag, "FAILED with output : " + s);
                    Toast.makeText(context, AppConstants.videoSaveFailedMessage + "", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * Built in initSlideshow. They are handed the adapter position of the chosen theme or effect.
     */
    ThemeSelectListener themeListener;
    EffectSelectListener effectListener;

    /**
     * The dialog cannot be cancelled, so the user's only way out is OK, which closes the activity.
     * Both ffmpeg load failure paths lead here.
     */
    private void showUnsupportedDialog() {
        new AlertDialog.Builder(context)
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
     * Creates the ffmpeg instance once and registers load callbacks. Both the onFailure() callback
     * and the FFmpegNotSupportedException show the unsupported dialog, whose only button closes the
     * activity; any other exception is only logged.
     */
    private void initFfmpeg() {
        try {
            // getInstance runs only when the field is still null, so a repeated call reuses the
            // same instance and only reloads the binary.
            if (ffmpeg == null) {
                Log.d(logTag, "ffmpeg : era nulo");
                ffmpeg = com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(this);
            }
            // The load callbacks fire later, so onCreate continues while the binary loads.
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
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException e) {
            showUnsupportedDialog();
        } catch (Exception e) {
            Log.d(logTag, "EXception no controlada : " + e);
        }
    }

    /**
     * Connects the seek bar to the frames. Each 1000 units of progress is one photo, whatever the
     * photo duration, because the animator stretches those units over frameDurationMs.
     */
    private void setupMusicSeekBar() {
        // A one-element array, so that the anonymous listener can write to it.
        final int[] seconds = {0};
        sb_music.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekProgress = progress;
                Log.e("progrs_count", "=====>>>" + seekProgress / 1000);
                // For example, with 5 photos the maximum is 5000: progress 2500 gives index 2, the
                // third photo, and the start time shown is 2 times durationSeconds.
                seconds[0] = seekProgress / 1000;
                updateStartTime(seconds[0]);
                // Only the maximum progress makes the index equal photoCount. That ends playback:
                // the music is re-prepared but not started, and the view rewinds to the first
                // photo.
                if (seconds[0] != photoCount) {
                    iv_img.setImageBitmap(bitmaps.get(seconds[0]));
                } else {
                    if (musicPlayer != null)
                        resetMusicPlayer();
                    iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_white_play));
                    seekBar.setProgress(0);
                    iv_img.setImageBitmap(bitmaps.get(0));
                    isPlaying = false;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After a drag the preview stays paused. A later play press resumes the animator
                // instead of restarting it, because seekProgress is no longer 0.
                if (musicPlayer != null && musicPlayer.isPlaying())
                    musicPlayer.pause();
                progressAnimator.pause();
                iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_white_play));
                isPlaying = false;
            }
        });
    }

    /**
     * Converts a photo index into the elapsed time shown, as index times durationSeconds, with the
     * fraction dropped. For example, index 3 at "1.5" gives 4.5, so "00:04".
     */
    public String updateStartTime(int seconds) {
        double sum = Double.parseDouble(durationSeconds[0]) * seconds;
        Log.e("my sum", "====>>>>>" + sum);
        int secs = (int) sum;
        int minutesString = secs / 60;
        secs = secs % 60;
        tv_start_time.setText(String.format("%02d", minutesString) + ":" + String.format("%02d", secs));

        return "";
    }

    /**
     * Called once decoding has finished. It sets up the preview, the stored music, and the theme
     * and effect listeners.
     */
    private void initSlideshow() {

        prefs = new AppPreferences(context);
        // Requires at least one decoded photo, since get(0) is read here and by the seek bar
        // listener.
        iv_img.setImageBitmap(bitmaps.get(0));
        photoCount = bitmaps.size();
        Log.e("end time", "===>>>" + photoCount);

        // The maximum must be set before setupProgressAnimator, which reads getMax as the
        // animator's end value.
        sb_music.setMax(photoCount * 1000);
        setupProgressAnimator(photoCount, frameDurationMs);
        // A track saved in preferences is prepared but not started. Playback begins with the first
        // play press or after a filter.
        music = prefs.getMusicDetails();
        Log.e("photoToVideo", "====>>>" + music.musicPath);

        if (music.musicPath != null) {
            resetMusicPlayer();
            bt_add.setText("Delete");
        }
        updateEndTime(frameDurationMs);
        slideshowHandler = new Handler();
        // Shows one frame per second and stops reposting itself after the last frame. It resets
        // its own index to 0, so the next post starts from the first photo again.
        slideshowRunnable = new Runnable() {
            int index = 0;

            @Override
            public void run() {
                iv_img.setImageBitmap(bitmaps.get(index));

                elapsedSeconds++;
                index++;
                tv_start_time.setText("00:" + String.format("%02d", elapsedSeconds));
                if (index > bitmaps.size() - 1) {
                    index = 0;
                } else {
                    slideshowHandler.postDelayed(this, 1000);
                }
            }
        };

        // Position 0 removes the overlay. Any other position sets that theme image and switches to
        // the theme layout, where iv_img is hidden.
        themeListener = new ThemeSelectListener() {
            @Override
            public void onThemeSelected(int pos) {
                if (pos == 0) {
                    showPreviewMode(0);
                } else {
                    int resId = themeIds.getResourceId(pos, -1);
                    iv_theme.setImageResource(resId);
                    showPreviewMode(1);
                }
            }
        };

        // Position 0 removes the overlay. Any other position places the effect image over the
        // visible photo.
        effectListener = new EffectSelectListener() {
            @Override
            public void onEffectSelected(int pos) {
                if (pos == 0) {
                    showPreviewMode(0);
                } else {
                    int resId = effectIds.getResourceId(pos, -1);
                    iv_effect.setImageResource(resId);
                    showPreviewMode(2);
                }

            }
        };
    }

    /**
     * Picks the first free GIF name and reads the MP4's length, then hands both to runGifCommand.
     * The GIF is written to a separate folder from the videos.
     */
    private void createGifFromVideo(String fileName) {
        videoDir = new File(Environment.getExternalStorageDirectory().toString() + AppConstants.gifsFolder);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        File videoFile = new File(videoDir, AppConstants.gifFolderName + AppConstants.gifExtension);
        int num = 0;
        // Tries the plain name first, then the name with 1, 2 and so on inserted before the
        // extension, until one does not exist. Earlier outputs are never overwritten.
        while (videoFile.exists()) {
            videoFile = new File(videoDir, AppConstants.gifFolderName + ++num + AppConstants.gifExtension);
        }
        gifPath = videoFile.getAbsolutePath();
        MediaPlayer mp = new MediaPlayer();
        // length of the video in seconds
        float maxLen = 0;
        try {
            mp.setDataSource(fileName);
            mp.prepare();
            // getDuration is in ms and the fraction is kept, so 12800 gives 12.8. If the file
            // cannot be read, maxLen stays 0.
            maxLen = mp.getDuration() / 1000f;
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("gif path", "=======>>>>" + gifPath);
        Log.e("video maxlenth", "=======>>>>" + maxLen);

        // Starts at 0 and covers the whole length. -y overwrites without asking, scale=500:-1 sets
        // a width of 500 with the height following the aspect ratio, and -r 10 writes 10 frames
        // per second.
        runGifCommand(new String[]{"-ss", "" + 0, "-t", "" + (maxLen - 0), "-y", "-i",
                fileName, "-vf", "scale=500:-1", "-r", "10", gifPath});
    }

    /**
     * Runs after the last ffmpeg step succeeds. It removes temporary files, then turns the save
     * dialog's spinner into a close button. exitFolder true means videoPath was only an
     * intermediate.
     */
    private void finishSaving(boolean exitFolder, final String destinationPath) {
        File trimAudioFolder = new File(Environment.getExternalStorageDirectory() + AppConstants.trimAudioFolder);
        File editImagesFolder = new File(Environment.getExternalStorageDirectory() + AppConstants.editImagesFolder);
        if (tempPath != null) {
            File file = new File(tempPath);
            if (file.exists()) {
                file.delete();
            }
        }
        // The JPEG frames and their folder are deleted; only one level of files is removed.
        File imageflder = new File(imageFolderPath);
        Log.e("alex folder path", "=====>>>>>" + imageflder);
        if (imageflder.exists()) {
            File[] files = imageflder.listFiles();
            for (File child : files)
                child.delete();
            Log.e("exit folder", "=============>>>>>");
            imageflder.delete();
        }

        // When false, videoPath is itself the final output, so it must be kept.
        if (exitFolder) {
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        // Working folders are emptied one level deep and then removed, in the same way as the
        // frame folder.
        if (trimAudioFolder.exists()) {
            File[] files = trimAudioFolder.listFiles();
            for (File child : files)
                child.delete();
            Log.e("exit audio folder", "=============>>>>>");
            trimAudioFolder.delete();
        }
        if (editImagesFolder.exists()) {
            File[] files = editImagesFolder.listFiles();
            for (File child : files)
                child.delete();
            Log.e("exit editImage folder", "=============>>>>>");
            editImagesFolder.delete();
        }

        closeButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Pressing close records the destination for the ad callbacks. With a network connection
        // an ad is shown first, and its close leads to finishWithVideo. Without one the result is
        // handed over at once.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingPath = destinationPath;
                saveDialog.dismiss();
                if (AdLoader.isNetworkAvailable(PhotoToVideoActivity.this))
                    showInterstitialAd();
                else finishWithVideo(pendingPath);
            }
        });
    }

    /**
     * The dialog cannot be cancelled from outside, so one of the three buttons must be pressed.
     * MP4 and GIF differ only in isVideo, which later decides the steps after the video command.
     */
    private void showFormatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Please Select Video Format")
                .setCancelable(false)
                .setPositiveButton(".MP4", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        isVideo = true;
                        // Passes the current bitmaps list and duration, so the filters and edits
                        // already applied are what get saved.
                        new VideoCreateTask(bitmaps, durationSeconds[0]).execute();
                    }
                })
                .setNegativeButton("GIF", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        isVideo = false;
                        new VideoCreateTask(bitmaps, durationSeconds[0]).execute();
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * lastCheckedId is the radio button id from the previous choice, so the dialog reopens with
     * that choice checked.
     */
    private void showDurationDialog(int lastCheckedId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_duration, null);
        builder.setView(view);
        final RadioGroup group = view.findViewById(R.id.rg_duration);
        MyButton bt_ok = view.findViewById(R.id.bt_ok);
        MyButton bt_cancel = view.findViewById(R.id.bt_cancel);
        if (lastCheckedId != 0)
            group.check(lastCheckedId);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked button's id is stored for the next opening. The switch uses the
                // button's position in the group, not its id.
                durationIndex = group.getCheckedRadioButtonId();

                group.check(durationIndex);
                Log.w("select_radiobtn", "=================>>>>>" + durationIndex);

                RadioButton radioButton = group.findViewById(durationIndex);


                // Positions 0 to 8 map to 1, 1.5, 2, 2.5, 3, 3.5, 4, 5 and 6 seconds. For example,
                // position 3 gives "2.5" and 2500 ms. With nothing checked, indexOfChild returns
                // -1 and both values stay as they were.
                int idx = group.indexOfChild(radioButton);
                Log.e("idx", "=====>>>>" + idx);
                switch (idx) {
                    case 0:
                        durationSeconds[0] = "1";
                        frameDurationMs = 1000;
                        break;
                    case 1:
                        durationSeconds[0] = "1.5";
                        frameDurationMs = 1500;
                        break;
                    case 2:
                        durationSeconds[0] = "2";
                        frameDurationMs = 2000;
                        break;
                    case 3:
                        durationSeconds[0] = "2.5";
                        frameDurationMs = 2500;
                        break;
                    case 4:
                        durationSeconds[0] = "3";
                        frameDurationMs = 3000;

                        break;
                    case 5:
                        durationSeconds[0] = "3.5";
                        frameDurationMs = 3500;

                        break;
                    case 6:
                        durationSeconds[0] = "4";
                        frameDurationMs = 4000;

                        break;
                    case 7:
                        durationSeconds[0] = "5";
                        frameDurationMs = 5000;

                        break;
                    case 8:
                        durationSeconds[0] = "6";
                        frameDurationMs = 6000;

                        break;
                }
                // The end time is recomputed from the new per-photo length.
                updateEndTime(frameDurationMs);

                Toast.makeText(PhotoToVideoActivity.this, durationSeconds[0] +
                        " sec", Toast.LENGTH_LONG).show();
                durationDialog.dismiss();
                // The music is re-prepared and started from its beginning, so it stays in step
                // with the slides that restart below.
                if (musicPlayer != null) {
                    resetMusicPlayer();
                    musicPlayer.start();
                }
                iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
                isPlaying = true;
                // The old animator is cancelled before a new one replaces the field. The new one
                // spans photoCount times the new duration.
                progressAnimator.cancel();
                setupProgressAnimator(photoCount, frameDurationMs);
                progressAnimator.start();

            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                durationDialog.dismiss();
            }
        });
        durationDialog = builder.create();
        durationDialog.show();
    }

    /**
     * Builds a fresh animator each time, running from 0 to the seek bar maximum over imageCount
     * times frameDuration. For example, 4 photos at 2500 ms move 0 to 4000 over 10000 ms, so each
     * photo's 1000 units last 2.5 s.
     */
    public void setupProgressAnimator(int imageCount, int frameDuration) {
        progressAnimator = ValueAnimator.ofInt(0, sb_music.getMax());
        progressAnimator.setDuration(imageCount * frameDuration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                Log.e("animProgress", "===>>>" + value);
                // Setting the seek bar fires its change listener, which changes the displayed
                // photo and the start time.
                sb_music.setProgress(value);
            }
        });

    }

    /**
     * Shows the total length, durationMs times photoCount. For example, 7 photos at 1500 ms give
     * 10500, which is 0 minutes and 10 seconds, so "00:10". Fractional seconds are dropped.
     */
    public void updateEndTime(long durationMs) {
        long milliseconds = durationMs * photoCount;
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) ((milliseconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        String time = "";
        if (hours > 0) {
            time = hours + ":";
        }
        // the hours part is replaced here and never shown
        if (seconds < 10) {
            time = "0" + seconds;
        } else {
            time = "" + seconds;
        }
        tv_end_time.setText(String.format("%02d", minutes) + ":" + time);
    }

    /**
     * Puts the slider controls and stored values back to neutral, so a new filter starts without
     * the previous brightness, contrast or saturation.
     */
    private void resetFilters() {
        if (editFragment != null)
            editFragment.resetControls();
        brightness = 0;
        saturation = 1.0f;
        contrast = 1.0f;

    }

    /**
     * Makes a mutable ARGB_8888 copy of the first photo. The live slider previews start from it
     * through filteredBitmap.
     */
    private void prepareBaseBitmap() {

        currentBitmap = MediaUtils.copyBitmap(bitmaps.get(0));

        currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        filteredBitmap = currentBitmap;
        Log.e("loadImage", "=========>>>>>>>>>");
    }

    /**
     * Reuses an existing player by resetting it to the idle state and setting its source again.
     * Otherwise it creates one and shows the track name. The player is prepared but not started;
     * callers start it when needed.
     */
    private void resetMusicPlayer() {
        if (musicPlayer != null) musicPlayer.reset();
        else {
            musicPlayer = new MediaPlayer();
            tv_song_name.setText(music.title);
            hasMusic = true;
        }
        try {
            musicPlayer.setDataSource(music.musicPath);
            musicPlayer.prepare();
            musicPlayer.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // show Ads method

    public void showInterstitialAd() {
        Log.e("showAds", "---------------showAds-----------");

        // Tried in order: interstitialAd when its isLoaded() returns true, then applovinAd once
        // received, then the in-app dialog for "CUSTOM" or any other non-empty setting. With an
        // empty setting the file is handed over straight away. Every ad path calls
        // finishWithVideo(pendingPath) when it closes.
        if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
        else if (applovinAd != null) {
            applovinDialog.showAndRender(applovinAd);
        } else {
            if (adPrefs.getFullSave().equalsIgnoreCase("CUSTOM")) {
                // Nothing is shown on a finishing activity. The method returns and finishWithVideo
                // is not called from here.
                if (isFinishing()) {
                    return;
                }
                FragmentManager ft = getSupportFragmentManager();
                ft.beginTransaction().commitAllowingStateLoss();
                AdsDialogFragment dialog = new AdsDialogFragment();
                dialog.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        finishWithVideo(pendingPath);
                    }
                });
                dialog.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
                // The close listener passes pendingPath on, so the dialog leads to the same
                // hand-off as the other ad paths.
                dialog.show(ft, "hello");
            } else {
                // An empty ad setting means no ad at all, so the result is handed over at once.
                if (TextUtils.isEmpty(adPrefs.getFullSave())) {
                    finishWithVideo(pendingPath);
                } else {
                    if (isFinishing()) {
                        return;
                    }
                    FragmentManager ft = getSupportFragmentManager();
                    ft.beginTransaction().commitAllowingStateLoss();
                    AdsDialogFragment dialog = new AdsDialogFragment();
                    dialog.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                        @Override
                        public void onClose() {
                            finishWithVideo(pendingPath);
                        }
                    });
                    dialog.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
                    dialog.show(ft, "hello");
                }
            }
        }
    }

    /**
     * Fired by the theme and effect lists with the chosen adapter position; 0 stands for no
     * overlay.
     */
    public interface ThemeSelectListener {
        void onThemeSelected(int pos);
    }

    public interface EffectSelectListener {
        void onEffectSelected(int pos);
    }

    @Override
    public void onResetEdits() {

    }

    /**
     * Applies brightness, then contrast, then saturation to every entry of filterBitmaps, which
     * may hold a filter from ApplyFilterTask, and puts the results in bitmaps, so earlier edits
     * are replaced rather than added to. originalBitmaps stays untouched, so choosing a filter
     * afterwards drops these adjustments.
     */
    @Override
    public void onEditCompleted() {
        // currentBitmap holds the frame most recently copied by prepareBaseBitmap or
        // ApplyFilterTask. A mutable copy is processed here, so that frame itself is not changed.
        final Bitmap bitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Log.e("onEditCompleted", "====>>>>" + seekProgress / 100);

        com.zomato.photofilters.imageprocessors.Filter processor = new com.zomato.photofilters.imageprocessors.Filter();
        processor.addSubFilter(new com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter(brightness));
        processor.addSubFilter(new com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter(contrast));
        processor.addSubFilter(new com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter(saturation));

        // The task processes every frame in the background while a progress dialog blocks the
        // screen. The line below runs on the main thread at the same time.
        new ApplyAllFiltersTask(processor).execute();

        // The adjusted preview becomes the new base, so later slider moves preview on top of these
        // edits.
        filteredBitmap = processor.processFilter(bitmap);
    }

    @Override
    public void onBrightnessChanged(final int brightness) {

        // The value is stored for onEditCompleted, but this preview applies brightness alone to a
        // copy, leaving filteredBitmap as the base for the next move.
        this.brightness = brightness;
        com.zomato.photofilters.imageprocessors.Filter processor = new com.zomato.photofilters.imageprocessors.Filter();
        processor.addSubFilter(new com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter(brightness));

        // Only iv_img changes; bitmaps is untouched until onEditCompleted runs.
        iv_img.setImageBitmap(processor.processFilter(filteredBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    @Override
    public void onSaturationChanged(final float saturation) {
        // Stored for onEditCompleted. The preview shows saturation alone, applied to a copy of
        // filteredBitmap.
        this.saturation = saturation;

        com.zomato.photofilters.imageprocessors.Filter processor = new com.zomato.photofilters.imageprocessors.Filter();
        processor.addSubFilter(new com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter(saturation));

        iv_img.setImageBitmap(processor.processFilter(filteredBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    @Override
    public void onContrastChanged(final float contrast) {
        // Stored for onEditCompleted. The preview shows contrast alone, applied to a copy of
        // filteredBitmap.
        this.contrast = contrast;
        com.zomato.photofilters.imageprocessors.Filter processor = new com.zomato.photofilters.imageprocessors.Filter();
        processor.addSubFilter(new com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter(contrast));

        iv_img.setImageBitmap(processor.processFilter(filteredBitmap.copy(Bitmap.Config.ARGB_8888, true)));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onFilterSelected(final com.zomato.photofilters.imageprocessors.Filter filter) {
        // Resetting first means the filter is shown without the old slider values, matching
        // ApplyFilterTask, which starts from originalBitmaps.
        resetFilters();
        new ApplyFilterTask(photoItems, filter).execute();

    }

    /**
     * Hands a finished file to FirstLoadActivity after registering it with the media store. The
     * music choice is cleared, and this activity closes.
     */
    public void finishWithVideo(String path) {
        Log.e("--------------", "----------------photo to video-----------");
        // The static folder list in MainActivity is emptied before FirstLoadActivity is opened.
        MainActivity.folders.clear();
        Intent intent = new Intent(context, FirstLoadActivity.class);
        if (isVideo) {
            // The MP4 gets a MediaStore row with its title, MIME type, file path and duration in
            // milliseconds. The scan broadcast then asks the media scanner to pick up the file.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Video.Media.TITLE, "movie_video_audio2");
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
            values.put(MediaStore.Video.Media.DATA, path);
            MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(new File(path)));
            int videoDuration = player.getDuration();
            values.put(MediaStore.Video.Media.DURATION, videoDuration);
            Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // Pager type 2 is sent for a video and 6 for a GIF, so FirstLoadActivity knows which
            // kind it received.
            intent.putExtra(AppConstants.extraPagerType, 2);
        } else {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), new File(path).getAbsolutePath(), new File(path).getName(), null);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            } catch (FileNotFoundException e) {
                // If the GIF file is missing, the catch rethrows as an IllegalStateException,
                // which ends the hand-off.
                throw new IllegalStateException("File couldn't be found");
            }
            intent.putExtra(AppConstants.extraPagerType, 6);
        }
        Log.e("send video path...", "============>>>>>>>>>>" + path);
        // Storing "not" clears the saved music, so the next slideshow starts without this track.
        prefs.saveMusicDetails("not");
        hasMusic = false;
        intent.putExtra("video_Path", path);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("loadmyvideo", true);
        // CLEAR_TOP removes activities above an existing FirstLoadActivity, and finish closes this
        // one too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 comes from onClickMusicSelection. The result carries the chosen Track
        // as JSON.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Log.e("onActivityResult", "=====>>>>");
            String musicJson = data.getStringExtra("music");
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Playback starts at once. The track's duration text is kept in musicInfo.
            music = gson.fromJson(musicJson, Track.class);
            startMusic(music.musicPath);
            musicInfo = music.duration;

        }
    }


    /**
     * Runs on VideoCreateTask's background thread. For example, paths a, b and c with "1.5" give:
     * file 'a', duration 1.5, file 'b', duration 1.5, file 'c', each on its own line.
     */
    public void writeImageList(ArrayList<String> imageList, String durationSeconds) {
        Log.e("duration...........", "=====>>>>" + durationSeconds);
        // ffmpeg concat list: every image but the last gets a duration line
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imageList.size(); i++) {
            Log.e("get path from server", "=====>>>>" + imageList.get(i));
            if (i == imageList.size() - 1) {
                builder.append("file '" + imageList.get(i) + "'");
            } else {
                builder.append("file '" + imageList.get(i) + "'");
                builder.append("\n");
                builder.append("duration " + durationSeconds);
                builder.append("\n");
            }
        }
        // The list goes to a fixed DCIM subfolder file that createSlideshowVideo reads.
        // FileOutputStream truncates it, so each save replaces the previous list.
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/YourFolder/");
        if (!root.exists()) {
            root.mkdirs();
        }
        File gpxfile = new File(root, "imagesss.txt");
        try {
            gpxfile.createNewFile();
            FileOutputStream fos = new FileOutputStream(gpxfile);
            final OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.append(builder.toString());
            osw.close();
            fos.flush();
            fos.close();
            Log.e("Exception", "File write:............");
            // The ffmpeg step starts only after the list was written. If writing fails, the error
            // is only logged and the save dialog stays as it is.
            createSlideshowVideo();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }


    /**
     * Picks a free MP4 name and runs the concat command. It is called on VideoCreateTask's
     * background thread, while the ffmpeg callbacks update the save dialog.
     */
    private void createSlideshowVideo() {
        videoDir = new File(Environment.getExternalStorageDirectory().toString() + AppConstants.videoFolderPath);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        File videoFile = new File(videoDir, AppConstants.movieVideoPrefix + AppConstants.mp4Extension);
        int num = 0;
        // Same naming as the GIF: the plain name first, then with 1, 2 and so on before the
        // extension, until a name is unused.
        while (videoFile.exists()) {
            videoFile = new File(videoDir, AppConstants.movieVideoPrefix + ++num + AppConstants.mp4Extension);
        }
        Log.d(logTag, "startTrim: src: " + videoFile.getAbsolutePath());
        videoPath = videoFile.getAbsolutePath();
        String musicPath = music.musicPath;
        Log.e("destination path", "=======>>>>" + videoPath);
        Log.e("music path", "=======>>>>" + musicPath);

        // '-safe 0' lets the concat list hold absolute paths. Each image is shown for its
        // "duration" line, and the output is H.264 at 640x480. The input is the file
        // writeImageList writes.
        String[] cmdComnds = new String[]{"-f", "concat", "-safe", "0", "-i", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/YourFolder/"), "imagesss.txt").getAbsolutePath(), "-c:v", "libx264", "-s", "640x480", videoPath};

        runVideoCommand(cmdComnds);
    }

    /**
     * Picks a free name for the version with music and starts the mix. It depends on videoDir and
     * videoPath from createSlideshowVideo, so it only runs after that command succeeded.
     */
    private void prepareAudioMix() {
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        File audioFile = new File(videoDir, AppConstants.movieAudioVideoPrefix + AppConstants.videoFileExtension);
        int num = 0;
        while (audioFile.exists()) {
            audioFile = new File(videoDir, AppConstants.movieAudioVideoPrefix + ++num + AppConstants.videoFileExtension);
        }
        audioPath = audioFile.getAbsolutePath();
        String musicPath = music.musicPath;
        Log.e("excuteAudioCommand1", "=====>>>>" + musicPath);

        // amovie reads the track in a loop that does not end (loop=0), and asetpts gives the loops
        // continuous timestamps. The video stream is copied without re-encoding, the audio is
        // encoded as AAC at 256k, and -shortest cuts at the video's end.
        addMusicToVideo(new String[]{"-i", videoPath, "-filter_complex", "amovie=" + musicPath + ":loop=0,asetpts=N/SR/TB[aud]", "-map", "0:v", "-map", "[aud]",
                "-c:v", "copy", "-c:a", "aac", "-b:a", "256k", "-shortest", audioPath});
    }

    /**
     * Mode 0 shows the plain photo. Mode 1 hides iv_img and shows iv_imgfroeffct under the theme.
     * Mode 2 lays the effect over the visible photo. Any other value leaves the views as they are.
     */
    public void showPreviewMode(int mode) {
        switch (mode) {
            case 0:
                iv_img.setVisibility(View.VISIBLE);
                iv_imgfroeffct.setVisibility(View.GONE);
                iv_effect.setVisibility(View.GONE);

                iv_theme.setVisibility(View.GONE);

                break;
            case 1: //theme
                iv_img.setVisibility(View.GONE);
                iv_theme.setVisibility(View.VISIBLE);
                iv_imgfroeffct.setVisibility(View.VISIBLE);
                iv_effect.setVisibility(View.GONE);

                break;
            case 2: //effect
                iv_img.setVisibility(View.VISIBLE);
                iv_theme.setVisibility(View.GONE);
                iv_imgfroeffct.setVisibility(View.GONE);
                iv_effect.setVisibility(View.VISIBLE);

                break;

        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        // Leaves without saving; the decoded frames and any music choice are simply dropped.
        finish();
    }


    @OnClick(R.id.bt_music)
    public void onClickMusic() {
        // Shows the music panel and hides the effect panel.
        selectPanel(2);
    }

    @OnClick(R.id.bt_effect)
    public void onClickEffect() {
        selectPanel(3);
    }

    /**
     * bt_add toggles. With music it clears the track, stores "not" and releases the player. Without
     * music it opens MusicAlbumActivity, whose result arrives in onActivityResult.
     */
    @OnClick(R.id.bt_add)
    public void onClickMusicSelection() {
        if (hasMusic) {
            tv_song_name.setText("");
            bt_add.setText("Add");
            prefs.saveMusicDetails("not");
            musicPlayer.release();
            musicPlayer = null;
            hasMusic = false;
        } else {
            Intent intent = new Intent(context, MusicAlbumActivity.class);
            intent.putExtra(AppConstants.extraFlag, "PhotoToVideo");
            startActivityForResult(intent, 100);
        }
    }

    @OnClick(R.id.bt_next)
    public void onClickNext() {
        // The delay lets the click feedback finish before the format dialog opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting isPlaying to true makes onClickPlay take its pause branch, so the
                // preview and music stop before the dialog appears.
                isPlaying = true;
                onClickPlay();
                showFormatDialog();

            }
        }, AppConstants.clickDelayMs);


    }

    /**
     * Toggles playback. Pausing stops both the music and the animator. Playing starts or resumes
     * them together, so the slides and the music stay in step.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @OnClick(R.id.iv_play)

    public void onClickPlay() {
        if (isPlaying) {
            Log.e("11111111111111111111", "=====>>>>" + seekProgress);
            if (musicPlayer != null)
                musicPlayer.pause();
            progressAnimator.pause();
            isPlaying = false;
            iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_white_play));

        } else {
            Log.e("2222222222222222222222", "=====>>>>" + seekProgress);

            // Progress 0 means the animator was never started or was rewound, so it is started.
            // Otherwise the paused animator continues from where it stopped.
            if (seekProgress == 0) {
                if (musicPlayer != null)
                    musicPlayer.start();
                progressAnimator.start();
            } else {
                if (musicPlayer != null)
                    musicPlayer.start();
                progressAnimator.resume();
            }
            iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
            isPlaying = true;
        }
    }

    @OnClick(R.id.iv_timer)
    public void onClickTimer() {
        // After the click delay, the duration dialog opens with the last chosen button checked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showDurationDialog(durationIndex);
            }
        }, AppConstants.clickDelayMs);

    }

    /**
     * Type 1 hides every panel, type 2 shows the music panel, and type 3 shows the effect panel.
     * The selected button gets the highlight background.
     */
    public void selectPanel(int type) {
        switch (type) {
            case 1:

                bt_music.setBackgroundResource(0);
                bt_effect.setBackgroundResource(0);
                rv_effect.setVisibility(View.GONE);
                rv_theme.setVisibility(View.GONE);
                rl_music.setVisibility(View.GONE);
                inc_effect.setVisibility(View.GONE);

                break;
            case 2: //music
                bt_music.setBackground(context.getResources().getDrawable(R.drawable.video_theme_selected));
                bt_effect.setBackgroundResource(0);
                inc_effect.setVisibility(View.GONE);
                rl_music.setVisibility(View.VISIBLE);
                break;
            case 3: //effect
                bt_effect.setBackground(context.getResources().getDrawable(R.drawable.video_theme_selected));
                bt_music.setBackgroundResource(0);
                rl_music.setVisibility(View.GONE);
                inc_effect.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Loads an ad only with a network connection and a non-empty setting. The stored setting picks
     * the provider, and each provider's close callback leads to finishWithVideo.
     */
    public void loadInterstitialAd() {
        if (AdLoader.isNetworkAvailable(this)) {
            if (adPrefs.getFullSave() != null && adPrefs.getFullSave().length() > 0) {

                // A value starting with "ca-app-pub-" is used as the InterstitialAd unit id, with
                // the configured test device added to the request.
                if (adPrefs.getFullSave().startsWith("ca-app-pub-")) {
                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                    interstitialAd.setAdUnitId(adPrefs.getFullSave());
                    AdRequest.Builder b = new AdRequest.Builder()
                            .addTestDevice(getString(R.string.device_test_id));
                    interstitialAd.loadAd(b.build());
                    interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override

                        public void onAdClosed() {
                            super.onAdClosed();
                            // After the ad closes, the hand-off runs and a new ad is requested.
                            finishWithVideo(pendingPath);
                            interstitialAd.loadAd(new AdRequest.Builder()
                                    .addTestDevice(getString(R.string.device_test_id))
                                    .build());
                        }
                    });
                } else if (!adPrefs.getFullSave().equalsIgnoreCase("CUSTOM") && !adPrefs.getFullSave().equalsIgnoreCase("ALTERNATIVE")) {
                    // Any other value except CUSTOM or ALTERNATIVE is used as an AppLovin zone id.
                    // For CUSTOM or ALTERNATIVE nothing is loaded here, and showInterstitialAd
                    // falls back to the in-app dialog.
                    applovinDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                    AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAdForZoneId(adPrefs.getFullSave(), new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd ad) {
                            // Until this fires, showInterstitialAd cannot use this provider. A
                            // failed load leaves applovinAd null.
                            applovinAd = ad;
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {

                        }
                    });
                    applovinDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            // Hiding the ad completes the save flow in the same way as closing any
                            // other ad.
                            finishWithVideo(pendingPath);
                        }
                    });
                }
            }
        }
    }

    /**
     * Decodes the photo list in the background behind a loading dialog, then starts the slideshow
     * setup and LoadFiltersTask. The dialog is dismissed only when that second task ends.
     */
    class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        String imagesJson;
        Bitmap decodedBitmap;

        public LoadImagesTask(String json) {
            imagesJson = json;

            // The dialog is created in the constructor, which runs on the main thread when
            // onCreate builds the task.
            loadingDialog = new ProgressDialog(context);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected Void doInBackground(Void... strings) {

            com.google.gson.Gson gson = new com.google.gson.Gson();
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<MediaItem>>() {
            }.getType();
            // The parsed list replaces photoItems, and the loop below decodes its entries in
            // order.
            photoItems = gson.fromJson(imagesJson, type);
            for (MediaItem items : photoItems) {
                try {
                    // Glide's get blocks until the image is decoded at no more than 800 by 800,
                    // which is why this runs in doInBackground. A photo that fails is skipped, so
                    // bitmaps can be shorter than photoItems.
                    decodedBitmap = Glide.with(context)
                            .load("file://" + items.getPath())
                            .asBitmap().into(800, 800)

                            .get();
                    bitmaps.add(decodedBitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("filterphotosList size", "======>>>" + bitmaps.size());
            }
            // The clone keeps the untouched frames once filters start replacing entries in
            // bitmaps.
            originalBitmaps = (ArrayList<Bitmap>) bitmaps.clone();
            // Both names point to the same list until ApplyFilterTask gives filterBitmaps its own
            // snapshot.
            filterBitmaps = originalBitmaps;
            Log.e("orignal_image_bitmap size", "======>>>" + originalBitmaps.size());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // initSlideshow must run first, since it sets photoCount and the seek bar maximum that
            // the seek bar listener relies on.
            initSlideshow();
            setupMusicSeekBar();
            new LoadFiltersTask().execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.setMessage("Generating Video...");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // The loading dialog cannot be dismissed by the user. LoadFiltersTask dismisses it
            // once the tabs are ready.
            loadingDialog.show();
        }
    }

    /**
     * Builds the filter and edit tabs from the first photo and then dismisses the loading dialog.
     */
    class LoadFiltersTask extends AsyncTask<Void, Void, Void> {

        /**
         * Created when the task is built on the main thread. doInBackground only adds fragments to
         * it; the pager receives it in onPostExecute.
         */
        EditPagerAdapter pagerAdapter = new EditPagerAdapter(getSupportFragmentManager());

        @Override
        protected Void doInBackground(Void... voids) {
            // Prepares the base for the slider previews before the edit fragment can send
            // callbacks.
            prepareBaseBitmap();
            Bitmap mBitmap = null;
            try {
                mBitmap = MediaUtils.copyBitmap(bitmaps.get(0));
            } catch (Exception e) {
                System.gc();
            }

            if (mBitmap != null) {
                filtersFragment = FiltersListFragment.newInstance(mBitmap);
                filtersFragment.setListener(PhotoToVideoActivity.this);
            }

            editFragment = new EditImageFragment();
            editFragment.setListener(PhotoToVideoActivity.this);

            // The order added is the tab order: filters first, then edit.
            pagerAdapter.addFragment(filtersFragment, getString(R.string.tab_filters));
            pagerAdapter.addFragment(editFragment, getString(R.string.tab_edit));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            iv_img.setImageBitmap(bitmaps.get(0));
            // The adapter is set on the main thread, after both fragments are in place.
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            loadingDialog.dismiss();

        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen pauses the music and shows the play icon, so returning needs a play
        // press.
        super.onPause();
        if (musicPlayer != null)
            musicPlayer.pause();
        iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_white_play));
        isPlaying = false;
    }


    /**
     * Two parallel lists, so a tab's fragment and title share the same position.
     */
    class EditPagerAdapter extends FragmentPagerAdapter {
        private final List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public EditPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(android.support.v4.app.Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }


    /**
     * Saves the frames as JPEG files, writes the concat list and starts the ffmpeg chain. The
     * constructor runs on the main thread and prepares the save dialog that the ffmpeg callbacks
     * update.
     */
    public class VideoCreateTask extends AsyncTask<Void, Void, Void> {
        ArrayList<Bitmap> bitmaps;
        String durationSeconds;


        public VideoCreateTask(ArrayList<Bitmap> bitmaps, String durationSeconds) {
            Log.e("phototovideo", "---------phototovideo-------------");

            // This keeps the same list the activity shows, not a copy, so the frames saved are the
            // bitmaps as they are at save time.
            this.bitmaps = bitmaps;
            this.durationSeconds = durationSeconds;

            // The progress scale in milliseconds. For example, 6 photos at 2000 ms give 12000.
            progressMax = frameDurationMs * photoCount;
            saveDialog = new Dialog(context);
            saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            saveDialog.setContentView(R.layout.dialog_save_video);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            FrameLayout fl_adplaceholder = saveDialog.findViewById(R.id.fl_adplaceholder);
            // These fields are used by the ffmpeg callbacks and finishSaving, so they must be set
            // before any command starts.
            closeButton = saveDialog.findViewById(R.id.iv_close_dialog);
            progressBar = saveDialog.findViewById(R.id.pb_load);
            titleText = saveDialog.findViewById(R.id.tv_title);
            progressBar.setIndeterminate(false);
            AdLoader.loadConfiguredNative(fl_adplaceholder, PhotoToVideoActivity.this, adPrefs);
            saveDialog.setCancelable(false);
            saveDialog.setCanceledOnTouchOutside(false);

            Log.e("select duration......", "==============>>>>>>" + durationSeconds);

        }

        @Override
        protected Void doInBackground(Void... strings) {
            ArrayList<String> imagePaths = new ArrayList<>();
            File mediaStorage = new File(Environment.getExternalStorageDirectory().getPath() + "/MyAppDemoImages/");
            // File.delete removes only an empty directory. Frames with the same names are
            // overwritten by the writes below.
            if (mediaStorage.exists()) mediaStorage.delete();
            mediaStorage.mkdir();
            // finishSaving deletes this folder after a successful save.
            imageFolderPath = mediaStorage.getAbsolutePath();


            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bmp = bitmaps.get(i);
                // Three-digit names keep the files in order. For example, i = 7 gives img007.jpg.
                String imgname = "img" + String.format("%03d", i) + ".jpg";
                Log.e("image name", "====>>>>>" + imgname);
                File file = new File(mediaStorage, imgname);
                imagePaths.add(file.getAbsolutePath());
                // A null frame still gets its path in the list, but no file is written for it.
                if (bmp != null) {

                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        // The RGB_565 copy drops alpha, which JPEG cannot store, and quality 100
                        // keeps the most detail.
                        bmp.copy(Bitmap.Config.RGB_565, false).compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();

                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Writing the list also starts the ffmpeg step, all on this background thread.
            writeImageList(imagePaths, durationSeconds);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                // The save dialog is stretched to the screen width before it is shown.
                saveDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                saveDialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }

    /**
     * Applies the chosen filter to every original frame in the background, with playback paused.
     * The results go into bitmaps and into a new snapshot in filterBitmaps.
     */
    public class ApplyFilterTask extends AsyncTask<Void, Void, ArrayList<Bitmap>> {
        ArrayList<MediaItem> items;
        com.zomato.photofilters.imageprocessors.Filter processor;

        public ApplyFilterTask(ArrayList<MediaItem> photoItems, com.zomato.photofilters.imageprocessors.Filter processor) {
            items = photoItems;
            this.processor = processor;
        }

        @Override
        protected ArrayList<Bitmap> doInBackground(Void... voids) {
            // Each original is copied twice, the second time as a mutable ARGB_8888 bitmap, so the
            // filter never touches originalBitmaps.
            for (int i = 0; i < originalBitmaps.size(); i++) {
                currentBitmap = MediaUtils.copyBitmap(originalBitmaps.get(i));
                currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap bmp = processor.processFilter(currentBitmap);
                bitmaps.set(i, bmp);
            }
            // A separate snapshot of the filtered frames. onEditCompleted applies its sliders to
            // these, so edits build on the filter.
            filterBitmaps = (ArrayList<Bitmap>) bitmaps.clone();
            // The slider previews now start from the filtered first frame.
            filteredBitmap = bitmaps.get(0);
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> photos) {
            super.onPostExecute(photos);
            pbHeaderProgress.setVisibility(View.INVISIBLE);
            // Progress 0 means playback had not begun, so the animator and the re-prepared music
            // start from the start. Otherwise both continue from the pause set in onPreExecute.
            if (seekProgress == 0) {
                progressAnimator.start();
                if (musicPlayer != null) {
                    resetMusicPlayer();
                    musicPlayer.start();
                }
            } else {
                progressAnimator.resume();
                if (musicPlayer != null) {
                    musicPlayer.start();
                }
            }
            isPlaying = true;
            iv_play.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Playback is paused while the frames are rebuilt, and the header spinner shows the
            // work is running.
            if (musicPlayer != null)
                musicPlayer.pause();
            progressAnimator.pause();
            pbHeaderProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the combined slider filter to every frame in filterBitmaps and writes the results
     * into bitmaps. A progress dialog that cannot be cancelled covers the screen until it ends.
     */
    public class ApplyAllFiltersTask extends AsyncTask<Void, Void, Void> {
        com.zomato.photofilters.imageprocessors.Filter processor;
        ProgressDialog progressDialog;


        public ApplyAllFiltersTask(com.zomato.photofilters.imageprocessors.Filter processor) {
            this.processor = processor;
            // The dialog is shown in the constructor on the main thread, before execute starts the
            // background work.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("" + AppConstants.applyEffectsMessage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < bitmaps.size(); i++) {
                // Each frame comes from filterBitmaps, not bitmaps, so repeated edits replace
                // earlier ones instead of stacking. The copy leaves the snapshot itself unchanged.
                Bitmap bitmap = filterBitmaps.get(i);
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Bitmap bmp = processor.processFilter(bitmap);
                bitmaps.set(i, bmp);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

        }
    }


}
