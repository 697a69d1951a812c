/*
 * Runs a video collage editor: clips passed in as JSON fill a built-in template with the same cell
 * count, one CollageVideoView per cell, and the option bar switches panels that change shared
 * state such as currentCollage, ratioIndex, borderSize, canvasColor, isPlayOrder and musicPath.
 * Saving runs in a fixed order: onClickNext writes the background and sticker PNGs and each cell's
 * scale and crop, SaveVideoTask builds an FFmpeg filter graph, an optional second pass mixes in
 * music, and onVideoSaved deletes the intermediates and registers the result with MediaStore.
 * Details entry 0 of currentCollage also stores each cell's clip path, duration and crop values.
 */
package com.privodor.phototovideoeditor.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.adapter.StickerListAdapter;
import com.privodor.phototovideoeditor.adapter.TextStyleAdapter;
import com.privodor.phototovideoeditor.adapter.VideoCollageRatioAdapter;
import com.privodor.phototovideoeditor.adapter.VideocollageListAdapter;
import com.privodor.phototovideoeditor.listeners.IndexListener;
import com.privodor.phototovideoeditor.models.CollageData;
import com.privodor.phototovideoeditor.models.StickerLayout;
import com.privodor.phototovideoeditor.models.VideoEntry;
import com.privodor.phototovideoeditor.sticker.DeleteIconEvent;
import com.privodor.phototovideoeditor.sticker.DrawableSticker;
import com.privodor.phototovideoeditor.sticker.FlipIconEvent;
import com.privodor.phototovideoeditor.sticker.Sticker;
import com.privodor.phototovideoeditor.sticker.StickerGestureHandler;
import com.privodor.phototovideoeditor.sticker.StickerIcon;
import com.privodor.phototovideoeditor.sticker.StickerView;
import com.privodor.phototovideoeditor.sticker.TextSticker;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AdsDialogFragment;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.widget.CollageVideoView;
import com.privodor.phototovideoeditor.widget.MyTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VideoCollageEditActivity
        extends AppCompatActivity implements View.OnDragListener, View.OnLongClickListener {
    /**
     * Created by the SaveVideoTask constructor. The FFmpeg callbacks dismiss the dialog on
     * failure, and onVideoSaved swaps its progress bar for the close button, so none of these four
     * fields is set before a save starts.
     */
    Dialog saveDialog;
    ProgressBar saveProgressBar;
    ImageView closeDialogButton;
    MyTextView saveTitleView;

    @BindView(R.id.iv_smile)
    ImageView iv_smile;
    @BindView(R.id.iv_food)
    ImageView iv_food;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_collage_fram)
    ImageView iv_collage_fram;
    @BindView(R.id.iv_aspect_ratio)
    ImageView iv_aspect_ratio;
    @BindView(R.id.iv_play_odrder)
    ImageView iv_play_odrder;
    @BindView(R.id.iv_swipe)
    ImageView iv_swipe;
    @BindView(R.id.iv_add_sticker)
    ImageView iv_add_sticker;
    @BindView(R.id.iv_add_text)
    ImageView iv_add_text;
    @BindView(R.id.iv_add_music)
    ImageView iv_add_music;
    @BindView(R.id.iv_border)
    ImageView iv_border;
    @BindView(R.id.ll_ratio)
    LinearLayout ll_ratio;
    @BindView(R.id.rv_stickers)
    RecyclerView rv_stickers;
    @BindView(R.id.rl_main)
    RelativeLayout rl_main;
    @BindView(R.id.rv_frame)
    RecyclerView rv_frame;
    @BindView(R.id.ll_add_music)
    LinearLayout ll_add_music;
    @BindView(R.id.iv_music_play)
    ImageView iv_music_play;
    @BindView(R.id.iv_music_delete)
    ImageView iv_music_delete;
    @BindView(R.id.tv_music_name)
    MyTextView tv_music_name;
    @BindView(R.id.ll_swipe_hint)
    LinearLayout ll_swipe_hint;
    @BindView(R.id.ll_text_edit)
    LinearLayout ll_text_edit;
    @BindView(R.id.et_text)
    EditText et_text;
    @BindView(R.id.rv_style)
    RecyclerView rv_style;
    @BindView(R.id.csb_text_color)
    ColorSeekBar csb_text_color;
    @BindView(R.id.sticker_view)
    StickerView sticker_view;
    @BindView(R.id.sb_text_size)
    SeekBar sb_text_size;
    @BindView(R.id.v_canvas)
    View v_canvas;
    @BindView(R.id.sb_border)
    SeekBar sb_border;
    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;
    @BindView(R.id.ll_border)
    LinearLayout ll_border;
    @BindView(R.id.ll_text_color_picker)
    LinearLayout ll_text_color_picker;
    @BindView(R.id.csb_border)
    ColorSeekBar csb_border;
    @BindView(R.id.iv_fram_color_picker)
    ImageView iv_fram_color_picker;
    @BindView(R.id.rv_ratio)
    RecyclerView rv_ratio;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;

    /**
     * Set to this in onCreate; dialogs, adapters, MediaStore lookups and the ad code all use it.
     */
    Context context;
    /**
     * Target of the Glide thumbnail load in onActivityResult for request 300.
     */
    ImageView imageView;
    /**
     * Clips parsed from the "videolist" intent extra. Its size decides which templates
     * LoadCollageTask keeps, and loadCollage copies entry i's path and time into cell i.
     */
    ArrayList<VideoEntry> videoList;

    /**
     * Templates whose squareNum equals the clip count, filled by LoadCollageTask; loadCollage
     * indexes into it, and so does onPlayOrder through collageIndex.
     */
    ArrayList<CollageData.CollageItem> collageLayouts;
    /**
     * Forwards cell touches to handleDragTouch; loadCollage installs it as the static drag
     * interface of CollageVideoView.
     */
    CollageVideoView.DragInterface dragListener;

    /**
     * Cell picked as the swap source, or -1 while none is. swapVideos puts it back to -1, and
     * handleDragTouch ignores a touch on the cell it already holds.
     */
    int dragFromIndex = -1;
    /**
     * Drop cell, set by handleDragTouch just before swapVideos reads it.
     */
    int dragToIndex;
    /**
     * Cell whose clip request 300 in onActivityResult replaces in entry 0.
     */
    int swapIndex;
    /**
     * Scratch value rewritten by loadCollage and applyRatio for each cell; after a loop it holds
     * the last cell's scaled top margin.
     */
    int marginScale;
    private FFmpeg ffmpeg;

    String logTag = "stickerview";
    /**
     * Display density from onCreate; every dp-to-pixel step multiplies by it, so 100 dp is 300 px
     * at density 3.
     */
    float density;
    /**
     * Screen size in dp, pixels divided by density. Cell widths in loadCollage and applyRatio
     * scale against a 360 dp reference, so on a 360 dp screen the factor screenWidthDp / 360 is 1.
     */
    float screenHeightDp;
    float screenWidthDp;
    /**
     * Empty placeholder until loadCollage assigns the selected template; the save builders and
     * onClickNext read and write it.
     */
    CollageData.CollageItem currentCollage = new CollageData().new CollageItem();
    /**
     * Template position shown last, kept so onPlayOrder can rebuild the same template after
     * switching modes.
     */
    int collageIndex;
    /**
     * Taken from the "collageposition" extra. It is the details index that sizes the preview cells
     * in loadCollage and relayoutCollage, and the source geometry that applyRatio scales from.
     */
    int collagePosition = 0;
    /**
     * One view per cell in cell order, created in onCreate and refilled by loadCollage; the
     * playback, border, ratio and touch helpers all walk it.
     */
    ArrayList<CollageVideoView> collageViews;
    /**
     * Wrapper layouts parallel to collageViews, with the same index per cell; the ratio and border
     * layouts resize both lists together.
     */
    ArrayList<RelativeLayout> collageContainers = new ArrayList<>();
    boolean isDragging = false;
    /**
     * Toggled by onclickSwipe and pushed to every cell through setDisableTouch; every
     * showOptionPanel case except 6 sets it back to false.
     */
    boolean isTouchDisabled = false;
    /**
     * Last cell's size in template units divided by 1.5 (the height also by 1.134), rewritten on
     * each loadCollage pass.
     */
    int dragWidth;
    int dragHeight;
    /**
     * True plays all cells together and saves through createCollageCommand; false plays them one
     * after another and saves through createOrderedCollageCommand with shifted timestamps.
     */
    boolean isPlayOrder = true;
    /**
     * From the music picker's "isTrim" extra; when set, onVideoSaved also deletes the music file
     * after a music merge.
     */
    boolean isTrimmed = false;
    /**
     * Music file from request 105; a non-null value makes runFfmpegCommand follow the merge with
     * addMusicToVideo.
     */
    String musicPath = null;
    String typefaceName = "1:1";
    /**
     * Starts as the output height 540, then holds the preview height in dp (316, 394, 562 or 254)
     * set by loadCollage and the ratio methods; onClickNext maps it back to an output height
     * before the filter graph uses it.
     */
    int canvasHeight = 540;
    /**
     * Selected aspect ratio. It indexes ratioList and also each template's details list, whose
     * four entries follow the same 1:1, 4:5, 9:16, 16:9 order.
     */
    int ratioIndex = 0;
    /**
     * Sticker drawable arrays loaded in onCreate; each tab handler hands one to a new
     * StickerListAdapter.
     */
    TypedArray smileStickers;
    TypedArray foodStickers;
    TypedArray animalStickers;
    StickerListAdapter stickerAdapter;
    /**
     * Fixed 500 x 500 scale target that createOrderedCollageCommand applies to each clip before
     * cropping.
     */
    int maxHeightLimit = 500;
    int maxWidthLimit = 500;
    /**
     * Looping preview of the chosen music: replaced on each pick, paused in onPause and before a
     * save, released on delete and in onDestroy.
     */
    MediaPlayer musicPlayer;

    /**
     * Progress-bar maximum in milliseconds, set by SaveVideoTask before the command runs and
     * compared with the times the FFmpeg progress lines report.
     */
    int totalDurationMs;
    /**
     * File written by the first FFmpeg pass; addMusicToVideo reads it, and onVideoSaved deletes it
     * after a music merge.
     */
    String outputPath;
    /**
     * Sticker overlay PNG that the builders add as the last input; onVideoSaved deletes it.
     */
    String lastImagePath;
    /**
     * Text sticker tapped on the canvas; while editingSticker is set, onClickEditText rewrites it
     * instead of adding a new one.
     */
    Sticker selectedSticker;
    boolean editingSticker = false;
    /**
     * Text size state: the seek bar snaps it to even values, onClickEditText passes it as the
     * sticker's minimum size, and closing the text panel resets it to 14.
     */
    int textSize = 14;
    int textColor = Color.parseColor("#89C1FA");
    /**
     * Asset font file names listed by TextStyleAdapter; setTypefaceFromAsset loads one into
     * typeface.
     */
    String[] fontNames = {"Art Brewery.ttf", "BLUEFISH BLACK SCRATCHED_Demo.otf", "ChopinScript.ttf", "Demo_ConeriaScript.ttf",
            "Helvetica-Regular.ttf", "SouthernAire_Personal_Use_Only.ttf", "Supermassive Black Hole - TTF.ttf"};
    Typeface typeface;
    IndexListener stickerSelectListener;
    /**
     * Decimal string of the last colour chosen in the onClickColor dialog.
     */
    public String canvasColorHex;
    /**
     * True after the first pass when music follows, so onVideoSaved knows outputPath is an
     * intermediate to delete.
     */
    boolean isMerged = false;
    String videoListJson;
    /**
     * Sum of clip durations in seconds; createOrderedCollageCommand loops the background image for
     * that long.
     */
    int totalTrimTime = 0;
    /**
     * Four ratio presets from initRatioList, indices 0 to 3 for 1:1, 4:5, 9:16, 16:9. Each gives
     * the preview canvas height in dp and the offsets that applyRatio adds.
     */
    ArrayList<StickerLayout> ratioList;
    ArrayList<Float> spacingValues = new ArrayList<>();
    ArrayList<Integer> spacingList = new ArrayList<>();
    /**
     * Background colour painted on v_canvas before onClickNext captures it; set from the template
     * colour, the border colour bar and the picker's OK button.
     */
    int canvasColor;
    /**
     * Screen height in pixels; applyRatio subtracts fixed dp bands from it when scaling 9:16 top
     * margins.
     */
    int screenHeightPx;
    /**
     * File that onVideoSaved registers with MediaStore: outputPath after the first pass, replaced
     * by the music output when addMusicToVideo runs.
     */
    String finalVideoPath;

    /**
     * Preferences holding the full-save ad setting that loadAds and showInterstitialAd branch on.
     */
    AppPreferences adConfig;
    /**
     * Loaded by loadAds when the setting is a Google Mobile Ads unit id; showInterstitialAd
     * prefers it once it has loaded.
     */
    public InterstitialAd admobInterstitial;
    /**
     * AppLovin dialog and the ad loaded for it; showInterstitialAd uses them only after appLovinAd
     * has arrived.
     */
    private AppLovinInterstitialAdDialog appLovinInterstitial;
    private AppLovinAd appLovinAd;
    boolean adShown;

    Button[] ratioButtons = new Button[4];
    /**
     * Border width from sb_border. In the preview it is subtracted in pixels from each cell's
     * video view; in the output each crop loses twice this and each overlay shifts by it.
     */
    int borderSize = 0;
    /**
     * Reset to 4 by loadCollage, then set by LoadCollageTask to the first cell's top margin in
     * pixels.
     */
    int topDefault = 4;
    final float[] touchX = new float[1];
    final float[] touchY = new float[1];


    /**
     * Returns a content Uri for the file. It is the matching MediaStore video row when one has
     * this path in DATA, otherwise a newly inserted row when the file exists, otherwise null.
     */
    public static Uri getVideoUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // moveToFirst fails on an empty result, so a path not yet in MediaStore falls through to
        // the insert branch.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/video/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else if (file.exists()) {
            // Registers the file by its path alone, so the player gets a content Uri for clips
            // that the scanner hasn't indexed.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    /**
     * Picks the width for an FFmpeg scale. It returns -1, which keeps the clip's aspect, when
     * scaling the clip to the cell height already gives at least the cell width; otherwise it
     * returns the cell width. A 1920x1080 clip in a 314x524 cell gives 1920*524/1080 = 931 >= 314,
     * so -1; a 720x1280 clip gives 294 < 314, so 314.
     */
    public int computeWidthLimit(CollageVideoView playerView, CollageData.CollageVideo videoDetail) {
        int videoWidth = playerView.getVideoWidth();
        int videoHeight = playerView.getVideoHeight();
        int rectWidth = videoDetail.width;
        int rectHeight = videoDetail.height;
        // Integer math throughout; a zero video height throws ArithmeticException.
        int ratioWidthByHeight = (videoWidth * rectHeight) / videoHeight;
        if (ratioWidthByHeight >= rectWidth) {
            return -1;
        } else {
            return rectWidth;
        }
    }


    /**
     * Mirror of computeWidthLimit for height. A 1920x1080 clip in a 524x126 cell gives
     * 1080*524/1920 = 294 >= 126, so -1; the same clip in a 202x524 cell gives 113 < 524, so it
     * returns 524.
     */
    public int computeHeightLimit(CollageVideoView playerView, CollageData.CollageVideo videoDetail) {
        int videoWidth = playerView.getVideoWidth();
        int videoHeight = playerView.getVideoHeight();
        int rectWidth = videoDetail.width;
        int rectHeight = videoDetail.height;
        int ratioHeightByWidth = (videoHeight * rectWidth) / videoWidth;
        if (ratioHeightByWidth >= rectHeight) {
            return -1;
        } else {
            return rectHeight;
        }
    }


    /**
     * Runs the first pass, the collage merge, and routes how it ends: with music chosen, the
     * merged file becomes the input of addMusicToVideo; otherwise it is final and onVideoSaved
     * runs. If another command is still running, the exception is only logged.
     */
    private void runFfmpegCommand(final String[] cmdQuery) {
        try {
            ffmpeg.execute(cmdQuery, new ExecuteBinaryResponseHandler() {

                @Override
                public void onSuccess(String output) {
                    Log.d(logTag, "SUCCESS with output : " + output);
                    // isMerged tells onVideoSaved that outputPath is an intermediate that the
                    // music pass replaces.
                    if (musicPath != null) {
                        isMerged = true;
                        addMusicToVideo();
                    } else {
                        isMerged = false;
                        onVideoSaved();
                    }
                }

                @Override
                public void onFailure(String output) {
                    Log.d(logTag, "FAILED with output : " + output);
                    // The save dialog is non-cancelable, so a failure has to dismiss it here
                    // before showing the toast.
                    saveDialog.dismiss();
                    Toast.makeText(context, "Video not merge.Please Add Same Formate Videos", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + cmdQuery);
                }

                @Override
                public void onProgress(String message) {
                    Log.d(logTag, "progress : " + message);
                    // FFmpeg progress lines carry "time=HH:MM:SS.xx bitrate=..."; the text between
                    // the two markers is the encoded position, so "time=00:00:12.50 bitrate"
                    // yields "00:00:12.50".
                    int timeIndex = message.indexOf("time=");
                    int bitrateIndex = message.indexOf(" bitrate");
                    if (timeIndex != -1 && bitrateIndex != -1) {
                        // Skips the five characters of "time=" itself.
                        timeIndex += 5;
                        String strTime = message.substring(timeIndex, bitrateIndex);
                        if (strTime != "") {
                            try {
                                // Prefixing the epoch date and parsing in UTC makes getTime the
                                // elapsed milliseconds. The S field reads the fraction as a whole
                                // count of milliseconds, so "00:00:12.50" gives 12050.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date timeDate = format.parse("1970-01-01 " + strTime);
                                // Same unit as totalDurationMs, which onStart set as the maximum.
                                saveProgressBar.setProgress((int) timeDate.getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + cmdQuery);
                    // The maximum must be in place before progress arrives, so the millisecond
                    // values land on the right scale.
                    saveProgressBar.setMax(totalDurationMs);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("FFmpegCommandAlreadyRunningException", "=====>>>>" + e.getMessage());
        }
    }

    /**
     * Runs the second pass built by addMusicToVideo. Its success always ends the save in
     * onVideoSaved; if a command is already running, the exception is dropped without a log.
     */
    private void runFfmpegWithMusic(final String[] cmdQuery) {
        try {
            ffmpeg.execute(cmdQuery, new ExecuteBinaryResponseHandler() {

                @Override
                public void onSuccess(String output) {
                    Log.d(logTag, "with music SUCCESS with output : " + output);
                    onVideoSaved();
                }

                @Override
                public void onFailure(String output) {
                    Log.d(logTag, "FAILED with output : " + output);
                    saveDialog.dismiss();
                    Toast.makeText(context, "Video not merge.Please Add Same Formate Videos", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    Log.d(logTag, "Started command : ffmpeg " + cmdQuery);
                    // The bar is reused from the first pass, so it gets a new title, is reset to 0
                    // and is given its maximum again before this pass reports times.
                    saveTitleView.setText("Add Music in Your collage");
                    saveProgressBar.setProgress(0);
                    saveProgressBar.setMax(totalDurationMs);
                }

                @Override
                public void onProgress(String message) {
                    Log.d(logTag, "progress : " + message);
                    // Same time= parsing as in the first pass, with the same millisecond result.
                    int timeIndex = message.indexOf("time=");
                    int bitrateIndex = message.indexOf(" bitrate");
                    if (timeIndex != -1 && bitrateIndex != -1) {
                        timeIndex += 5;
                        String strTime = message.substring(timeIndex, bitrateIndex);
                        if (strTime != "") {
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date timeDate = format.parse("1970-01-01 " + strTime);
                                saveProgressBar.setProgress((int) timeDate.getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    Log.d(logTag, "Finished command : ffmpeg " + cmdQuery);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }

    /**
     * Keeps the colour for the next sticker commit and previews it on the input field; the sticker
     * itself changes only in onClickEditText.
     */
    private void applyTextColor(int textColor) {
        this.textColor = textColor;
        et_text.setTextColor(textColor);
    }

    /**
     * Builds the fifteen built-in templates. Each holds four details entries in ratioList order
     * (1:1, 4:5, 9:16, 16:9), and every entry lists squareNum cells as left, top, width and height
     * in pixels of the 540-wide output, whose height for that entry is 540, 678, 960 or 304.
     * loadCollage, swapVideos and onClickNext also keep per-cell clip data in entry 0.
     */
    private ArrayList<CollageData.CollageItem> buildCollageLayouts() {
        CollageData collageData = new CollageData();
        collageData.collageNum = 4;
        collageData.collageList = new ArrayList<>();

        // Template 1 has two columns: a wide cell on the left (314) and a narrow one on the right
        // (202), with 8 px gaps, so 8 + 314 + 8 + 202 + 8 = 540.
        CollageData.CollageItem collage1 = new CollageData().new CollageItem();
        collage1.collageId = 1;
        collage1.squareNum = 2;
        collage1.collageUrl = R.drawable.collage_1;
        collage1.color = "#E85B88";
        collage1.details = new ArrayList<>();
        // 1:1 entry: both cells run from top 8 for 524, ending at 532 of the 540 output height.
        CollageData.CollageDetail layout1 = new CollageData().new CollageDetail();
        layout1.details = new ArrayList<>();
        CollageData.CollageVideo cell1 = new CollageData().new CollageVideo();
        cell1.topMargin = 8;
        cell1.leftMargin = 8;
        cell1.width = 314;
        cell1.height = 524;
        layout1.details.add(cell1);
        CollageData.CollageVideo cell2 = new CollageData().new CollageVideo();
        cell2.topMargin = 8;
        cell2.leftMargin = 330;
        cell2.width = 202;
        cell2.height = 524;
        layout1.details.add(cell2);
        collage1.details.add(layout1);
        // 4:5 entry: heights grow to 658 and end at 666 in the 678-high output.
        CollageData.CollageDetail layout2 = new CollageData().new CollageDetail();
        layout2.details = new ArrayList<>();
        CollageData.CollageVideo cell3 = new CollageData().new CollageVideo();
        cell3.topMargin = 8;
        cell3.leftMargin = 8;
        cell3.width = 315;
        cell3.height = 658;
        layout2.details.add(cell3);
        CollageData.CollageVideo cell4 = new CollageData().new CollageVideo();
        cell4.topMargin = 8;
        cell4.leftMargin = 328;
        cell4.width = 202;
        cell4.height = 658;
        layout2.details.add(cell4);
        collage1.details.add(layout2);
        // 9:16 entry: top margin 14 and height 932 end at 946 of the 960-high output.
        CollageData.CollageDetail layout3 = new CollageData().new CollageDetail();
        layout3.details = new ArrayList<>();
        CollageData.CollageVideo cell5 = new CollageData().new CollageVideo();
        cell5.topMargin = 14;
        cell5.leftMargin = 8;
        cell5.width = 312;
        cell5.height = 932;
        layout3.details.add(cell5);
        CollageData.CollageVideo cell6 = new CollageData().new CollageVideo();
        cell6.topMargin = 14;
        cell6.leftMargin = 328;
        cell6.width = 202;
        cell6.height = 932;
        layout3.details.add(cell6);
        collage1.details.add(layout3);
        // 16:9 entry: top 4 and height 296 end at 300 of the 304-high output.
        CollageData.CollageDetail layout4 = new CollageData().new CollageDetail();
        layout4.details = new ArrayList<>();
        CollageData.CollageVideo cell7 = new CollageData().new CollageVideo();
        cell7.topMargin = 4;
        cell7.leftMargin = 8;
        cell7.width = 314;
        cell7.height = 296;
        layout4.details.add(cell7);
        CollageData.CollageVideo cell8 = new CollageData().new CollageVideo();
        cell8.topMargin = 4;
        cell8.leftMargin = 330;
        cell8.width = 202;
        cell8.height = 296;
        layout4.details.add(cell8);
        collage1.details.add(layout4);
        collageData.collageList.add(collage1);

        // Template 2 splits the left column into two rows (8 + 276, then 292 + 242 in 1:1, ending
        // at 534) beside a full-height right column.
        CollageData.CollageItem collage2 = new CollageData().new CollageItem();
        collage2.collageId = 2;
        collage2.squareNum = 3;
        collage2.collageUrl = R.drawable.collage_2;
        collage2.color = "#6B314B";
        collage2.details = new ArrayList<>();
        CollageData.CollageDetail layout5 = new CollageData().new CollageDetail();
        layout5.details = new ArrayList<>();
        CollageData.CollageVideo cell9 = new CollageData().new CollageVideo();
        cell9.topMargin = 8;
        cell9.leftMargin = 8;
        cell9.width = 314;
        cell9.height = 276;
        layout5.details.add(cell9);
        CollageData.CollageVideo cell10 = new CollageData().new CollageVideo();
        cell10.topMargin = 292;
        cell10.leftMargin = 8;
        cell10.width = 314;
        cell10.height = 242;
        layout5.details.add(cell10);
        CollageData.CollageVideo cell11 = new CollageData().new CollageVideo();
        cell11.topMargin = 8;
        cell11.leftMargin = 330;
        cell11.width = 202;
        cell11.height = 524;
        layout5.details.add(cell11);
        collage2.details.add(layout5);
        // 4:5 entry: the left rows end at 366 + 302 = 668, level with the right column's 10 + 658.
        CollageData.CollageDetail layout6 = new CollageData().new CollageDetail();
        layout6.details = new ArrayList<>();
        CollageData.CollageVideo cell12 = new CollageData().new CollageVideo();
        cell12.topMargin = 10;
        cell12.leftMargin = 8;
        cell12.width = 314;
        cell12.height = 347;
        layout6.details.add(cell12);
        CollageData.CollageVideo cell13 = new CollageData().new CollageVideo();
        cell13.topMargin = 366;
        cell13.leftMargin = 8;
        cell13.width = 314;
        cell13.height = 302;
        layout6.details.add(cell13);
        CollageData.CollageVideo cell14 = new CollageData().new CollageVideo();
        cell14.topMargin = 10;
        cell14.leftMargin = 329;
        cell14.width = 202;
        cell14.height = 658;
        layout6.details.add(cell14);
        collage2.details.add(layout6);
        CollageData.CollageDetail layout7 = new CollageData().new CollageDetail();
        layout7.details = new ArrayList<>();
        CollageData.CollageVideo cell15 = new CollageData().new CollageVideo();
        cell15.topMargin = 14;
        cell15.leftMargin = 8;
        cell15.width = 314;
        cell15.height = 494;
        layout7.details.add(cell15);
        CollageData.CollageVideo cell16 = new CollageData().new CollageVideo();
        cell16.topMargin = 520;
        cell16.leftMargin = 8;
        cell16.width = 314;
        cell16.height = 428;
        layout7.details.add(cell16);
        CollageData.CollageVideo cell17 = new CollageData().new CollageVideo();
        cell17.topMargin = 14;
        cell17.leftMargin = 329;
        cell17.width = 202;
        cell17.height = 932;
        layout7.details.add(cell17);
        collage2.details.add(layout7);
        CollageData.CollageDetail layout8 = new CollageData().new CollageDetail();
        layout8.details = new ArrayList<>();
        CollageData.CollageVideo cell18 = new CollageData().new CollageVideo();
        cell18.topMargin = 4;
        cell18.leftMargin = 8;
        cell18.width = 314;
        cell18.height = 156;
        layout8.details.add(cell18);
        CollageData.CollageVideo cell19 = new CollageData().new CollageVideo();
        cell19.topMargin = 163;
        cell19.leftMargin = 8;
        cell19.width = 314;
        cell19.height = 135;
        layout8.details.add(cell19);
        CollageData.CollageVideo cell20 = new CollageData().new CollageVideo();
        cell20.topMargin = 4;
        cell20.leftMargin = 330;
        cell20.width = 202;
        cell20.height = 295;
        layout8.details.add(cell20);
        collage2.details.add(layout8);
        collageData.collageList.add(collage2);

        // Template 3 puts two cells side by side above one full-width cell (left 8, width 524).
        CollageData.CollageItem collage3 = new CollageData().new CollageItem();
        collage3.collageId = 3;
        collage3.squareNum = 3;
        collage3.collageUrl = R.drawable.collage_3;
        collage3.color = "#A4C07A";
        collage3.details = new ArrayList<>();
        CollageData.CollageDetail layout9 = new CollageData().new CollageDetail();
        layout9.details = new ArrayList<>();
        CollageData.CollageVideo cell21 = new CollageData().new CollageVideo();
        cell21.topMargin = 8;
        cell21.leftMargin = 8;
        cell21.width = 314;
        cell21.height = 278;
        layout9.details.add(cell21);
        CollageData.CollageVideo cell22 = new CollageData().new CollageVideo();
        cell22.topMargin = 8;
        cell22.leftMargin = 330;
        cell22.width = 202;
        cell22.height = 278;
        layout9.details.add(cell22);
        CollageData.CollageVideo cell23 = new CollageData().new CollageVideo();
        cell23.topMargin = 292;
        cell23.leftMargin = 8;
        cell23.width = 524;
        cell23.height = 242;
        layout9.details.add(cell23);
        collage3.details.add(layout9);
        // 4:5 entry: the bottom cell starts at 366, below the top row's 8 + 349 = 357.
        CollageData.CollageDetail layout10 = new CollageData().new CollageDetail();
        layout10.details = new ArrayList<>();
        CollageData.CollageVideo cell24 = new CollageData().new CollageVideo();
        cell24.topMargin = 8;
        cell24.leftMargin = 8;
        cell24.width = 313;
        cell24.height = 349;
        layout10.details.add(cell24);
        CollageData.CollageVideo cell25 = new CollageData().new CollageVideo();
        cell25.topMargin = 8;
        cell25.leftMargin = 329;
        cell25.width = 202;
        cell25.height = 348;
        layout10.details.add(cell25);
        CollageData.CollageVideo cell26 = new CollageData().new CollageVideo();
        cell26.topMargin = 366;
        cell26.leftMargin = 8;
        cell26.width = 524;
        cell26.height = 302;
        layout10.details.add(cell26);
        collage3.details.add(layout10);
        CollageData.CollageDetail layout11 = new CollageData().new CollageDetail();
        layout11.details = new ArrayList<>();
        CollageData.CollageVideo cell27 = new CollageData().new CollageVideo();
        cell27.topMargin = 14;
        cell27.leftMargin = 8;
        cell27.width = 316;
        cell27.height = 492;
        layout11.details.add(cell27);
        CollageData.CollageVideo cell28 = new CollageData().new CollageVideo();
        cell28.topMargin = 14;
        cell28.leftMargin = 328;
        cell28.width = 202;
        cell28.height = 492;
        layout11.details.add(cell28);
        CollageData.CollageVideo cell29 = new CollageData().new CollageVideo();
        cell29.topMargin = 518;
        cell29.leftMargin = 8;
        cell29.width = 524;
        cell29.height = 426;
        layout11.details.add(cell29);
        collage3.details.add(layout11);
        CollageData.CollageDetail layout12 = new CollageData().new CollageDetail();
        layout12.details = new ArrayList<>();
        CollageData.CollageVideo cell30 = new CollageData().new CollageVideo();
        cell30.topMargin = 4;
        cell30.leftMargin = 8;
        cell30.width = 314;
        cell30.height = 156;
        layout12.details.add(cell30);
        CollageData.CollageVideo cell31 = new CollageData().new CollageVideo();
        cell31.topMargin = 4;
        cell31.leftMargin = 330;
        cell31.width = 202;
        cell31.height = 156;
        layout12.details.add(cell31);
        CollageData.CollageVideo cell32 = new CollageData().new CollageVideo();
        cell32.topMargin = 163;
        cell32.leftMargin = 8;
        cell32.width = 524;
        cell32.height = 136;
        layout12.details.add(cell32);
        collage3.details.add(layout12);
        collageData.collageList.add(collage3);

        // Template 4 is a 2 x 2 grid; in 1:1 the columns start at 8 and 270 and the rows at 8 and
        // 270.
        CollageData.CollageItem collage4 = new CollageData().new CollageItem();
        collage4.collageId = 4;
        collage4.squareNum = 4;
        collage4.collageUrl = R.drawable.collage_4;
        collage4.color = "#FCA389";
        collage4.details = new ArrayList<>();
        CollageData.CollageDetail layout13 = new CollageData().new CollageDetail();
        layout13.details = new ArrayList<>();
        CollageData.CollageVideo cell33 = new CollageData().new CollageVideo();
        cell33.topMargin = 8;
        cell33.leftMargin = 8;
        cell33.width = 254;
        cell33.height = 254;
        layout13.details.add(cell33);
        CollageData.CollageVideo cell34 = new CollageData().new CollageVideo();
        cell34.topMargin = 8;
        cell34.leftMargin = 270;
        cell34.width = 260;
        cell34.height = 254;
        layout13.details.add(cell34);
        CollageData.CollageVideo cell35 = new CollageData().new CollageVideo();
        cell35.topMargin = 270;
        cell35.leftMargin = 8;
        cell35.width = 262;
        cell35.height = 262;
        layout13.details.add(cell35);
        CollageData.CollageVideo cell36 = new CollageData().new CollageVideo();
        cell36.topMargin = 270;
        cell36.leftMargin = 270;
        cell36.width = 262;
        cell36.height = 262;
        layout13.details.add(cell36);
        collage4.details.add(layout13);
        // 4:5 entry: rows at 10 and 331, each between 320 and 332 high.
        CollageData.CollageDetail layout14 = new CollageData().new CollageDetail();
        layout14.details = new ArrayList<>();
        CollageData.CollageVideo cell37 = new CollageData().new CollageVideo();
        cell37.topMargin = 10;
        cell37.leftMargin = 8;
        cell37.width = 256;
        cell37.height = 320;
        layout14.details.add(cell37);
        CollageData.CollageVideo cell38 = new CollageData().new CollageVideo();
        cell38.topMargin = 10;
        cell38.leftMargin = 270;
        cell38.width = 262;
        cell38.height = 320;
        layout14.details.add(cell38);
        CollageData.CollageVideo cell39 = new CollageData().new CollageVideo();
        cell39.topMargin = 331;
        cell39.leftMargin = 8;
        cell39.width = 254;
        cell39.height = 332;
        layout14.details.add(cell39);
        CollageData.CollageVideo cell40 = new CollageData().new CollageVideo();
        cell40.topMargin = 331;
        cell40.leftMargin = 270;
        cell40.width = 262;
        cell40.height = 332;
        layout14.details.add(cell40);
        collage4.details.add(layout14);
        CollageData.CollageDetail layout15 = new CollageData().new CollageDetail();
        layout15.details = new ArrayList<>();
        CollageData.CollageVideo cell41 = new CollageData().new CollageVideo();
        cell41.topMargin = 14;
        cell41.leftMargin = 8;
        cell41.width = 254;
        cell41.height = 452;
        layout15.details.add(cell41);
        CollageData.CollageVideo cell42 = new CollageData().new CollageVideo();
        cell42.topMargin = 14;
        cell42.leftMargin = 270;
        cell42.width = 264;
        cell42.height = 452;
        layout15.details.add(cell42);
        CollageData.CollageVideo cell43 = new CollageData().new CollageVideo();
        cell43.topMargin = 480;
        cell43.leftMargin = 8;
        cell43.width = 256;
        cell43.height = 466;
        layout15.details.add(cell43);
        CollageData.CollageVideo cell44 = new CollageData().new CollageVideo();
        cell44.topMargin = 480;
        cell44.leftMargin = 270;
        cell44.width = 262;
        cell44.height = 466;
        layout15.details.add(cell44);
        collage4.details.add(layout15);
        CollageData.CollageDetail layout16 = new CollageData().new CollageDetail();
        layout16.details = new ArrayList<>();
        CollageData.CollageVideo cell45 = new CollageData().new CollageVideo();
        cell45.topMargin = 4;
        cell45.leftMargin = 8;
        cell45.width = 254;
        cell45.height = 144;
        layout16.details.add(cell45);
        CollageData.CollageVideo cell46 = new CollageData().new CollageVideo();
        cell46.topMargin = 4;
        cell46.leftMargin = 270;
        cell46.width = 262;
        cell46.height = 144;
        layout16.details.add(cell46);
        CollageData.CollageVideo cell47 = new CollageData().new CollageVideo();
        cell47.topMargin = 151;
        cell47.leftMargin = 8;
        cell47.width = 254;
        cell47.height = 148;
        layout16.details.add(cell47);
        CollageData.CollageVideo cell48 = new CollageData().new CollageVideo();
        cell48.topMargin = 151;
        cell48.leftMargin = 270;
        cell48.width = 262;
        cell48.height = 148;
        layout16.details.add(cell48);
        collage4.details.add(layout16);
        collageData.collageList.add(collage4);

        // Template 5 has three equal columns of width 174 at lefts 8, 190 and 358, or 356 for the
        // third column in the 4:5 and 9:16 entries.
        CollageData.CollageItem collage5 = new CollageData().new CollageItem();
        collage5.collageId = 4;
        collage5.squareNum = 3;
        collage5.collageUrl = R.drawable.collage_5;
        collage5.color = "#7477BC";
        collage5.details = new ArrayList<>();
        CollageData.CollageDetail layout17 = new CollageData().new CollageDetail();
        layout17.details = new ArrayList<>();
        CollageData.CollageVideo cell49 = new CollageData().new CollageVideo();
        cell49.topMargin = 8;
        cell49.leftMargin = 8;
        cell49.width = 174;
        cell49.height = 524;
        layout17.details.add(cell49);
        CollageData.CollageVideo cell50 = new CollageData().new CollageVideo();
        cell50.topMargin = 8;
        cell50.leftMargin = 190;
        cell50.width = 174;
        cell50.height = 524;
        layout17.details.add(cell50);
        CollageData.CollageVideo cell51 = new CollageData().new CollageVideo();
        cell51.topMargin = 8;
        cell51.leftMargin = 358;
        cell51.width = 174;
        cell51.height = 524;
        layout17.details.add(cell51);
        collage5.details.add(layout17);
        CollageData.CollageDetail layout18 = new CollageData().new CollageDetail();
        layout18.details = new ArrayList<>();
        CollageData.CollageVideo cell52 = new CollageData().new CollageVideo();
        cell52.topMargin = 8;
        cell52.leftMargin = 8;
        cell52.width = 174;
        cell52.height = 658;
        layout18.details.add(cell52);
        CollageData.CollageVideo cell53 = new CollageData().new CollageVideo();
        cell53.topMargin = 8;
        cell53.leftMargin = 190;
        cell53.width = 174;
        cell53.height = 658;
        layout18.details.add(cell53);
        CollageData.CollageVideo cell54 = new CollageData().new CollageVideo();
        cell54.topMargin = 8;
        cell54.leftMargin = 356;
        cell54.width = 174;
        cell54.height = 658;
        layout18.details.add(cell54);
        collage5.details.add(layout18);
        CollageData.CollageDetail layout19 = new CollageData().new CollageDetail();
        layout19.details = new ArrayList<>();
        CollageData.CollageVideo cell55 = new CollageData().new CollageVideo();
        cell55.topMargin = 14;
        cell55.leftMargin = 8;
        cell55.width = 174;
        cell55.height = 932;
        layout19.details.add(cell55);
        CollageData.CollageVideo cell56 = new CollageData().new CollageVideo();
        cell56.topMargin = 14;
        cell56.leftMargin = 190;
        cell56.width = 174;
        cell56.height = 932;
        layout19.details.add(cell56);
        CollageData.CollageVideo cell57 = new CollageData().new CollageVideo();
        cell57.topMargin = 14;
        cell57.leftMargin = 356;
        cell57.width = 174;
        cell57.height = 932;
        layout19.details.add(cell57);
        collage5.details.add(layout19);
        CollageData.CollageDetail layout20 = new CollageData().new CollageDetail();
        layout20.details = new ArrayList<>();
        CollageData.CollageVideo cell58 = new CollageData().new CollageVideo();
        cell58.topMargin = 4;
        cell58.leftMargin = 8;
        cell58.width = 174;
        cell58.height = 296;
        layout20.details.add(cell58);
        CollageData.CollageVideo cell59 = new CollageData().new CollageVideo();
        cell59.topMargin = 4;
        cell59.leftMargin = 190;
        cell59.width = 174;
        cell59.height = 296;
        layout20.details.add(cell59);
        CollageData.CollageVideo cell60 = new CollageData().new CollageVideo();
        cell60.topMargin = 4;
        cell60.leftMargin = 358;
        cell60.width = 174;
        cell60.height = 296;
        layout20.details.add(cell60);
        collage5.details.add(layout20);
        collageData.collageList.add(collage5);

        // Template 6 has four cells in two rows: the top row narrow-left (204) and wide-right
        // (312), the bottom row two near-equal halves.
        CollageData.CollageItem collage6 = new CollageData().new CollageItem();
        collage6.collageId = 6;
        collage6.squareNum = 4;
        collage6.collageUrl = R.drawable.collage_6;
        collage6.color = "#F3A93E";
        collage6.details = new ArrayList<>();
        CollageData.CollageDetail layout21 = new CollageData().new CollageDetail();
        layout21.details = new ArrayList<>();
        CollageData.CollageVideo cell61 = new CollageData().new CollageVideo();
        cell61.topMargin = 8;
        cell61.leftMargin = 8;
        cell61.width = 204;
        cell61.height = 256;
        layout21.details.add(cell61);
        CollageData.CollageVideo cell62 = new CollageData().new CollageVideo();
        cell62.topMargin = 8;
        cell62.leftMargin = 220;
        cell62.width = 312;
        cell62.height = 256;
        layout21.details.add(cell62);
        CollageData.CollageVideo cell63 = new CollageData().new CollageVideo();
        cell63.topMargin = 270;
        cell63.leftMargin = 8;
        cell63.width = 256;
        cell63.height = 264;
        layout21.details.add(cell63);
        CollageData.CollageVideo cell64 = new CollageData().new CollageVideo();
        cell64.topMargin = 270;
        cell64.leftMargin = 270;
        cell64.width = 262;
        cell64.height = 264;
        layout21.details.add(cell64);
        collage6.details.add(layout21);
        CollageData.CollageDetail layout22 = new CollageData().new CollageDetail();
        layout22.details = new ArrayList<>();
        CollageData.CollageVideo cell65 = new CollageData().new CollageVideo();
        cell65.topMargin = 10;
        cell65.leftMargin = 8;
        cell65.width = 204;
        cell65.height = 320;
        layout22.details.add(cell65);
        CollageData.CollageVideo cell66 = new CollageData().new CollageVideo();
        cell66.topMargin = 10;
        cell66.leftMargin = 220;
        cell66.width = 316;
        cell66.height = 320;
        layout22.details.add(cell66);
        CollageData.CollageVideo cell67 = new CollageData().new CollageVideo();
        cell67.topMargin = 339;
        cell67.leftMargin = 8;
        cell67.width = 254;
        cell67.height = 330;
        layout22.details.add(cell67);
        CollageData.CollageVideo cell68 = new CollageData().new CollageVideo();
        cell68.topMargin = 339;
        cell68.leftMargin = 262;
        cell68.width = 262;
        cell68.height = 330;
        layout22.details.add(cell68);
        collage6.details.add(layout22);
        CollageData.CollageDetail layout23 = new CollageData().new CollageDetail();
        layout23.details = new ArrayList<>();
        CollageData.CollageVideo cell69 = new CollageData().new CollageVideo();
        cell69.topMargin = 14;
        cell69.leftMargin = 8;
        cell69.width = 204;
        cell69.height = 454;
        layout23.details.add(cell69);
        CollageData.CollageVideo cell70 = new CollageData().new CollageVideo();
        cell70.topMargin = 14;
        cell70.leftMargin = 218;
        cell70.width = 312;
        cell70.height = 454;
        layout23.details.add(cell70);
        CollageData.CollageVideo cell71 = new CollageData().new CollageVideo();
        cell71.topMargin = 480;
        cell71.leftMargin = 8;
        cell71.width = 254;
        cell71.height = 466;
        layout23.details.add(cell71);
        CollageData.CollageVideo cell72 = new CollageData().new CollageVideo();
        cell72.topMargin = 480;
        cell72.leftMargin = 270;
        cell72.width = 262;
        cell72.height = 466;
        layout23.details.add(cell72);
        collage6.details.add(layout23);
        CollageData.CollageDetail layout24 = new CollageData().new CollageDetail();
        layout24.details = new ArrayList<>();
        CollageData.CollageVideo cell73 = new CollageData().new CollageVideo();
        cell73.topMargin = 4;
        cell73.leftMargin = 8;
        cell73.width = 204;
        cell73.height = 144;
        layout24.details.add(cell73);
        CollageData.CollageVideo cell74 = new CollageData().new CollageVideo();
        cell74.topMargin = 4;
        cell74.leftMargin = 220;
        cell74.width = 312;
        cell74.height = 144;
        layout24.details.add(cell74);
        CollageData.CollageVideo cell75 = new CollageData().new CollageVideo();
        cell75.topMargin = 148;
        cell75.leftMargin = 8;
        cell75.width = 254;
        cell75.height = 148;
        layout24.details.add(cell75);
        CollageData.CollageVideo cell76 = new CollageData().new CollageVideo();
        cell76.topMargin = 148;
        cell76.leftMargin = 270;
        cell76.width = 312;
        cell76.height = 148;
        layout24.details.add(cell76);
        collage6.details.add(layout24);
        collageData.collageList.add(collage6);

        // Template 7 has two full-width rows (width 526 or 524), the top one taller, 330 over 188
        // in 1:1.
        CollageData.CollageItem collage7 = new CollageData().new CollageItem();
        collage7.collageId = 7;
        collage7.squareNum = 2;
        collage7.collageUrl = R.drawable.collage_7;
        collage7.color = "#9DDAF6";
        collage7.details = new ArrayList<>();
        CollageData.CollageDetail layout25 = new CollageData().new CollageDetail();
        layout25.details = new ArrayList<>();
        CollageData.CollageVideo cell77 = new CollageData().new CollageVideo();
        cell77.topMargin = 8;
        cell77.leftMargin = 8;
        cell77.width = 526;
        cell77.height = 330;
        layout25.details.add(cell77);
        CollageData.CollageVideo cell78 = new CollageData().new CollageVideo();
        cell78.topMargin = 344;
        cell78.leftMargin = 8;
        cell78.width = 526;
        cell78.height = 188;
        layout25.details.add(cell78);
        collage7.details.add(layout25);
        // 4:5 entry: 10 + 412 places the lower row at 431, ending at 667.
        CollageData.CollageDetail layout26 = new CollageData().new CollageDetail();
        layout26.details = new ArrayList<>();
        CollageData.CollageVideo cell79 = new CollageData().new CollageVideo();
        cell79.topMargin = 10;
        cell79.leftMargin = 8;
        cell79.width = 524;
        cell79.height = 412;
        layout26.details.add(cell79);
        CollageData.CollageVideo cell80 = new CollageData().new CollageVideo();
        cell80.topMargin = 431;
        cell80.leftMargin = 8;
        cell80.width = 524;
        cell80.height = 236;
        layout26.details.add(cell80);
        collage7.details.add(layout26);
        CollageData.CollageDetail layout27 = new CollageData().new CollageDetail();
        layout27.details = new ArrayList<>();
        CollageData.CollageVideo cell81 = new CollageData().new CollageVideo();
        cell81.topMargin = 14;
        cell81.leftMargin = 8;
        cell81.width = 524;
        cell81.height = 582;
        layout27.details.add(cell81);
        CollageData.CollageVideo cell82 = new CollageData().new CollageVideo();
        cell82.topMargin = 610;
        cell82.leftMargin = 8;
        cell82.width = 524;
        cell82.height = 334;
        layout27.details.add(cell82);
        collage7.details.add(layout27);
        CollageData.CollageDetail layout28 = new CollageData().new CollageDetail();
        layout28.details = new ArrayList<>();
        CollageData.CollageVideo cell83 = new CollageData().new CollageVideo();
        cell83.topMargin = 4;
        cell83.leftMargin = 8;
        cell83.width = 524;
        cell83.height = 184;
        layout28.details.add(cell83);
        CollageData.CollageVideo cell84 = new CollageData().new CollageVideo();
        cell84.topMargin = 189;
        cell84.leftMargin = 8;
        cell84.width = 524;
        cell84.height = 106;
        layout28.details.add(cell84);
        collage7.details.add(layout28);
        collageData.collageList.add(collage7);

        // Template 8 has one full-width cell above two half cells.
        CollageData.CollageItem collage8 = new CollageData().new CollageItem();
        collage8.collageId = 8;
        collage8.squareNum = 3;
        collage8.collageUrl = R.drawable.collage_8;
        collage8.color = "#9F836E";
        collage8.details = new ArrayList<>();
        CollageData.CollageDetail layout29 = new CollageData().new CollageDetail();
        layout29.details = new ArrayList<>();
        CollageData.CollageVideo cell85 = new CollageData().new CollageVideo();
        cell85.topMargin = 8;
        cell85.leftMargin = 8;
        cell85.width = 524;
        cell85.height = 252;
        layout29.details.add(cell85);
        CollageData.CollageVideo cell86 = new CollageData().new CollageVideo();
        cell86.topMargin = 270;
        cell86.leftMargin = 8;
        cell86.width = 254;
        cell86.height = 262;
        layout29.details.add(cell86);
        CollageData.CollageVideo cell87 = new CollageData().new CollageVideo();
        cell87.topMargin = 270;
        cell87.leftMargin = 270;
        cell87.width = 262;
        cell87.height = 262;
        layout29.details.add(cell87);
        collage8.details.add(layout29);
        CollageData.CollageDetail layout30 = new CollageData().new CollageDetail();
        layout30.details = new ArrayList<>();
        CollageData.CollageVideo cell88 = new CollageData().new CollageVideo();
        cell88.topMargin = 10;
        cell88.leftMargin = 8;
        cell88.width = 524;
        cell88.height = 318;
        layout30.details.add(cell88);
        CollageData.CollageVideo cell89 = new CollageData().new CollageVideo();
        cell89.topMargin = 338;
        cell89.leftMargin = 8;
        cell89.width = 254;
        cell89.height = 328;
        layout30.details.add(cell89);
        CollageData.CollageVideo cell90 = new CollageData().new CollageVideo();
        cell90.topMargin = 338;
        cell90.leftMargin = 270;
        cell90.width = 262;
        cell90.height = 328;
        layout30.details.add(cell90);
        collage8.details.add(layout30);
        CollageData.CollageDetail layout31 = new CollageData().new CollageDetail();
        layout31.details = new ArrayList<>();
        CollageData.CollageVideo cell91 = new CollageData().new CollageVideo();
        cell91.topMargin = 14;
        cell91.leftMargin = 8;
        cell91.width = 524;
        cell91.height = 448;
        layout31.details.add(cell91);
        CollageData.CollageVideo cell92 = new CollageData().new CollageVideo();
        cell92.topMargin = 480;
        cell92.leftMargin = 8;
        cell92.width = 254;
        cell92.height = 466;
        layout31.details.add(cell92);
        CollageData.CollageVideo cell93 = new CollageData().new CollageVideo();
        cell93.topMargin = 480;
        cell93.leftMargin = 262;
        cell93.width = 262;
        cell93.height = 466;
        layout31.details.add(cell93);
        collage8.details.add(layout31);
        CollageData.CollageDetail layout32 = new CollageData().new CollageDetail();
        layout32.details = new ArrayList<>();
        CollageData.CollageVideo cell94 = new CollageData().new CollageVideo();
        cell94.topMargin = 4;
        cell94.leftMargin = 8;
        cell94.width = 524;
        cell94.height = 142;
        layout32.details.add(cell94);
        CollageData.CollageVideo cell95 = new CollageData().new CollageVideo();
        cell95.topMargin = 151;
        cell95.leftMargin = 8;
        cell95.width = 254;
        cell95.height = 148;
        layout32.details.add(cell95);
        CollageData.CollageVideo cell96 = new CollageData().new CollageVideo();
        cell96.topMargin = 151;
        cell96.leftMargin = 270;
        cell96.width = 262;
        cell96.height = 148;
        layout32.details.add(cell96);
        collage8.details.add(layout32);
        collageData.collageList.add(collage8);

        // Template 9 has three full-width rows.
        CollageData.CollageItem collage9 = new CollageData().new CollageItem();
        collage9.collageId = 9;
        collage9.squareNum = 3;
        collage9.collageUrl = R.drawable.collage_9;
        collage9.color = "#B785AA";
        collage9.details = new ArrayList<>();
        CollageData.CollageDetail layout33 = new CollageData().new CollageDetail();
        layout33.details = new ArrayList<>();
        CollageData.CollageVideo cell97 = new CollageData().new CollageVideo();
        cell97.topMargin = 8;
        cell97.leftMargin = 8;
        cell97.width = 524;
        cell97.height = 158;
        layout33.details.add(cell97);
        CollageData.CollageVideo cell98 = new CollageData().new CollageVideo();
        cell98.topMargin = 176;
        cell98.leftMargin = 8;
        cell98.width = 524;
        cell98.height = 190;
        layout33.details.add(cell98);
        CollageData.CollageVideo cell99 = new CollageData().new CollageVideo();
        cell99.topMargin = 372;
        cell99.leftMargin = 8;
        cell99.width = 524;
        cell99.height = 160;
        layout33.details.add(cell99);
        collage9.details.add(layout33);
        CollageData.CollageDetail layout34 = new CollageData().new CollageDetail();
        layout34.details = new ArrayList<>();
        CollageData.CollageVideo cell100 = new CollageData().new CollageVideo();
        cell100.topMargin = 10;
        cell100.leftMargin = 8;
        cell100.width = 524;
        cell100.height = 200;
        layout34.details.add(cell100);
        CollageData.CollageVideo cell101 = new CollageData().new CollageVideo();
        cell101.topMargin = 220;
        cell101.leftMargin = 8;
        cell101.width = 524;
        cell101.height = 238;
        layout34.details.add(cell101);
        CollageData.CollageVideo cell102 = new CollageData().new CollageVideo();
        cell102.topMargin = 467;
        cell102.leftMargin = 8;
        cell102.width = 524;
        cell102.height = 202;
        layout34.details.add(cell102);
        collage9.details.add(layout34);
        CollageData.CollageDetail layout35 = new CollageData().new CollageDetail();
        layout35.details = new ArrayList<>();
        CollageData.CollageVideo cell103 = new CollageData().new CollageVideo();
        cell103.topMargin = 14;
        cell103.leftMargin = 8;
        cell103.width = 524;
        cell103.height = 284;
        layout35.details.add(cell103);
        CollageData.CollageVideo cell104 = new CollageData().new CollageVideo();
        cell104.topMargin = 312;
        cell104.leftMargin = 8;
        cell104.width = 524;
        cell104.height = 338;
        layout35.details.add(cell104);
        CollageData.CollageVideo cell105 = new CollageData().new CollageVideo();
        cell105.topMargin = 660;
        cell105.leftMargin = 8;
        cell105.width = 524;
        cell105.height = 284;
        layout35.details.add(cell105);
        collage9.details.add(layout35);
        CollageData.CollageDetail layout36 = new CollageData().new CollageDetail();
        layout36.details = new ArrayList<>();
        CollageData.CollageVideo cell106 = new CollageData().new CollageVideo();
        cell106.topMargin = 4;
        cell106.leftMargin = 8;
        cell106.width = 524;
        cell106.height = 90;
        layout36.details.add(cell106);
        CollageData.CollageVideo cell107 = new CollageData().new CollageVideo();
        cell107.topMargin = 99;
        cell107.leftMargin = 8;
        cell107.width = 524;
        cell107.height = 108;
        layout36.details.add(cell107);
        CollageData.CollageVideo cell108 = new CollageData().new CollageVideo();
        cell108.topMargin = 206;
        cell108.leftMargin = 8;
        cell108.width = 524;
        cell108.height = 90;
        layout36.details.add(cell108);
        collage9.details.add(layout36);
        collageData.collageList.add(collage9);

        // Template 10 has a tall left column beside three stacked cells on the right.
        CollageData.CollageItem collage10 = new CollageData().new CollageItem();
        collage10.collageId = 10;
        collage10.squareNum = 4;
        collage10.collageUrl = R.drawable.collage_10;
        collage10.color = "#7A8FA6";
        collage10.details = new ArrayList<>();
        CollageData.CollageDetail layout37 = new CollageData().new CollageDetail();
        layout37.details = new ArrayList<>();
        CollageData.CollageVideo cell109 = new CollageData().new CollageVideo();
        cell109.topMargin = 8;
        cell109.leftMargin = 8;
        cell109.width = 254;
        cell109.height = 524;
        layout37.details.add(cell109);
        CollageData.CollageVideo cell110 = new CollageData().new CollageVideo();
        cell110.topMargin = 8;
        cell110.leftMargin = 270;
        cell110.width = 262;
        cell110.height = 176;
        layout37.details.add(cell110);
        CollageData.CollageVideo cell111 = new CollageData().new CollageVideo();
        cell111.topMargin = 190;
        cell111.leftMargin = 270;
        cell111.width = 262;
        cell111.height = 166;
        layout37.details.add(cell111);
        CollageData.CollageVideo cell112 = new CollageData().new CollageVideo();
        cell112.topMargin = 362;
        cell112.leftMargin = 270;
        cell112.width = 262;
        cell112.height = 170;
        layout37.details.add(cell112);
        collage10.details.add(layout37);
        CollageData.CollageDetail layout38 = new CollageData().new CollageDetail();
        layout38.details = new ArrayList<>();
        CollageData.CollageVideo cell113 = new CollageData().new CollageVideo();
        cell113.topMargin = 10;
        cell113.leftMargin = 8;
        cell113.width = 256;
        cell113.height = 658;
        layout38.details.add(cell113);
        CollageData.CollageVideo cell114 = new CollageData().new CollageVideo();
        cell114.topMargin = 10;
        cell114.leftMargin = 262;
        cell114.width = 262;
        cell114.height = 220;
        layout38.details.add(cell114);
        CollageData.CollageVideo cell115 = new CollageData().new CollageVideo();
        cell115.topMargin = 238;
        cell115.leftMargin = 262;
        cell115.width = 262;
        cell115.height = 210;
        layout38.details.add(cell115);
        CollageData.CollageVideo cell116 = new CollageData().new CollageVideo();
        cell116.topMargin = 456;
        cell116.leftMargin = 262;
        cell116.width = 262;
        cell116.height = 214;
        layout38.details.add(cell116);
        collage10.details.add(layout38);
        // 9:16 entry: the left column spans 14 to 944, while the right three stack at 14, 336 and
        // 645.
        CollageData.CollageDetail layout39 = new CollageData().new CollageDetail();
        layout39.details = new ArrayList<>();
        CollageData.CollageVideo cell117 = new CollageData().new CollageVideo();
        cell117.topMargin = 14;
        cell117.leftMargin = 8;
        cell117.width = 254;
        cell117.height = 930;
        layout39.details.add(cell117);
        CollageData.CollageVideo cell118 = new CollageData().new CollageVideo();
        cell118.topMargin = 14;
        cell118.leftMargin = 270;
        cell118.width = 262;
        cell118.height = 310;
        layout39.details.add(cell118);
        CollageData.CollageVideo cell119 = new CollageData().new CollageVideo();
        cell119.topMargin = 336;
        cell119.leftMargin = 270;
        cell119.width = 262;
        cell119.height = 300;
        layout39.details.add(cell119);
        CollageData.CollageVideo cell120 = new CollageData().new CollageVideo();
        cell120.topMargin = 645;
        cell120.leftMargin = 270;
        cell120.width = 262;
        cell120.height = 300;
        layout39.details.add(cell120);
        collage10.details.add(layout39);
        CollageData.CollageDetail layout40 = new CollageData().new CollageDetail();
        layout40.details = new ArrayList<>();
        CollageData.CollageVideo cell121 = new CollageData().new CollageVideo();
        cell121.topMargin = 4;
        cell121.leftMargin = 8;
        cell121.width = 254;
        cell121.height = 296;
        layout40.details.add(cell121);
        CollageData.CollageVideo cell122 = new CollageData().new CollageVideo();
        cell122.topMargin = 4;
        cell122.leftMargin = 270;
        cell122.width = 262;
        cell122.height = 98;
        layout40.details.add(cell122);
        CollageData.CollageVideo cell123 = new CollageData().new CollageVideo();
        cell123.topMargin = 107;
        cell123.leftMargin = 270;
        cell123.width = 262;
        cell123.height = 96;
        layout40.details.add(cell123);
        CollageData.CollageVideo cell124 = new CollageData().new CollageVideo();
        cell124.topMargin = 201;
        cell124.leftMargin = 270;
        cell124.width = 262;
        cell124.height = 94;
        layout40.details.add(cell124);
        collage10.details.add(layout40);
        collageData.collageList.add(collage10);

        // Template 11 has full-width top and bottom rows around a middle row of two cells.
        CollageData.CollageItem collage11 = new CollageData().new CollageItem();
        collage11.collageId = 11;
        collage11.squareNum = 4;
        collage11.collageUrl = R.drawable.collage_11;
        collage11.color = "#DD849C";
        collage11.details = new ArrayList<>();
        CollageData.CollageDetail layout41 = new CollageData().new CollageDetail();
        layout41.details = new ArrayList<>();
        CollageData.CollageVideo cell125 = new CollageData().new CollageVideo();
        cell125.topMargin = 8;
        cell125.leftMargin = 8;
        cell125.width = 526;
        cell125.height = 174;
        layout41.details.add(cell125);
        CollageData.CollageVideo cell126 = new CollageData().new CollageVideo();
        cell126.topMargin = 189;
        cell126.leftMargin = 8;
        cell126.width = 254;
        cell126.height = 168;
        layout41.details.add(cell126);
        CollageData.CollageVideo cell127 = new CollageData().new CollageVideo();
        cell127.topMargin = 189;
        cell127.leftMargin = 270;
        cell127.width = 262;
        cell127.height = 168;
        layout41.details.add(cell127);
        CollageData.CollageVideo cell128 = new CollageData().new CollageVideo();
        cell128.topMargin = 364;
        cell128.leftMargin = 8;
        cell128.width = 526;
        cell128.height = 168;
        layout41.details.add(cell128);
        collage11.details.add(layout41);
        CollageData.CollageDetail layout42 = new CollageData().new CollageDetail();
        layout42.details = new ArrayList<>();
        CollageData.CollageVideo cell129 = new CollageData().new CollageVideo();
        cell129.topMargin = 8;
        cell129.leftMargin = 8;
        cell129.width = 526;
        cell129.height = 218;
        layout42.details.add(cell129);
        CollageData.CollageVideo cell130 = new CollageData().new CollageVideo();
        cell130.topMargin = 238;
        cell130.leftMargin = 8;
        cell130.width = 254;
        cell130.height = 210;
        layout42.details.add(cell130);
        CollageData.CollageVideo cell131 = new CollageData().new CollageVideo();
        cell131.topMargin = 238;
        cell131.leftMargin = 270;
        cell131.width = 262;
        cell131.height = 210;
        layout42.details.add(cell131);
        CollageData.CollageVideo cell132 = new CollageData().new CollageVideo();
        cell132.topMargin = 456;
        cell132.leftMargin = 8;
        cell132.width = 526;
        cell132.height = 212;
        layout42.details.add(cell132);
        collage11.details.add(layout42);
        CollageData.CollageDetail layout43 = new CollageData().new CollageDetail();
        layout43.details = new ArrayList<>();
        CollageData.CollageVideo cell133 = new CollageData().new CollageVideo();
        cell133.topMargin = 14;
        cell133.leftMargin = 8;
        cell133.width = 522;
        cell133.height = 312;
        layout43.details.add(cell133);
        CollageData.CollageVideo cell134 = new CollageData().new CollageVideo();
        cell134.topMargin = 337;
        cell134.leftMargin = 8;
        cell134.width = 256;
        cell134.height = 296;
        layout43.details.add(cell134);
        CollageData.CollageVideo cell135 = new CollageData().new CollageVideo();
        cell135.topMargin = 337;
        cell135.leftMargin = 270;
        cell135.width = 260;
        cell135.height = 296;
        layout43.details.add(cell135);
        CollageData.CollageVideo cell136 = new CollageData().new CollageVideo();
        cell136.topMargin = 646;
        cell136.leftMargin = 8;
        cell136.width = 522;
        cell136.height = 300;
        layout43.details.add(cell136);
        collage11.details.add(layout43);
        CollageData.CollageDetail layout44 = new CollageData().new CollageDetail();
        layout44.details = new ArrayList<>();
        CollageData.CollageVideo cell137 = new CollageData().new CollageVideo();
        cell137.topMargin = 4;
        cell137.leftMargin = 8;
        cell137.width = 524;
        cell137.height = 98;
        layout44.details.add(cell137);
        CollageData.CollageVideo cell138 = new CollageData().new CollageVideo();
        cell138.topMargin = 108;
        cell138.leftMargin = 8;
        cell138.width = 254;
        cell138.height = 94;
        layout44.details.add(cell138);
        CollageData.CollageVideo cell139 = new CollageData().new CollageVideo();
        cell139.topMargin = 108;
        cell139.leftMargin = 270;
        cell139.width = 262;
        cell139.height = 94;
        layout44.details.add(cell139);
        CollageData.CollageVideo cell140 = new CollageData().new CollageVideo();
        cell140.topMargin = 201;
        cell140.leftMargin = 8;
        cell140.width = 524;
        cell140.height = 96;
        layout44.details.add(cell140);
        collage11.details.add(layout44);
        collageData.collageList.add(collage11);

        // Template 12 has four full-width rows of equal height, 126 each in 1:1 at tops 8, 141,
        // 274 and 406.
        CollageData.CollageItem collage12 = new CollageData().new CollageItem();
        collage12.collageId = 12;
        collage12.squareNum = 4;
        collage12.collageUrl = R.drawable.collage_12;
        collage12.color = "#C3295B";
        collage12.details = new ArrayList<>();
        CollageData.CollageDetail layout45 = new CollageData().new CollageDetail();
        layout45.details = new ArrayList<>();
        CollageData.CollageVideo cell141 = new CollageData().new CollageVideo();
        cell141.topMargin = 8;
        cell141.leftMargin = 8;
        cell141.width = 524;
        cell141.height = 126;
        layout45.details.add(cell141);
        CollageData.CollageVideo cell142 = new CollageData().new CollageVideo();
        cell142.topMargin = 141;
        cell142.leftMargin = 8;
        cell142.width = 524;
        cell142.height = 126;
        layout45.details.add(cell142);
        CollageData.CollageVideo cell143 = new CollageData().new CollageVideo();
        cell143.topMargin = 274;
        cell143.leftMargin = 8;
        cell143.width = 524;
        cell143.height = 126;
        layout45.details.add(cell143);
        CollageData.CollageVideo cell144 = new CollageData().new CollageVideo();
        cell144.topMargin = 406;
        cell144.leftMargin = 8;
        cell144.width = 524;
        cell144.height = 126;
        layout45.details.add(cell144);
        collage12.details.add(layout45);
        CollageData.CollageDetail layout46 = new CollageData().new CollageDetail();
        layout46.details = new ArrayList<>();
        CollageData.CollageVideo cell145 = new CollageData().new CollageVideo();
        cell145.topMargin = 8;
        cell145.leftMargin = 8;
        cell145.width = 524;
        cell145.height = 158;
        layout46.details.add(cell145);
        CollageData.CollageVideo cell146 = new CollageData().new CollageVideo();
        cell146.topMargin = 176;
        cell146.leftMargin = 8;
        cell146.width = 524;
        cell146.height = 158;
        layout46.details.add(cell146);
        CollageData.CollageVideo cell147 = new CollageData().new CollageVideo();
        cell147.topMargin = 344;
        cell147.leftMargin = 8;
        cell147.width = 524;
        cell147.height = 158;
        layout46.details.add(cell147);
        CollageData.CollageVideo cell148 = new CollageData().new CollageVideo();
        cell148.topMargin = 510;
        cell148.leftMargin = 8;
        cell148.width = 524;
        cell148.height = 158;
        layout46.details.add(cell148);
        collage12.details.add(layout46);
        CollageData.CollageDetail layout47 = new CollageData().new CollageDetail();
        layout47.details = new ArrayList<>();
        CollageData.CollageVideo cell149 = new CollageData().new CollageVideo();
        cell149.topMargin = 14;
        cell149.leftMargin = 8;
        cell149.width = 524;
        cell149.height = 222;
        layout47.details.add(cell149);
        CollageData.CollageVideo cell150 = new CollageData().new CollageVideo();
        cell150.topMargin = 250;
        cell150.leftMargin = 8;
        cell150.width = 524;
        cell150.height = 222;
        layout47.details.add(cell150);
        CollageData.CollageVideo cell151 = new CollageData().new CollageVideo();
        cell151.topMargin = 486;
        cell151.leftMargin = 8;
        cell151.width = 524;
        cell151.height = 222;
        layout47.details.add(cell151);
        CollageData.CollageVideo cell152 = new CollageData().new CollageVideo();
        cell152.topMargin = 722;
        cell152.leftMargin = 8;
        cell152.width = 524;
        cell152.height = 222;
        layout47.details.add(cell152);
        collage12.details.add(layout47);
        // 16:9 entry: four rows of about 72 fit within 304, the last ending at 224 + 72 = 296.
        CollageData.CollageDetail layout48 = new CollageData().new CollageDetail();
        layout48.details = new ArrayList<>();
        CollageData.CollageVideo cell153 = new CollageData().new CollageVideo();
        cell153.topMargin = 4;
        cell153.leftMargin = 8;
        cell153.width = 524;
        cell153.height = 70;
        layout48.details.add(cell153);
        CollageData.CollageVideo cell154 = new CollageData().new CollageVideo();
        cell154.topMargin = 82;
        cell154.leftMargin = 8;
        cell154.width = 524;
        cell154.height = 72;
        layout48.details.add(cell154);
        CollageData.CollageVideo cell155 = new CollageData().new CollageVideo();
        cell155.topMargin = 153;
        cell155.leftMargin = 8;
        cell155.width = 524;
        cell155.height = 72;
        layout48.details.add(cell155);
        CollageData.CollageVideo cell156 = new CollageData().new CollageVideo();
        cell156.topMargin = 224;
        cell156.leftMargin = 8;
        cell156.width = 524;
        cell156.height = 72;
        layout48.details.add(cell156);
        collage12.details.add(layout48);
        collageData.collageList.add(collage12);

        // Template 13 has four equal columns of width 126 at lefts 8, 142, 275 and 408.
        CollageData.CollageItem collage13 = new CollageData().new CollageItem();
        collage13.collageId = 13;
        collage13.squareNum = 4;
        collage13.collageUrl = R.drawable.collage_13;
        collage13.color = "#10898D";
        collage13.details = new ArrayList<>();
        CollageData.CollageDetail layout49 = new CollageData().new CollageDetail();
        layout49.details = new ArrayList<>();
        CollageData.CollageVideo cell157 = new CollageData().new CollageVideo();
        cell157.topMargin = 8;
        cell157.leftMargin = 8;
        cell157.width = 126;
        cell157.height = 524;
        layout49.details.add(cell157);
        CollageData.CollageVideo cell158 = new CollageData().new CollageVideo();
        cell158.topMargin = 8;
        cell158.leftMargin = 142;
        cell158.width = 126;
        cell158.height = 524;
        layout49.details.add(cell158);
        CollageData.CollageVideo cell159 = new CollageData().new CollageVideo();
        cell159.topMargin = 8;
        cell159.leftMargin = 275;
        cell159.width = 126;
        cell159.height = 524;
        layout49.details.add(cell159);
        CollageData.CollageVideo cell160 = new CollageData().new CollageVideo();
        cell160.topMargin = 8;
        cell160.leftMargin = 408;
        cell160.width = 126;
        cell160.height = 524;
        layout49.details.add(cell160);
        collage13.details.add(layout49);
        CollageData.CollageDetail layout50 = new CollageData().new CollageDetail();
        layout50.details = new ArrayList<>();
        CollageData.CollageVideo cell161 = new CollageData().new CollageVideo();
        cell161.topMargin = 8;
        cell161.leftMargin = 8;
        cell161.width = 126;
        cell161.height = 658;
        layout50.details.add(cell161);
        CollageData.CollageVideo cell162 = new CollageData().new CollageVideo();
        cell162.topMargin = 8;
        cell162.leftMargin = 142;
        cell162.width = 126;
        cell162.height = 658;
        layout50.details.add(cell162);
        CollageData.CollageVideo cell163 = new CollageData().new CollageVideo();
        cell163.topMargin = 8;
        cell163.leftMargin = 275;
        cell163.width = 126;
        cell163.height = 658;
        layout50.details.add(cell163);
        CollageData.CollageVideo cell164 = new CollageData().new CollageVideo();
        cell164.topMargin = 8;
        cell164.leftMargin = 408;
        cell164.width = 126;
        cell164.height = 658;
        layout50.details.add(cell164);
        collage13.details.add(layout50);
        CollageData.CollageDetail layout51 = new CollageData().new CollageDetail();
        layout51.details = new ArrayList<>();
        CollageData.CollageVideo cell165 = new CollageData().new CollageVideo();
        cell165.topMargin = 14;
        cell165.leftMargin = 8;
        cell165.width = 126;
        cell165.height = 930;
        layout51.details.add(cell165);
        CollageData.CollageVideo cell166 = new CollageData().new CollageVideo();
        cell166.topMargin = 14;
        cell166.leftMargin = 142;
        cell166.width = 126;
        cell166.height = 930;
        layout51.details.add(cell166);
        CollageData.CollageVideo cell167 = new CollageData().new CollageVideo();
        cell167.topMargin = 14;
        cell167.leftMargin = 275;
        cell167.width = 126;
        cell167.height = 930;
        layout51.details.add(cell167);
        CollageData.CollageVideo cell168 = new CollageData().new CollageVideo();
        cell168.topMargin = 14;
        cell168.leftMargin = 408;
        cell168.width = 126;
        cell168.height = 930;
        layout51.details.add(cell168);
        collage13.details.add(layout51);
        CollageData.CollageDetail layout52 = new CollageData().new CollageDetail();
        layout52.details = new ArrayList<>();
        CollageData.CollageVideo cell169 = new CollageData().new CollageVideo();
        cell169.topMargin = 4;
        cell169.leftMargin = 8;
        cell169.width = 126;
        cell169.height = 296;
        layout52.details.add(cell169);
        CollageData.CollageVideo cell170 = new CollageData().new CollageVideo();
        cell170.topMargin = 4;
        cell170.leftMargin = 142;
        cell170.width = 126;
        cell170.height = 296;
        layout52.details.add(cell170);
        CollageData.CollageVideo cell171 = new CollageData().new CollageVideo();
        cell171.topMargin = 4;
        cell171.leftMargin = 275;
        cell171.width = 126;
        cell171.height = 296;
        layout52.details.add(cell171);
        CollageData.CollageVideo cell172 = new CollageData().new CollageVideo();
        cell172.topMargin = 4;
        cell172.leftMargin = 409;
        cell172.width = 126;
        cell172.height = 296;
        layout52.details.add(cell172);
        collage13.details.add(layout52);
        collageData.collageList.add(collage13);

        // Template 14 has a short cell over a tall one on the left beside a full-height right
        // column; in 1:1 the left column splits 172 over 344.
        CollageData.CollageItem collage14 = new CollageData().new CollageItem();
        collage14.collageId = 14;
        collage14.squareNum = 3;
        collage14.collageUrl = R.drawable.collage_14;
        collage14.color = "#EFC7BA";
        collage14.details = new ArrayList<>();
        CollageData.CollageDetail layout53 = new CollageData().new CollageDetail();
        layout53.details = new ArrayList<>();
        CollageData.CollageVideo cell173 = new CollageData().new CollageVideo();
        cell173.topMargin = 8;
        cell173.leftMargin = 8;
        cell173.width = 262;
        cell173.height = 172;
        layout53.details.add(cell173);
        CollageData.CollageVideo cell174 = new CollageData().new CollageVideo();
        cell174.topMargin = 8;
        cell174.leftMargin = 278;
        cell174.width = 254;
        cell174.height = 524;
        layout53.details.add(cell174);
        CollageData.CollageVideo cell175 = new CollageData().new CollageVideo();
        cell175.topMargin = 188;
        cell175.leftMargin = 8;
        cell175.width = 262;
        cell175.height = 344;
        layout53.details.add(cell175);
        collage14.details.add(layout53);
        CollageData.CollageDetail layout54 = new CollageData().new CollageDetail();
        layout54.details = new ArrayList<>();
        CollageData.CollageVideo cell176 = new CollageData().new CollageVideo();
        cell176.topMargin = 8;
        cell176.leftMargin = 8;
        cell176.width = 262;
        cell176.height = 216;
        layout54.details.add(cell176);
        CollageData.CollageVideo cell177 = new CollageData().new CollageVideo();
        cell177.topMargin = 8;
        cell177.leftMargin = 277;
        cell177.width = 254;
        cell177.height = 658;
        layout54.details.add(cell177);
        CollageData.CollageVideo cell178 = new CollageData().new CollageVideo();
        cell178.topMargin = 235;
        cell178.leftMargin = 8;
        cell178.width = 262;
        cell178.height = 432;
        layout54.details.add(cell178);
        collage14.details.add(layout54);
        CollageData.CollageDetail layout55 = new CollageData().new CollageDetail();
        layout55.details = new ArrayList<>();
        CollageData.CollageVideo cell179 = new CollageData().new CollageVideo();
        cell179.topMargin = 14;
        cell179.leftMargin = 8;
        cell179.width = 262;
        cell179.height = 306;
        layout55.details.add(cell179);
        CollageData.CollageVideo cell180 = new CollageData().new CollageVideo();
        cell180.topMargin = 14;
        cell180.leftMargin = 277;
        cell180.width = 262;
        cell180.height = 934;
        layout55.details.add(cell180);
        CollageData.CollageVideo cell181 = new CollageData().new CollageVideo();
        cell181.topMargin = 333;
        cell181.leftMargin = 8;
        cell181.width = 262;
        cell181.height = 614;
        layout55.details.add(cell181);
        collage14.details.add(layout55);
        CollageData.CollageDetail layout56 = new CollageData().new CollageDetail();
        layout56.details = new ArrayList<>();
        CollageData.CollageVideo cell182 = new CollageData().new CollageVideo();
        cell182.topMargin = 4;
        cell182.leftMargin = 8;
        cell182.width = 262;
        cell182.height = 98;
        layout56.details.add(cell182);
        CollageData.CollageVideo cell183 = new CollageData().new CollageVideo();
        cell183.topMargin = 4;
        cell183.leftMargin = 277;
        cell183.width = 254;
        cell183.height = 296;
        layout56.details.add(cell183);
        CollageData.CollageVideo cell184 = new CollageData().new CollageVideo();
        cell184.topMargin = 105;
        cell184.leftMargin = 8;
        cell184.width = 262;
        cell184.height = 194;
        layout56.details.add(cell184);
        collage14.details.add(layout56);
        collageData.collageList.add(collage14);

        // Template 15 has a full-width top cell, 262 high in 1:1, over two 256-wide cells.
        CollageData.CollageItem collage15 = new CollageData().new CollageItem();
        collage15.collageId = 15;
        collage15.squareNum = 3;
        collage15.collageUrl = R.drawable.collage_15;
        collage15.color = "#F26D7D";
        collage15.details = new ArrayList<>();
        CollageData.CollageDetail layout57 = new CollageData().new CollageDetail();
        layout57.details = new ArrayList<>();
        CollageData.CollageVideo cell185 = new CollageData().new CollageVideo();
        cell185.topMargin = 8;
        cell185.leftMargin = 8;
        cell185.width = 524;
        cell185.height = 262;
        layout57.details.add(cell185);
        CollageData.CollageVideo cell186 = new CollageData().new CollageVideo();
        cell186.topMargin = 278;
        cell186.leftMargin = 8;
        cell186.width = 256;
        cell186.height = 254;
        layout57.details.add(cell186);
        CollageData.CollageVideo cell187 = new CollageData().new CollageVideo();
        cell187.topMargin = 278;
        cell187.leftMargin = 274;
        cell187.width = 256;
        cell187.height = 254;
        layout57.details.add(cell187);
        collage15.details.add(layout57);
        CollageData.CollageDetail layout58 = new CollageData().new CollageDetail();
        layout58.details = new ArrayList<>();
        CollageData.CollageVideo cell188 = new CollageData().new CollageVideo();
        cell188.topMargin = 8;
        cell188.leftMargin = 8;
        cell188.width = 524;
        cell188.height = 330;
        layout58.details.add(cell188);
        CollageData.CollageVideo cell189 = new CollageData().new CollageVideo();
        cell189.topMargin = 348;
        cell189.leftMargin = 8;
        cell189.width = 258;
        cell189.height = 320;
        layout58.details.add(cell189);
        CollageData.CollageVideo cell190 = new CollageData().new CollageVideo();
        cell190.topMargin = 348;
        cell190.leftMargin = 274;
        cell190.width = 258;
        cell190.height = 320;
        layout58.details.add(cell190);
        collage15.details.add(layout58);
        CollageData.CollageDetail layout59 = new CollageData().new CollageDetail();
        layout59.details = new ArrayList<>();
        CollageData.CollageVideo cell191 = new CollageData().new CollageVideo();
        cell191.topMargin = 14;
        cell191.leftMargin = 8;
        cell191.width = 522;
        cell191.height = 466;
        layout59.details.add(cell191);
        CollageData.CollageVideo cell192 = new CollageData().new CollageVideo();
        cell192.topMargin = 492;
        cell192.leftMargin = 8;
        cell192.width = 256;
        cell192.height = 454;
        layout59.details.add(cell192);
        CollageData.CollageVideo cell193 = new CollageData().new CollageVideo();
        cell193.topMargin = 492;
        cell193.leftMargin = 274;
        cell193.width = 256;
        cell193.height = 454;
        layout59.details.add(cell193);
        collage15.details.add(layout59);
        CollageData.CollageDetail layout60 = new CollageData().new CollageDetail();
        layout60.details = new ArrayList<>();
        CollageData.CollageVideo cell194 = new CollageData().new CollageVideo();
        cell194.topMargin = 4;
        cell194.leftMargin = 8;
        cell194.width = 524;
        cell194.height = 148;
        layout60.details.add(cell194);
        CollageData.CollageVideo cell195 = new CollageData().new CollageVideo();
        cell195.topMargin = 156;
        cell195.leftMargin = 8;
        cell195.width = 258;
        cell195.height = 144;
        layout60.details.add(cell195);
        CollageData.CollageVideo cell196 = new CollageData().new CollageVideo();
        cell196.topMargin = 156;
        cell196.leftMargin = 274;
        cell196.width = 258;
        cell196.height = 144;
        layout60.details.add(cell196);
        collage15.details.add(layout60);
        collageData.collageList.add(collage15);
        // Returns the list in build order. LoadCollageTask filters it by cell count, so positions
        // in collageLayouts differ from the template numbers.
        return collageData.collageList;
    }

    /**
     * Maps the 0 to 100 bar to an even text size in sp, previews it on et_text and stores it in
     * textSize for the next sticker.
     */
    private void setupTextSizeSeekBar() {
        sb_text_size.setMax(100);
        sb_text_size.incrementProgressBy(2);
        sb_text_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // snap to even sizes
                progress /= 2;
                // Integer division followed by doubling rounds odd values down: 37 / 2 = 18, times
                // 2 gives 36.
                progress *= 2;

                // setTextSize takes sp, so 36 here is 36 sp; 0 is reachable at the bar's left end.
                et_text.setTextSize(progress);
                textSize = progress;
                Log.e("progresss", "====>>>" + progress);

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("size", "======>>>" + textSize);
            }
        });

    }

    /**
     * Hides the soft keyboard for whichever view has focus; with nothing focused it does nothing.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Builds and runs the FFmpeg merge used when all cells play together. Input 0 is the
     * background PNG, inputs 1 to squareNum are the cell clips from entry 0, and the last input is
     * the sticker PNG. Each clip is scaled to its stored scaleW:scaleH, cropped to the cell size
     * minus the border at cropX:cropY, and overlaid in cell order on the 540-wide base; the
     * sticker goes last at 0:0 and audio is dropped.
     */
    private void createCollageCommand() {

        File photoDir = new File(Environment.getExternalStorageDirectory() + AppConstants.collageVideoFolder);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

        // Picks the first free name: the base name with the extension, then base1, base2 and so
        // on, so an earlier save is never overwritten.
        File dest = new File(photoDir, AppConstants.collageVideoFileName + AppConstants.mp4Extension);
        int fileNo = 0;

        while (dest.exists()) {
            fileNo++;
            dest = new File(photoDir, AppConstants.collageVideoFileName + fileNo + AppConstants.mp4Extension);
        }

        Log.d(logTag, "createCmd2: " + dest.getAbsolutePath());
        outputPath = dest.getAbsolutePath();
        List<String> cmdList = new ArrayList<>();
        StringBuilder commandStringBuilder = new StringBuilder();
        cmdList.add("-i");
        cmdList.add(AppConstants.collageBgImagePath);

        Log.e("collageListBeen.imageurl", "======>>>>>" + currentCollage.imageUrl);
        // Adds squareNum + 1 inputs. The extra last one is the sticker overlay, and its path is
        // kept in lastImagePath for deletion after the save.
        for (int i = 0; i < currentCollage.squareNum + 1; i++) {
            if (i == currentCollage.squareNum) {
                cmdList.add("-i");
                cmdList.add(currentCollage.imageUrl);
                lastImagePath = currentCollage.imageUrl;
            } else {
                cmdList.add("-i");
                cmdList.add(currentCollage.details.get(0).details.get(i).videoUrl);
            }
        }

        cmdList.add("-filter_complex");
        // Background first: "[0:v]scale=540:H[base]", with H the output height that onClickNext
        // mapped canvasHeight to, 540 for 1:1.
        commandStringBuilder.append("[");
        commandStringBuilder.append(0);
        commandStringBuilder.append(":v]");
        commandStringBuilder.append("scale=");
        commandStringBuilder.append("540:");
        commandStringBuilder.append(canvasHeight);
        commandStringBuilder.append("[base];");

        // This loop labels each scaled input [k] with k = i + 1; a 314 x 524 cell with border 0
        // gives "[1:v]scale=W:H,crop=314:524:x:y[1];".
        for (int i = 0; i < currentCollage.squareNum + 1; i++) {
            int width = maxWidthLimit;
            int height = maxHeightLimit;

            // The sticker input passes through a scale of -1:-1 so the overlay loop can refer to
            // it by its label [k].
            if (i == currentCollage.squareNum) {
                commandStringBuilder.append("[");
                commandStringBuilder.append(i + 1);
                commandStringBuilder.append(":v]");
                commandStringBuilder.append("scale=");
                commandStringBuilder.append("-1:");
                commandStringBuilder.append(-1);
                commandStringBuilder.append("[");
                commandStringBuilder.append(i + 1);
            } else {
                // Scale and crop offsets come from entry 0, where onClickNext stored them; the
                // crop size comes from the entry of the chosen ratio.
                int sclWidth = currentCollage.details.get(0).details.get(i).scaleW;
                int sclHeight = currentCollage.details.get(0).details.get(i).scaleH;
                int cropX = currentCollage.details.get(0).details.get(i).cropX;
                int cropY = currentCollage.details.get(0).details.get(i).cropY;
                commandStringBuilder.append("[");
                commandStringBuilder.append(i + 1);
                commandStringBuilder.append(":v]");
                commandStringBuilder.append("scale=");
                commandStringBuilder.append(sclWidth + ":");
                commandStringBuilder.append(sclHeight);
                commandStringBuilder.append(",crop=");
                // The crop keeps the cell minus the border on each side: border 5 turns 314 x 524
                // into 304 x 514.
                commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).width - borderSize * 2) + ":");
                commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).height) - (borderSize * 2));
                commandStringBuilder.append(":" + cropX + ":");
                commandStringBuilder.append(cropY);
                commandStringBuilder.append("[");
                commandStringBuilder.append(i + 1);
            }
            commandStringBuilder.append("];");
        }


        // Overlay chain: each step stacks one clip on the previous result and names it [o<i>],
        // giving "[base][1]overlay=8:8[o0];[o0][2]overlay=330:8[o1];" for template 1 in 1:1.
        String previous = "[base]";
        for (int i = 0; i < currentCollage.squareNum + 1; i++) {

            // The sticker overlay comes last and has no output label, so its result is what the
            // command encodes.
            if (i == currentCollage.squareNum) {
                commandStringBuilder.append(previous);
                commandStringBuilder.append("[");
                commandStringBuilder.append(i + 1);
                commandStringBuilder.append("]");
                commandStringBuilder.append("overlay=");
                commandStringBuilder.append("0:");
                commandStringBuilder.append(0);
            } else {
                Log.e("topMarg", "===>>>" + currentCollage.details.get(ratioIndex).details.get(i).topMargin);
                commandStringBuilder.append(previous);
                commandStringBuilder.append("[");
                commandStringBuilder.append(i + 1);
                commandStringBuilder.append("]");
                commandStringBuilder.append("overlay=");
                // Offsets shift by the border so the smaller crop sits centred in its cell: left 8
                // with border 5 becomes 13.
                commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).leftMargin + borderSize) + ":");
                commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).topMargin + borderSize));
                commandStringBuilder.append("[o" + i + "];");
                previous = "[o" + i + "]";
            }

        }

        Log.e("border_progress", "===>>>" + borderSize);
        cmdList.add(commandStringBuilder.toString());
        // -an drops audio, so this output is silent; music comes only from the second pass.
        cmdList.add("-an");
        cmdList.add(outputPath);
        // finalVideoPath points here unless addMusicToVideo later replaces it.
        finalVideoPath = outputPath;
        Log.e("daynamic cmd", "========>>>>>>" + cmdList.toString());
        String[] cmd = new String[cmdList.size()];

        cmd = cmdList.toArray(cmd);
        Log.e("daynamic cmd11111", "========>>>>>>" + cmd[0]);
        runFfmpegCommand(cmd);


    }

    /**
     * Builds and runs the merge for sequential play. The background image loops for the summed
     * clip length, and each clip after the first has its timestamps shifted by the durations of
     * the clips before it, so the cells play in turn on the canvas. The output is encoded with
     * libx264 in yuv420p.
     */
    private void createOrderedCollageCommand() {
        File photoDir = new File(Environment.getExternalStorageDirectory() + AppConstants.collageVideoFolder);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

        File dest = new File(photoDir, AppConstants.collageVideoFileName + AppConstants.mp4Extension);
        int fileNo = 0;

        while (dest.exists()) {
            fileNo++;
            dest = new File(photoDir, AppConstants.collageVideoFileName + fileNo + AppConstants.mp4Extension);
        }

        Log.d(logTag, "startTrim: dest: " + dest.getAbsolutePath());
        outputPath = dest.getAbsolutePath();

        totalTrimTime = 0;
        // Durations are parsed by deleting every "00:", so "00:00:15" gives 15; a value that still
        // holds a colon afterwards, such as "00:01:05" becoming "01:05", makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < currentCollage.details.get(0).details.size(); i++) {
            totalTrimTime = totalTrimTime + Integer.parseInt(currentCollage.details.get(0).details.get(i).videoDuration.replace("00:", ""));
        }
        Log.e("totalTime", "=" + totalTrimTime);


        List<String> cmdList = new ArrayList<>();
        StringBuilder commandStringBuilder = new StringBuilder();
        // -loop 1 with -t repeats the still background for totalTrimTime seconds; clips of 5, 7
        // and 4 s give a 16 s base.
        cmdList.add("-loop");
        cmdList.add("1");
        cmdList.add("-t");
        cmdList.add("" + totalTrimTime);
        cmdList.add("-i");
        cmdList.add(AppConstants.collageBgImagePath);

        Log.e("collageListBeen.imageurl", "======>>>>>" + currentCollage.imageUrl);
        for (int i = 0; i < currentCollage.squareNum + 1; i++) {
            if (i == currentCollage.squareNum) {
                cmdList.add("-i");
                cmdList.add(currentCollage.imageUrl);
                lastImagePath = currentCollage.imageUrl;
            } else {
                cmdList.add("-i");
                cmdList.add(currentCollage.details.get(0).details.get(i).videoUrl);
            }
        }


        cmdList.add("-filter_complex");
        commandStringBuilder.append("[");
        commandStringBuilder.append(0);
        commandStringBuilder.append(":v]");
        commandStringBuilder.append("scale=");
        commandStringBuilder.append("540:");
        commandStringBuilder.append(canvasHeight);
        commandStringBuilder.append("[base];");
        // Running start offset, in seconds, of the clip being added.
        int duration = 0;
        for (int i = 0; i < currentCollage.squareNum + 1; i++) {
            if (i == currentCollage.squareNum) {

                commandStringBuilder.append("[");
                commandStringBuilder.append(i + 1);
                commandStringBuilder.append(":v]");
                commandStringBuilder.append("scale=");
                commandStringBuilder.append("-1:");
                commandStringBuilder.append(-1);
            } else {
                // The first clip keeps its own timestamps, so its label is closed here and
                // continue skips the shared closing that later clips use.
                if (i == 0) {
                    if (currentCollage.details.get(ratioIndex).details.get(i).height > maxHeightLimit) {
                        commandStringBuilder.append("[");
                        commandStringBuilder.append(i + 1);
                        commandStringBuilder.append(":v]");
                        commandStringBuilder.append("scale=");
                        commandStringBuilder.append(maxWidthLimit + ":");
                        commandStringBuilder.append(currentCollage.details.get(ratioIndex).details.get(i).height);
                        commandStringBuilder.append(",crop=");
                        commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).width - borderSize * 2) + ":");
                        commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).height) - (borderSize * 2));
                    } else {
                        commandStringBuilder.append("[");
                        commandStringBuilder.append(i + 1);
                        commandStringBuilder.append(":v]");
                        commandStringBuilder.append("scale=");
                        commandStringBuilder.append(maxWidthLimit + ":");
                        commandStringBuilder.append(maxHeightLimit);
                        commandStringBuilder.append(",crop=");
                        commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).width - borderSize * 2) + ":");
                        commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).height) - (borderSize * 2));
                        commandStringBuilder.append(",setpts=");
                        // For clip 0 the added shift is 0, leaving its timestamps as they are.
                        commandStringBuilder.append("'if(eq(N,0),PTS,PTS+" + 0 + "/TB)',fps=30");
                    }

                    commandStringBuilder.append("[");
                    commandStringBuilder.append(i + 1);
                    commandStringBuilder.append("];");
                    duration = 0;
                    continue;

                } else {
                    // each following clip starts after the ones before it
                    duration = duration + Integer.parseInt(currentCollage.details.get(0).details.get(i - 1).videoDuration.replace("00:", ""));
                    // With durations 5, 7 and 4 s, clip 1 starts at 5 and clip 2 at 12. Cells
                    // taller than 500 scale to 500 x their own height before cropping; others
                    // scale to 500 x 500.
                    if (currentCollage.details.get(ratioIndex).details.get(i).height > maxHeightLimit) {

                        commandStringBuilder.append("[");
                        commandStringBuilder.append(i + 1);
                        commandStringBuilder.append(":v]");
                        commandStringBuilder.append("scale=");
                        commandStringBuilder.append(maxWidthLimit + ":");
                        commandStringBuilder.append(currentCollage.details.get(ratioIndex).details.get(i).height);
                        commandStringBuilder.append(",crop=");
                        commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).width - borderSize * 2) + ":");
                        commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).height) - (borderSize * 2));
                        commandStringBuilder.append(",setpts=");
                        // Frame 0 keeps its timestamp and every later frame is pushed back by
                        // duration seconds; fps=30 then sets the frame rate of the shifted stream.
                        commandStringBuilder.append("'if(eq(N,0),PTS,PTS+" + duration + "/TB)',fps=30");
                    } else {
                        commandStringBuilder.append("[");
                        commandStringBuilder.append(i + 1);
                        commandStringBuilder.append(":v]");
                        commandStringBuilder.append("scale=");
                        commandStringBuilder.append(maxWidthLimit + ":");
                        commandStringBuilder.append(maxHeightLimit);
                        commandStringBuilder.append(",crop=");
                        commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).width - borderSize * 2) + ":");
                        commandStringBuilder.append((currentCollage.details.get(ratioIndex).details.get(i).height) - (borderSize * 2));
                        commandStringBuilder.append(",setpts=");
                        commandStringBuilder.append("'if(eq(N,0),PTS,PTS+" + duration + "/TB)',fps=30");
                    }
                }
            }
            commandStringBuilder.append("[");
            commandStringBuilder.append(i + 1);
            commandStringBuilder.append("];");

        }
        // Same overlay chain as createCollageCommand, with offsets shifted by the border and the
        // sticker last at 0:0.
        String previous = "[base]";
        for (int i = 0; i < currentCollage.squareNum + 1; i++) {
            if (i == currentCollage.squareNum) {
                commandStringBuilder.append(previous);
                commandStringBuilder.append("[");
                commandStringBuilder.append(i + 1);
                commandStringBuilder.append("]");
                commandStringBuilder.append("overlay=");
                commandStringBuilder.append("0:");
                commandStringBuilder.append(0);
            } else {

                commandStringBuilder.append(previous);
                commandStringBuilder.append("[");
                commandStringBuilder.append(i + 1);
                commandStringBuilder.append("]");
                commandStringBuilder.append("overlay=");

                commandStringBuilder.append(currentCollage.details.get(ratioIndex).details.get(i).leftMargin + borderSize + ":");
                commandStringBuilder.append(currentCollage.details.get(ratioIndex).details.get(i).topMargin + borderSize);
                commandStringBuilder.append("[o" + i + "];");
                previous = "[o" + i + "]";
            }
        }

        cmdList.add(commandStringBuilder.toString());
        // Unlike the parallel merge, no -an is given here, and the video is encoded explicitly.
        cmdList.add("-c:v");
        cmdList.add("libx264");
        cmdList.add("-pix_fmt");
        cmdList.add("yuv420p");
        cmdList.add(outputPath);
        finalVideoPath = outputPath;
        Log.e("daynamic cmd", "========>>>>>>" + cmdList.toString());
        String[] cmd = new String[cmdList.size()];

        cmd = cmdList.toArray(cmd);
        Log.e("daynamic cmd11111", "========>>>>>>" + cmd[0]);
        runFfmpegCommand(cmd);

    }

    /**
     * Second pass: takes the silent merge at outputPath, loops the music under it and writes a new
     * numbered file that becomes finalVideoPath.
     */
    private void addMusicToVideo() {
        File photoDir = new File(Environment.getExternalStorageDirectory() + AppConstants.collageVideoFolder);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

        File dest = new File(photoDir, AppConstants.collageVideoFileName + AppConstants.mp4Extension);
        int fileNo = 0;

        // outputPath exists by now, so the loop moves past it to the next free number.
        while (dest.exists()) {
            fileNo++;
            dest = new File(photoDir, AppConstants.collageVideoFileName + fileNo + AppConstants.mp4Extension);
        }
        finalVideoPath = dest.getAbsolutePath();
        // amovie with loop=0 repeats the music without end, and asetpts=N/SR/TB renumbers its
        // timestamps from the sample count. The video stream is copied unchanged, audio goes to
        // AAC at 256k, and -shortest stops at the end of the video.
        final String[] cmd = new String[]{"-i", outputPath, "-filter_complex", "amovie=" + musicPath + ":loop=0,asetpts=N/SR/TB[aud]", "-map", "0:v", "-map", "[aud]", "-c:v", "copy", "-c:a", "aac", "-b:a", "256k", "-shortest", dest.getAbsolutePath()};
        runFfmpegWithMusic(cmd);


    }


    /**
     * Gets the shared FFmpeg instance once and loads its binary. If the load fails or the device
     * is unsupported, the blocking dialog that closes the editor is shown.
     */
    private void loadFfmpeg() {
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
            // Other exceptions are only logged, leaving the editor open.
            Log.d(logTag, "EXception no controlada : " + e);
        }

    }


    /**
     * Non-cancelable alert whose only button finishes the activity.
     */
    private void showUnsupportedDialog() {
        new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        finish();

                    }

                })
                .create()
                .show();
    }


    /**
     * Fills ratioList in the order that the ratio tags and template entries use, 1:1, 4:5, 9:16,
     * 16:9, and binds it to rv_ratio.
     */
    public void initRatioList() {
        ratioList = new ArrayList<>();

        StickerLayout stickeroy = new StickerLayout();
        stickeroy.ratio = "1:1";
        stickeroy.heightDiff = 0;
        stickeroy.widthDiff = 0;
        stickeroy.leftDiff = 1;
        stickeroy.topDiff = 0;
        stickeroy.multiplier = 1.5f;
        // stickerHeight is the preview canvas height in dp: 316 here, which onClickNext converts
        // to 540 output pixels.
        stickeroy.stickerHeight = 316;
        ratioList.add(stickeroy);

        StickerLayout stickerfour = new StickerLayout();
        stickerfour.ratio = "4:5";
        stickerfour.heightDiff = 47;
        stickerfour.widthDiff = 2;
        stickerfour.leftDiff = 2;
        stickerfour.topDiff = 43;
        stickerfour.multiplier = 1.5f;
        // 394 dp preview, saved 678 high.
        stickerfour.stickerHeight = 394;
        stickerfour.horizHeightDiff = -20;
        stickerfour.horizMarginDiff = 10;
        stickerfour.videoHeightDiff = 15;
        ratioList.add(stickerfour);

        StickerLayout stickernine = new StickerLayout();
        stickernine.ratio = "9:16";
        stickernine.heightDiff = 110;
        stickernine.widthDiff = 2;
        stickernine.leftDiff = 2;
        stickernine.topDiff = 106;
        stickernine.multiplier = 1.5f;
        // 562 dp preview, saved 960 high.
        stickernine.stickerHeight = 562;
        stickernine.horizHeightDiff = -40;
        stickernine.horizMarginDiff = 14;
        stickernine.videoHeightDiff = 0;
        ratioList.add(stickernine);

        StickerLayout stickersixteen = new StickerLayout();
        stickersixteen.ratio = "16:9";
        stickersixteen.heightDiff = -30;
        stickersixteen.widthDiff = 2;
        stickersixteen.leftDiff = 2;
        stickersixteen.topDiff = -40;
        stickersixteen.multiplier = 1.5f;
        // 254 dp preview, saved 304 high.
        stickersixteen.stickerHeight = 254;
        stickersixteen.horizHeightDiff = 9;
        stickersixteen.horizMarginDiff = 4;
        stickersixteen.videoHeightDiff = 9;
        ratioList.add(stickersixteen);

        VideoCollageRatioAdapter ratioAdapter = new VideoCollageRatioAdapter(context, ratioList);
        rv_ratio.setAdapter(ratioAdapter);
    }

    /**
     * Shows template collagePosition of the filtered collageLayouts, with one CollageVideoView per
     * cell inside its own RelativeLayout. The i-th container in rl_main is the i-th cell, which
     * onClickNext relies on. The ratio goes back to 1:1, canvas height included, and videoList
     * needs at least squareNum entries.
     */
    public void loadCollage(int collagePosition) {
        // The parameter picks the template, while the field this.collagePosition, from the intent,
        // picks the details entry whose sizes drive the preview.
        collageIndex = collagePosition;
        // A new template always starts at ratio 1:1, so the canvas goes back to 316 dp.
        ratioIndex = 0;
        canvasHeight = ratioList.get(0).stickerHeight;
        topDefault = 4;
        currentCollage = collageLayouts.get(collagePosition);
        // Old views leave the lists and rl_main before new ones are made, keeping list index i
        // equal to cell i.
        collageViews.clear();
        collageContainers.clear();
        sticker_view.getLayoutParams().height = (int) (ratioList.get(0).stickerHeight * density);
        sticker_view.requestLayout();
        // The frame drawable comes from the template, and the template colour also sets
        // canvasColor for the saved background.
        sticker_view.setBackgroundDrawable(context.getResources().getDrawable(currentCollage.collageUrl));
        canvasColor = Color.parseColor(currentCollage.color);
        rl_main.setBackgroundColor(canvasColor);
        rl_main.removeAllViews();
        for (int i = 0; i < currentCollage.squareNum; i++) {
            Log.e("detailBeens.height", "====>>>" + (int) (currentCollage.details.get(this.collagePosition).details.get(i).height / 1.5 / 1.134 * density));

            CollageVideoView videoView = new CollageVideoView(this);
            RelativeLayout container = new RelativeLayout(this);

            RelativeLayout.LayoutParams containerParams, videoParams;
            // Width in px is screenWidthDp * (w / 1.5) / 360 * density, so a 314-wide cell on a
            // 360 dp, density 3 screen gives 628 px. Height is h / 1.5 / 1.134 * density, so 524
            // gives 924 px.
            containerParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * ((double) currentCollage.details.get(this.collagePosition).details.get(i).width / 1.5) / 360.0 * density),
                    (int) (currentCollage.details.get(this.collagePosition).details.get(i).height / 1.5 / 1.134 * density));
            videoParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * ((double) currentCollage.details.get(this.collagePosition).details.get(i).width / 1.5) / 360.0 * density),
                    (int) (currentCollage.details.get(this.collagePosition).details.get(i).height / 1.5 / 1.134 * density));
            dragWidth = (int) (currentCollage.details.get(this.collagePosition).details.get(i).width / 1.5);
            dragHeight = (int) ((currentCollage.details.get(this.collagePosition).details.get(i).height / 1.5) / 1.134);
            Log.e("left marg", "=====>>>" + screenWidthDp * ((double) currentCollage.details.get(this.collagePosition).details.get(i).leftMargin / 1.52) / 360.0);
            // Margins divide by 1.52 for left and 1.139 for top: left 8 gives 8 / 1.52 * 3 = 15 px
            // and top 8 gives 14 px on that screen.
            containerParams.setMargins((int) (screenWidthDp * ((double) currentCollage.details.get(this.collagePosition).details.get(i).leftMargin / 1.52) / 360.0 * density),
                    (int) (currentCollage.details.get(this.collagePosition).details.get(i).topMargin / 1.5 / 1.139 * density), 0, 0);

            marginScale = (int) (((double) currentCollage.details.get(this.collagePosition).details.get(i).topMargin / 1.5) / 1.139);

            videoView.setLayoutParams(videoParams);
            container.setLayoutParams(containerParams);
            // Centring matters later: relayoutCollage shrinks the video by the border while the
            // container keeps its size, leaving an even gap around it.
            container.setGravity(Gravity.CENTER);
            // Entry 0 is the store the save code reads, whichever ratio is active.
            currentCollage.details.get(0).details.get(i).videoUrl = videoList.get(i).path;
            currentCollage.details.get(0).details.get(i).videoDuration = videoList.get(i).time;

            int offsetWidth;
            int offsetHeight;
            // A cell 538 high takes the full preview height less 3 dp. Other cells divide by the
            // 1:1 multiplier 1.5 and add its heightDiff of 0, so 524 gives (524 / 1.5 + 0) / 1.134
            // * 3 = 924 px.
            if (currentCollage.details.get(this.collagePosition).details.get(i).height == 538) {
                Log.e("11111111111111", "=================>>>>>>" + (int) (ratioList.get(0).stickerHeight * density));
                offsetWidth = (int) (screenWidthDp * ((double) currentCollage.details.get(this.collagePosition).details.get(i).width / 1.5) / 360.0 * density);
                offsetHeight = (int) ((ratioList.get(0).stickerHeight - 3) * density);
            } else {
                Log.e("222222222222222222222", "=================>>>>>>");
                offsetWidth = (int) (screenWidthDp * ((double) currentCollage.details.get(this.collagePosition).details.get(i).width / 1.5) / 360.0 * density);
                offsetHeight = (int) ((currentCollage.details.get(this.collagePosition).details.get(i).height / ratioList.get(0).multiplier + ratioList.get(0).heightDiff) / 1.134 * density);
            }
            videoView.setAspectAndOffset(3f, 4f, offsetWidth, offsetHeight, true);



            // The clip is loaded through a MediaStore content Uri from getVideoUri, which may
            // insert a row for it.
            videoView.setVideoURI(getVideoUri(context, new File(currentCollage.details.get(0).details.get(i).videoUrl)));
            videoView.seekTo(1);
            Log.e("video path", "===>>>" + currentCollage.details.get(0).details.get(i).videoUrl);
            // The view id equals the cell index.
            videoView.setId(i);

            collageViews.add(videoView);
            container.addView(videoView);
            collageContainers.add(container);
            rl_main.addView(container);
        }

        // Playback mode is applied only after every cell exists, because playInOrder chains
        // through collageViews by index.
        if (isPlayOrder) {
            startAllVideos();
        } else {
            playInOrder();
        }
        // The drag interface is set on the class, not on each view.
        CollageVideoView.setDragInterface(dragListener);


    }

    /**
     * Lays out every cell for the 1:1 ratio with a border. Containers keep the loadCollage size
     * and position, while each video view and its aspect offset lose borderSize pixels in width
     * and height: 628 x 924 becomes 618 x 914 for border 10.
     */
    public void relayoutCollage(StickerLayout ratioBeen, int borderSize) {
        canvasHeight = ratioBeen.stickerHeight;
        Log.e("ratioBeen", "====>>>" + canvasHeight);
        Log.e("selectratio", "====>>>>" + ratioIndex);

        // The canvas height follows the ratio's stickerHeight in dp, 316 for 1:1.
        sticker_view.getLayoutParams().height = (int) (ratioBeen.stickerHeight * density);
        sticker_view.requestLayout();
        for (int i = 0; i < collageViews.size(); i++) {
            CollageVideoView videoView = collageViews.get(i);
            RelativeLayout container = collageContainers.get(i);
            RelativeLayout.LayoutParams containerParams, videoParams;
            videoParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * ((double) currentCollage.details.get(collagePosition).details.get(i).width / 1.5) / 360.0 * density) - borderSize,
                    (int) (currentCollage.details.get(collagePosition).details.get(i).height / 1.5 / 1.134 * density) - borderSize);
            containerParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * ((double) currentCollage.details.get(collagePosition).details.get(i).width / 1.5) / 360.0 * density),
                    (int) (currentCollage.details.get(collagePosition).details.get(i).height / 1.5 / 1.134 * density));
            containerParams.setMargins((int) (screenWidthDp * ((double) currentCollage.details.get(collagePosition).details.get(i).leftMargin / 1.52) / 360.0 * density),
                    (int) (currentCollage.details.get(collagePosition).details.get(i).topMargin / 1.5 / 1.139 * density), 0, 0);
            videoView.setLayoutParams(videoParams);
            container.setLayoutParams(containerParams);
            videoView.setAspectAndOffset(3f, 4f, (int) (screenWidthDp * ((double) currentCollage.details.get(collagePosition).details.get(i).width / 1.5) / 360.0 * density) - borderSize,
                    (int) (currentCollage.details.get(collagePosition).details.get(i).height / 1.5 / 1.134 * density) - borderSize
                    , true);

            videoView.requestLayout();
            container.requestLayout();
        }
    }

    /**
     * Resizes and moves every cell for the selected ratio and border. Ratio 0 goes to
     * relayoutCollage; other ratios scale each cell from the collagePosition entry to the ratio's
     * own entry with integer math, add the preset's widthDiff and choose top margins by ratio.
     * ratioIndex must already hold the ratio, since the method reads the field rather than its
     * argument.
     */
    public void applyRatio(StickerLayout ratioBeen, int borderSize) {
        canvasHeight = ratioBeen.stickerHeight;
        Log.e("ratioBeen", "====>>>" + canvasHeight);
        Log.e("selectratio", "====>>>>" + ratioIndex);

        sticker_view.getLayoutParams().height = (int) (ratioBeen.stickerHeight * density);
        sticker_view.requestLayout();
        // kept across iterations, as cells of full canvas height reuse the previous values
        int cellWidth = 0;
        int cellHeight = 0;
        for (int i = 0; i < collageViews.size(); i++) {
            if (ratioIndex != 0) {
                CollageVideoView videoView = collageViews.get(i);
                RelativeLayout container = collageContainers.get(i);
                RelativeLayout.LayoutParams containerParams, videoParams;

                // A cell whose preview height equals previewWidthSmall gets the preset-scaled
                // width and the full canvas height less 5 dp.
                if (currentCollage.details.get(collagePosition).details.get(i).height == AppConstants.previewWidthSmall) {
                    videoParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * (currentCollage.details.get(collagePosition).details.get(i).width / ratioBeen.multiplier + ratioBeen.widthDiff) / 360.0F * density) - borderSize,
                            (int) ((ratioBeen.stickerHeight - 5) * density) - borderSize);
                    containerParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * (currentCollage.details.get(collagePosition).details.get(i).width / ratioBeen.multiplier + ratioBeen.widthDiff) / 360.0F * density),
                            (int) ((ratioBeen.stickerHeight - 5) * density));
                } else {
                    // Width scales through integers: for template 1 cell 0 in 4:5, 315 * (int)(314
                    // / 1.5) / 314 = 315 * 209 / 314 = 209, plus widthDiff 2 gives 211 dp, which
                    // is 633 px on a 360 dp, density 3 screen.
                    int scaledWidth = currentCollage.details.get(ratioIndex).details.get(i).width
                            * (int) (currentCollage.details.get(collagePosition).details.get(i).width / 1.5)
                            / currentCollage.details.get(collagePosition).details.get(i).width;
                    cellWidth = ratioBeen.widthDiff + scaledWidth;

                    // 16:9 takes the height straight from its entry: 296 / 1.134 = 261 dp, and
                    // cellHeight keeps 258, 3 less, for the aspect offset.
                    if (ratioIndex == 3) {
                        videoParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * cellWidth / 360.0F * density) - borderSize,
                                (int) (currentCollage.details.get(ratioIndex).details.get(i).height / 1.134 * density));
                        containerParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * cellWidth / 360.0F * density),
                                (int) (currentCollage.details.get(ratioIndex).details.get(i).height / 1.134 * density));
                        cellHeight = (int) (currentCollage.details.get(ratioIndex).details.get(i).height / 1.134) - 3;
                    } else if (ratioIndex == 2) {
                        // Height scales the same way as width: for 9:16, 932 * (int)(524 / 1.5 /
                        // 1.134) / 524 = 932 * 308 / 524 = 547 dp.
                        cellHeight = currentCollage.details.get(ratioIndex).details.get(i).height
                                * (int) (currentCollage.details.get(collagePosition).details.get(i).height / 1.5 / 1.134)
                                / currentCollage.details.get(collagePosition).details.get(i).height;
                        videoParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * cellWidth / 360.0F * density) - borderSize,
                                (int) (density * cellHeight) - borderSize);
                        containerParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * cellWidth / 360.0F * density),
                                (int) (cellHeight * density));
                    } else {
                        // For 4:5 the same formula gives 658 * 308 / 524 = 386 dp.
                        cellHeight = currentCollage.details.get(ratioIndex).details.get(i).height
                                * (int) (currentCollage.details.get(collagePosition).details.get(i).height / 1.5 / 1.134)
                                / currentCollage.details.get(collagePosition).details.get(i).height;
                        videoParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * cellWidth / 360.0F * density) - borderSize,
                                (int) (density * cellHeight) - borderSize);
                        containerParams = new RelativeLayout.LayoutParams((int) (screenWidthDp * cellWidth / 360.0F * density),
                                (int) (cellHeight * density));
                    }
                }

                // Cells below the top row get a top margin scaled from their preview margin;
                // top-row cells, at margin 8 or less, use the simpler branch below.
                if (currentCollage.details.get(collagePosition).details.get(i).topMargin > 8) {
                    marginScale = (int) ((double) currentCollage.details.get(collagePosition).details.get(i).topMargin / 1.5 / 1.139);

                    // For template 2's lower-left cell in 4:5, marginScale = (int)(292 / 1.5 /
                    // 1.139) = 170 and marginCount = 366 * 170 / 292 = 213 dp.
                    int marginCount = currentCollage.details.get(ratioIndex).details.get(i).topMargin * marginScale / currentCollage.details.get(collagePosition).details.get(i).topMargin;
                    // For 9:16 the margin is scaled by the screen height less 117 dp over the
                    // height less 60 dp, then divided by 1.134.
                    float usableHeight = screenHeightPx - density * 60.0F - density * 57.0F;
                    int scaledTopMargin = (int) (usableHeight * marginCount / (screenHeightPx - density * 60.0F));
                    int leftMargin;
                    // Left margins past the first column lose 2 template units before scaling.
                    if (currentCollage.details.get(collagePosition).details.get(i).leftMargin > 8) {
                        leftMargin = currentCollage.details.get(collagePosition).details.get(i).leftMargin - 2;
                    } else {
                        leftMargin = currentCollage.details.get(collagePosition).details.get(i).leftMargin;
                    }
                    // leftMarg = screenWidthDp * (left / multiplier - leftDiff) / 360 * density:
                    // left 8 in 4:5 gives (5.33 - 2) * 3 = 10 px on a 360 dp, density 3 screen.
                    int leftMarg = (int) (screenWidthDp * (leftMargin / ratioBeen.multiplier - ratioBeen.leftDiff) / 360.0F * density);
                    if (ratioIndex == 1) {
                        containerParams.setMargins(leftMarg, (int) (marginCount * density), 0, 0);
                    } else if (ratioIndex == 2) {
                        containerParams.setMargins(leftMarg, (int) (scaledTopMargin / 1.134 * density), 0, 0);
                    } else if (ratioIndex == 3) {
                        // 16:9 uses its own entry's top directly: top 151 gives 151 / 1.134 - 6 =
                        // 127 dp.
                        containerParams.setMargins(leftMarg, (int) ((currentCollage.details.get(ratioIndex).details.get(i).topMargin / 1.134 - 6.0) * density), 0, 0);
                    }
                } else {
                    // Top-row cells always lose 2 units on the left, so left 330 in 4:5 gives (328
                    // / 1.5 - 2) * 3 = 650 px; the top is the preview top / 1.5 / 1.134.
                    int leftMrg = (int) (screenWidthDp * ((currentCollage.details.get(collagePosition).details.get(i).leftMargin - 2) / ratioBeen.multiplier - ratioBeen.leftDiff) / 360.0F * density);
                    int topMrg = (int) (currentCollage.details.get(collagePosition).details.get(i).topMargin / 1.5 / 1.134 * density);
                    containerParams.setMargins(leftMrg, topMrg, 0, 0);
                }

                videoView.setLayoutParams(videoParams);
                container.setLayoutParams(containerParams);

                int offsetWidth;
                float offsetHeight;
                // Offsets mirror the sizes chosen above; offsetHeight is in dp and becomes pixels
                // less the border at the call.
                if (currentCollage.details.get(collagePosition).details.get(i).height == AppConstants.previewWidthSmall) {
                    offsetWidth = (int) (screenWidthDp * (currentCollage.details.get(collagePosition).details.get(i).width / ratioBeen.multiplier + ratioBeen.widthDiff) / 360.0F * density) - borderSize;
                    offsetHeight = ratioBeen.stickerHeight - 5;
                } else {
                    offsetWidth = (int) (screenWidthDp * cellWidth / 360.0F * density) - borderSize;
                    offsetHeight = cellHeight;
                }
                videoView.setAspectAndOffset(3f, 4f, offsetWidth, (int) (offsetHeight * density) - borderSize, true);
                videoView.requestLayout();
                container.requestLayout();
            } else {
                // Ratio 0 goes back to the loadCollage geometry through relayoutCollage.
                relayoutCollage(ratioBeen, borderSize);
            }

        }
    }

    /**
     * Plays the cells one after another: cell 0 starts, and each completion listener starts the
     * next cell and attaches the next listener. The shared counter sits in a one-element array so
     * the nested listeners can change it. The chain is four levels deep, matching the largest
     * squareNum of 4 among the templates. With two cells, the second completion raises the counter
     * to 2, equal to count, and playback stops.
     */
    public void playInOrder() {
        Log.e("playOrder1", "====>>>");

        final int[] index = {0};
        final int count = collageViews.size();


        // With no cells, get(0) throws and the catch only prints the trace.
        try {
            collageViews.get(0).start();
            collageViews.get(0).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    index[0]++;

                    if (index[0] != count) {
                        collageViews.get(index[0]).start();
                        collageViews.get(index[0]).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                index[0]++;

                                if (index[0] != count) {
                                    collageViews.get(index[0]).start();
                                    collageViews.get(index[0]).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            index[0]++;

                                            if (index[0] != count) {
                                                collageViews.get(index[0]).start();
                                                collageViews.get(index[0]).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {

                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Selects one option in the bar: highlights its icon, clears the others and shows only its
     * panel. Codes: 0 ratio, 1 stickers with emoji tabs, 2 text, 3 and 9 border, 4 frame list, 5
     * play-order highlight with every panel hidden, 6 swipe hint, 7 frame list with no icon
     * highlighted, 8 music; other values do nothing. Every case except 6 also re-enables touch on
     * all cells.
     */
    public void showOptionPanel(int type) {
        switch (type) {
            case 0:
                iv_aspect_ratio.setBackgroundColor(context.getResources().getColor(R.color.collage_option_select_bg));
                iv_collage_fram.setBackgroundColor(Color.TRANSPARENT);
                iv_play_odrder.setBackgroundColor(Color.TRANSPARENT);
                iv_swipe.setBackgroundColor(Color.TRANSPARENT);
                iv_add_sticker.setBackgroundColor(Color.TRANSPARENT);
                iv_add_music.setBackgroundColor(Color.TRANSPARENT);
                iv_add_text.setBackgroundColor(Color.TRANSPARENT);
                iv_border.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                ll_ratio.setVisibility(View.VISIBLE);
                rv_stickers.setVisibility(View.GONE);
                ll_text_edit.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.GONE);
                ll_swipe_hint.setVisibility(View.GONE);
                rv_frame.setVisibility(View.GONE);
                ll_add_music.setVisibility(View.GONE);
                ll_border.setVisibility(View.GONE);
                // Marks the current ratio again so the panel shows the active choice.
                highlightRatioOption();
                isTouchDisabled = false;
                for (int i = 0; i < collageViews.size(); i++) {
                    CollageVideoView videoViewI = collageViews.get(i);
                    videoViewI.setDisableTouch(isTouchDisabled);
                }
                break;

            case 1:
                iv_add_sticker.setBackgroundColor(context.getResources().getColor(R.color.collage_option_select_bg));
                iv_collage_fram.setBackgroundColor(Color.TRANSPARENT);
                iv_play_odrder.setBackgroundColor(Color.TRANSPARENT);
                iv_swipe.setBackgroundColor(Color.TRANSPARENT);
                iv_aspect_ratio.setBackgroundColor(Color.TRANSPARENT);
                iv_add_music.setBackgroundColor(Color.TRANSPARENT);
                iv_add_text.setBackgroundColor(Color.TRANSPARENT);
                iv_border.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                rv_stickers.setVisibility(View.VISIBLE);
                ll_ratio.setVisibility(View.GONE);
                ll_text_edit.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.VISIBLE);
                ll_swipe_hint.setVisibility(View.GONE);
                rv_frame.setVisibility(View.GONE);
                ll_add_music.setVisibility(View.GONE);
                ll_border.setVisibility(View.GONE);
                isTouchDisabled = false;
                for (int i = 0; i < collageViews.size(); i++) {
                    CollageVideoView videoViewI = collageViews.get(i);
                    videoViewI.setDisableTouch(isTouchDisabled);
                }
                break;

            case 2:
                iv_add_text.setBackgroundColor(context.getResources().getColor(R.color.collage_option_select_bg));
                iv_collage_fram.setBackgroundColor(Color.TRANSPARENT);
                iv_play_odrder.setBackgroundColor(Color.TRANSPARENT);
                iv_swipe.setBackgroundColor(Color.TRANSPARENT);
                iv_aspect_ratio.setBackgroundColor(Color.TRANSPARENT);
                iv_add_music.setBackgroundColor(Color.TRANSPARENT);
                iv_border.setBackgroundColor(Color.TRANSPARENT);
                iv_add_sticker.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                ll_text_edit.setVisibility(View.VISIBLE);
                ll_ratio.setVisibility(View.GONE);
                rv_stickers.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.GONE);
                ll_swipe_hint.setVisibility(View.GONE);
                rv_frame.setVisibility(View.GONE);
                ll_add_music.setVisibility(View.GONE);
                ll_border.setVisibility(View.GONE);
                isTouchDisabled = false;
                for (int i = 0; i < collageViews.size(); i++) {
                    CollageVideoView videoViewI = collageViews.get(i);
                    videoViewI.setDisableTouch(isTouchDisabled);
                }
                break;

            case 3:
                iv_border.setBackgroundColor(context.getResources().getColor(R.color.collage_option_select_bg));
                iv_collage_fram.setBackgroundColor(Color.TRANSPARENT);
                iv_play_odrder.setBackgroundColor(Color.TRANSPARENT);
                iv_swipe.setBackgroundColor(Color.TRANSPARENT);
                iv_aspect_ratio.setBackgroundColor(Color.TRANSPARENT);
                iv_add_music.setBackgroundColor(Color.TRANSPARENT);
                iv_add_sticker.setBackgroundColor(Color.TRANSPARENT);
                iv_add_text.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                ll_ratio.setVisibility(View.GONE);
                rv_stickers.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.GONE);
                ll_swipe_hint.setVisibility(View.GONE);
                rv_frame.setVisibility(View.GONE);
                ll_text_edit.setVisibility(View.GONE);
                ll_add_music.setVisibility(View.GONE);
                ll_border.setVisibility(View.VISIBLE);
                isTouchDisabled = false;
                for (int i = 0; i < collageViews.size(); i++) {
                    CollageVideoView videoViewI = collageViews.get(i);
                    videoViewI.setDisableTouch(isTouchDisabled);
                }


                break;

            case 4:
                iv_collage_fram.setBackgroundColor(context.getResources().getColor(R.color.collage_option_select_bg));
                iv_aspect_ratio.setBackgroundColor(Color.TRANSPARENT);
                iv_play_odrder.setBackgroundColor(Color.TRANSPARENT);
                iv_swipe.setBackgroundColor(Color.TRANSPARENT);
                iv_add_sticker.setBackgroundColor(Color.TRANSPARENT);
                iv_add_music.setBackgroundColor(Color.TRANSPARENT);
                iv_add_text.setBackgroundColor(Color.TRANSPARENT);
                iv_border.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                rv_frame.setVisibility(View.VISIBLE);
                ll_ratio.setVisibility(View.GONE);
                rv_stickers.setVisibility(View.GONE);
                ll_text_edit.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.GONE);
                ll_swipe_hint.setVisibility(View.GONE);
                ll_add_music.setVisibility(View.GONE);
                ll_border.setVisibility(View.GONE);
                isTouchDisabled = false;
                for (int i = 0; i < collageViews.size(); i++) {
                    CollageVideoView videoViewI = collageViews.get(i);
                    videoViewI.setDisableTouch(isTouchDisabled);
                }
                break;

            case 5:
                iv_play_odrder.setBackgroundColor(context.getResources().getColor(R.color.collage_option_select_bg));
                iv_aspect_ratio.setBackgroundColor(Color.TRANSPARENT);
                iv_collage_fram.setBackgroundColor(Color.TRANSPARENT);
                iv_swipe.setBackgroundColor(Color.TRANSPARENT);
                iv_add_sticker.setBackgroundColor(Color.TRANSPARENT);
                iv_add_music.setBackgroundColor(Color.TRANSPARENT);
                iv_add_text.setBackgroundColor(Color.TRANSPARENT);
                iv_border.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                rv_frame.setVisibility(View.GONE);
                ll_ratio.setVisibility(View.GONE);
                rv_stickers.setVisibility(View.GONE);
                ll_text_edit.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.GONE);
                ll_swipe_hint.setVisibility(View.GONE);
                ll_add_music.setVisibility(View.GONE);
                ll_border.setVisibility(View.GONE);
                isTouchDisabled = false;
                for (int i = 0; i < collageViews.size(); i++) {
                    CollageVideoView videoViewI = collageViews.get(i);
                    videoViewI.setDisableTouch(isTouchDisabled);
                }
                break;

            case 6:
                // Leaves isTouchDisabled alone, so the disabled state that onclickSwipe has just
                // set survives.
                iv_swipe.setBackgroundColor(context.getResources().getColor(R.color.collage_option_select_bg));
                iv_aspect_ratio.setBackgroundColor(Color.TRANSPARENT);
                iv_collage_fram.setBackgroundColor(Color.TRANSPARENT);
                iv_play_odrder.setBackgroundColor(Color.TRANSPARENT);
                iv_add_sticker.setBackgroundColor(Color.TRANSPARENT);
                iv_add_music.setBackgroundColor(Color.TRANSPARENT);
                iv_add_text.setBackgroundColor(Color.TRANSPARENT);
                iv_border.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                rv_frame.setVisibility(View.GONE);
                ll_ratio.setVisibility(View.GONE);
                rv_stickers.setVisibility(View.GONE);
                ll_text_edit.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.GONE);
                ll_swipe_hint.setVisibility(View.VISIBLE);
                ll_add_music.setVisibility(View.GONE);
                ll_border.setVisibility(View.GONE);
                break;

            case 7:
                // Used when onclickSwipe re-enables touch: the frame list shows without a
                // highlighted icon.
                iv_swipe.setBackgroundColor(Color.TRANSPARENT);
                iv_aspect_ratio.setBackgroundColor(Color.TRANSPARENT);
                iv_collage_fram.setBackgroundColor(Color.TRANSPARENT);
                iv_play_odrder.setBackgroundColor(Color.TRANSPARENT);
                iv_add_sticker.setBackgroundColor(Color.TRANSPARENT);
                iv_add_music.setBackgroundColor(Color.TRANSPARENT);
                iv_add_text.setBackgroundColor(Color.TRANSPARENT);
                iv_border.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                rv_frame.setVisibility(View.VISIBLE);
                ll_ratio.setVisibility(View.GONE);
                rv_stickers.setVisibility(View.GONE);
                ll_text_edit.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.GONE);
                ll_swipe_hint.setVisibility(View.GONE);
                ll_add_music.setVisibility(View.GONE);
                ll_border.setVisibility(View.GONE);
                isTouchDisabled = false;
                for (int i = 0; i < collageViews.size(); i++) {
                    CollageVideoView videoViewI = collageViews.get(i);
                    videoViewI.setDisableTouch(isTouchDisabled);
                }
                break;

            case 8:
                iv_add_music.setBackgroundColor(context.getResources().getColor(R.color.collage_option_select_bg));
                iv_swipe.setBackgroundColor(Color.TRANSPARENT);
                iv_aspect_ratio.setBackgroundColor(Color.TRANSPARENT);
                iv_collage_fram.setBackgroundColor(Color.TRANSPARENT);
                iv_play_odrder.setBackgroundColor(Color.TRANSPARENT);
                iv_add_sticker.setBackgroundColor(Color.TRANSPARENT);
                iv_add_text.setBackgroundColor(Color.TRANSPARENT);
                iv_border.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                rv_frame.setVisibility(View.GONE);
                ll_ratio.setVisibility(View.GONE);
                rv_stickers.setVisibility(View.GONE);
                ll_text_edit.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.GONE);
                ll_swipe_hint.setVisibility(View.GONE);
                ll_border.setVisibility(View.GONE);
                ll_add_music.setVisibility(View.VISIBLE);
                isTouchDisabled = false;
                for (int i = 0; i < collageViews.size(); i++) {
                    CollageVideoView videoViewI = collageViews.get(i);
                    videoViewI.setDisableTouch(isTouchDisabled);
                }
                break;
            case 9:
                iv_border.setBackgroundColor(context.getResources().getColor(R.color.collage_option_select_bg));
                iv_swipe.setBackgroundColor(Color.TRANSPARENT);
                iv_aspect_ratio.setBackgroundColor(Color.TRANSPARENT);
                iv_collage_fram.setBackgroundColor(Color.TRANSPARENT);
                iv_play_odrder.setBackgroundColor(Color.TRANSPARENT);
                iv_add_sticker.setBackgroundColor(Color.TRANSPARENT);
                iv_add_text.setBackgroundColor(Color.TRANSPARENT);
                iv_add_music.setBackgroundColor(Color.TRANSPARENT);
                iv_fram_color_picker.setBackgroundColor(Color.TRANSPARENT);
                rv_frame.setVisibility(View.GONE);
                ll_ratio.setVisibility(View.GONE);
                rv_stickers.setVisibility(View.GONE);
                ll_text_edit.setVisibility(View.GONE);
                ll_emoji.setVisibility(View.GONE);
                ll_swipe_hint.setVisibility(View.GONE);
                ll_add_music.setVisibility(View.GONE);
                ll_border.setVisibility(View.VISIBLE);
                isTouchDisabled = false;
                for (int i = 0; i < collageViews.size(); i++) {
                    CollageVideoView videoViewI = collageViews.get(i);
                    videoViewI.setDisableTouch(isTouchDisabled);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts every cell at once, the parallel play mode.
     */
    public void startAllVideos() {
        for (int i = 0; i < collageViews.size(); i++) {
            CollageVideoView videoViewI = collageViews.get(i);
            videoViewI.start();
        }
    }

    /**
     * Pauses every cell; the border seek bar calls it before relayout and restarts playback when
     * tracking stops.
     */
    public void pauseAllVideos() {
        for (int i = 0; i < collageViews.size(); i++) {
            CollageVideoView videoViewI = collageViews.get(i);
            videoViewI.pause();
        }
    }

    /**
     * Swaps the two cells' clips: each view gets the other's URI, and the ratio 0 entries exchange
     * videoUrl and videoDuration. Drag state returns to 0. In sequential mode, both views seek back
     * to a first frame and the sequence restarts from cell 0.
     */
    public void swapVideos() {
        Log.e("dragtag 2", "===>>>" + dragFromIndex);
        Log.e("droptag 3", "===>>>" + dragToIndex);
        CollageVideoView videoViewFrom = collageViews.get(dragFromIndex);
        CollageVideoView videoViewTo = collageViews.get(dragToIndex);

        // The URIs are set from the entry before the fields swap, so each view reads the other
        // cell's original path.
        videoViewFrom.setVideoURI(getVideoUri(context,
                new File(currentCollage.details.get(0).details.get(dragToIndex).videoUrl)));
        videoViewTo.setVideoURI(getVideoUri(context,
                new File(currentCollage.details.get(0).details.get(dragFromIndex).videoUrl)));
        String fromPath = currentCollage.details.get(0).details.get(dragFromIndex).videoUrl;
        String toPath = currentCollage.details.get(0).details.get(dragToIndex).videoUrl;
        String fromDuration = currentCollage.details.get(0).details.get(dragFromIndex).videoDuration;
        String toDuration = currentCollage.details.get(0).details.get(dragToIndex).videoDuration;
        Log.e("drag", "===>>>" + fromPath + "====>>>" + toPath);

        // The cell objects are changed in place, so the paths and durations that the save code
        // reads move with the clips.
        CollageData.CollageVideo fromCell = currentCollage.details.get(0).details.get(dragFromIndex);
        fromCell.videoUrl = toPath;
        fromCell.videoDuration = toDuration;
        CollageData.CollageVideo toCell = currentCollage.details.get(0).details.get(dragToIndex);
        toCell.videoUrl = fromPath;
        toCell.videoDuration = fromDuration;
        currentCollage.details.get(0).details.set(dragFromIndex, fromCell);
        currentCollage.details.get(0).details.set(dragToIndex, toCell);

        Log.e("final", "===>>>");

        isDragging = false;
        // Drag state 0 and dragFromIndex -1 let the next touch pick a new source.
        CollageVideoView.dragState = 0;
        dragFromIndex = -1;
        if (isPlayOrder) {
            startAllVideos();

        } else {
            videoViewFrom.seekTo(1);
            videoViewTo.seekTo(1);
            playInOrder();
        }

    }

    /**
     * Two-step swap: a touch whose countSelected is not 1 records the source cell and sets
     * dragState 1, and a later touch with countSelected 1 on a different cell becomes the target
     * and swaps. Touching cell 2 and then cell 0 with count 1 trades clips 2 and 0. A touch on the
     * cell already held as source is ignored.
     */
    public void handleDragTouch(int position, int countSelected) {
        Log.e("pos", "===>>>" + position + "touch countSelected====>>>>" + countSelected);
        if (dragFromIndex != position) {
            if (countSelected == 1) {

                dragToIndex = position;
                swapVideos();
            } else {
                dragFromIndex = position;
                CollageVideoView.dragState = 1;
            }
        }
    }

    /**
     * Builds and filters the templates off the main thread, then shows the first match and fills
     * the frame list. It starts in onCreate before ratioList and collageViews exist; this works
     * because onPostExecute is posted to the main thread and cannot run until onCreate returns.
     */
    public class LoadCollageTask extends AsyncTask<Void, Void, ArrayList<CollageData.CollageItem>> {

        /**
         * Keeps templates whose squareNum equals the clip count: 2 clips keep templates 1 and 7, 3
         * clips keep seven, 4 clips keep six. Any other count leaves collageLayouts empty, and
         * loadCollage(0) then fails on its first lookup.
         */
        protected ArrayList<CollageData.CollageItem> buildCollageList(Void... voids) {
            ArrayList<CollageData.CollageItem> collageList = new ArrayList<>();
            collageLayouts = new ArrayList<>();
            collageList = buildCollageLayouts();

            for (int i = 0; i < collageList.size(); i++) {
                Log.e("detailBeens1.SqureNum", "=====>>>>" + collageList.get(i).squareNum);
                if (collageList.get(i).squareNum == videoList.size()) {
                    collageLayouts.add(collageList.get(i));
                    Log.e("videoCollageList", "=====>>>>" + collageLayouts.size());
                }
            }
            return collageLayouts;
        }

        /**
         * Shows template 0 of the filtered list, then replaces topDefault, which loadCollage has
         * just reset to 4, with the first cell's top margin in pixels: 8 / 1.5 / 1.139 * 3 = 14 at
         * density 3.
         */
        protected void showCollageList(ArrayList<CollageData.CollageItem> imageCollageList) {
            super.onPostExecute(imageCollageList);
            loadCollage(0);
            topDefault = (int) ((((double) currentCollage.details.get(collagePosition).details.get(0).topMargin / 1.5) / 1.139) * density);
            Log.e("top_default", "===>>>" + topDefault);

            // The adapter gets the filtered list, so its positions match the index that
            // loadCollage takes.
            VideocollageListAdapter collageAdapter = new VideocollageListAdapter(context, collageLayouts);
            rv_frame.setAdapter(collageAdapter);
        }


        @Override
        protected ArrayList<CollageData.CollageItem> doInBackground(Void... voids) {
            return buildCollageList(voids);
        }

        @Override
        protected void onPostExecute(ArrayList<CollageData.CollageItem> collageItems) {

            showCollageList(collageItems);
        }
    }

    /**
     * Shows the non-cancelable save dialog, sets the progress maximum and starts the FFmpeg
     * command for the current play mode; the FFmpeg callbacks, not this task, finish the save.
     */
    private class SaveVideoTask extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is built when onClickNext creates the task, so the FFmpeg callbacks and
         * onVideoSaved find saveDialog, saveProgressBar and the title already in place.
         */
        public SaveVideoTask() {
            saveDialog = new Dialog(context);
            saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            saveDialog.setContentView(R.layout.dialog_save_video);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            FrameLayout fl_adplaceholder = (FrameLayout) saveDialog.findViewById(R.id.fl_adplaceholder);
            closeDialogButton = (ImageView) saveDialog.findViewById(R.id.iv_close_dialog);
            saveTitleView = (MyTextView) saveDialog.findViewById(R.id.tv_title);
            saveTitleView.setText("Save Your collage");
            saveProgressBar = (ProgressBar) saveDialog.findViewById(R.id.pb_load);
            saveProgressBar.setIndeterminate(false);
            // A native ad loads into the dialog's placeholder while the merge runs.
            AdLoader.loadConfiguredNative(fl_adplaceholder, VideoCollageEditActivity.this, adConfig);

            saveDialog.setCancelable(false);
            saveDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Parallel mode: the progress maximum is one clip's duration in milliseconds, that of
            // the clip at longestIndex after the loop, read through MediaPlayer;
            // createCollageCommand then builds the graph.
            if (isPlayOrder) {
                totalDurationMs = 0;

                int longestIndex = 0;
                int videoTime = 0;
                int timeGreater = 0;
                for (int i = 0; i < currentCollage.details.get(0).details.size(); i++) {
                    videoTime = Integer.parseInt(currentCollage.details.get(0).details.get(i).videoDuration.replace("00:", ""));
                    if (i != currentCollage.details.get(0).details.size() - 1) {
                        if (videoTime < (Integer.parseInt(currentCollage.details.get(0).details.get(i + 1).videoDuration.replace("00:", "")))) {
                            timeGreater = Integer.parseInt(currentCollage.details.get(0).details.get(i + 1).videoDuration.replace("00:", ""));
                            longestIndex = i + 1;
                        } else {
                            timeGreater = 0;
                            longestIndex = 0;
                        }
                    } else {
                        timeGreater = 0;
                        longestIndex = 0;
                    }
                }

                MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(new File(currentCollage.details.get(0).details.get(longestIndex).videoUrl)));
                totalDurationMs = player.getDuration();

                createCollageCommand();
            } else {

                // Sequential mode: the maximum is the sum of every clip's duration in
                // milliseconds, the length of the shifted output.
                totalDurationMs = 0;
                for (int i = 0; i < currentCollage.details.get(0).details.size(); i++) {
                    MediaPlayer player = MediaPlayer.create(context, Uri.fromFile(new File(currentCollage.details.get(0).details.get(i).videoUrl)));
                    totalDurationMs += player.getDuration();
                }


                createOrderedCollageCommand();
            }

            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The dialog fills the width and wraps its height, and is shown before doInBackground
            // begins.
            saveDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            saveDialog.show();
        }
    }


    /**
     * Ends a save. It deletes the intermediates, swaps the progress bar for a close button that
     * leads to an ad or home, and registers finalVideoPath with MediaStore, duration included,
     * before asking the scanner to index it.
     */
    public void onVideoSaved() {
        File collageVideoPath = new File(outputPath);
        File collageBgPath = new File(lastImagePath);
        // String.valueOf turns a null musicPath into "null"; that File is deleted only when
        // isMerged is true, which requires a non-null musicPath.
        File musicPathFile = new File(String.valueOf(musicPath));
        File collageFrameFolder = new File(Environment.getExternalStorageDirectory() + AppConstants.collageBgFolder, AppConstants.videoBackgroundFileName);
        // After a music pass the silent merge is no longer needed, and a trimmed music copy goes
        // with it.
        if (isMerged == true) {
            if (collageVideoPath.exists()) {
                collageVideoPath.delete();
                Log.e("isVideoDelete", "=====>>>>>");
            }
            if (isTrimmed) {
                musicPathFile.delete();
                Log.e("isTrim", "=====>>>>> yes");
            }
        }

        // The sticker overlay and background PNGs were only inputs to the merge.
        if (collageBgPath.exists()) {
            collageBgPath.delete();
            Log.e("Collage_file", "=====>>>>>delete");
        }

        if (collageFrameFolder.exists()) {
            collageFrameFolder.delete();
            Log.e("Collage_bg", "=====>>>>>delete");
        }

        saveProgressBar.setVisibility(View.GONE);
        closeDialogButton.setVisibility(View.VISIBLE);
        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
                adShown = false;
                // Without a network no ad can show, so the user goes home at once.
                if (AdLoader.isNetworkAvailable(VideoCollageEditActivity.this)) {

                    showInterstitialAd();
                } else {
                    goToHome();
                }
            }
        });

        // DATA holds the final path; DURATION is read in milliseconds by creating a MediaPlayer on
        // that file.
        ContentValues values =
                new ContentValues(3);
        values.put(MediaStore.Video.Media.TITLE, "movie_video_audio2");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
        values.put(MediaStore.MediaColumns.DATA, finalVideoPath);
        values.put(MediaStore.Video.Media.DURATION, MediaPlayer.create(context, Uri.fromFile(new File(finalVideoPath))).getDuration());

        Uri uri =
                getContentResolver()
                        .insert
                                (MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // The scan broadcast carries the Uri of the row just inserted.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

    }

    /**
     * Returns to FirstLoadActivity on its first pager page with "loadmyvideo" set, clearing the
     * activities above it, and closes this editor.
     */
    public void goToHome() {
        Intent intent = new Intent(VideoCollageEditActivity.this, FirstLoadActivity.class);
        intent.putExtra("loadmyvideo", true);
        intent.putExtra(AppConstants.extraPagerType, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Prepares the save interstitial from the full-save setting when the network is up and the
     * setting isn't empty. Ids starting with "ca-app-pub-" load a Google Mobile Ads interstitial,
     * "CUSTOM" and "ALTERNATIVE" load nothing here, and any other value is used as an AppLovin
     * zone id. Closing either network's ad goes home.
     */
    public void loadAds() {
        if (AdLoader.isNetworkAvailable(this) && adConfig.getFullSave() != null && adConfig.getFullSave().length() > 0) {
            if (adConfig.getFullSave().startsWith("ca-app-pub-")) {

                admobInterstitial = new InterstitialAd(this);
                admobInterstitial.setAdUnitId(adConfig.getFullSave());
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build();
                admobInterstitial.loadAd(adRequest);
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // After closing, a new ad is requested so an interstitial is loaded for a
                        // later show.
                        super.onAdClosed();
                        goToHome();
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.device_test_id)).build();
                        admobInterstitial.loadAd(adRequest);
                    }
                });

            } else if (!adConfig.getFullSave().equalsIgnoreCase("CUSTOM") && !adConfig.getFullSave().equalsIgnoreCase("ALTERNATIVE")) {
                appLovinInterstitial = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
                AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAdForZoneId(adConfig.getFullSave(), new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        // Stored so showInterstitialAd can tell that an AppLovin ad is ready.
                        VideoCollageEditActivity.this.appLovinAd = appLovinAd;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {

                    }
                });
                appLovinInterstitial.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd appLovinAd) {

                    }

                    @Override
                    public void adHidden(AppLovinAd appLovinAd) {
                        goToHome();
                    }
                });
            }
        }
    }

    /**
     * Shows the first ad source that is ready: a loaded Google interstitial, then a received
     * AppLovin ad, else the in-app AdsDialogFragment for "CUSTOM" or any other non-empty setting;
     * an empty setting goes straight home. Every path ends in goToHome when the ad closes.
     */
    public void showInterstitialAd() {
        Log.e("showAds", "---------------showAds-----------");

        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else if (appLovinAd != null) {
            appLovinInterstitial.showAndRender(appLovinAd);
        } else {

            if (adConfig.getFullSave().equalsIgnoreCase("CUSTOM")) {
                // A finishing activity can't host the fragment, so the method returns without
                // showing one.
                if (isFinishing()) {
                    return;
                }
                android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction().commitAllowingStateLoss();
                AdsDialogFragment ad = new AdsDialogFragment();
                ad.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                    @Override
                    public void onClose() {
                        goToHome();
                    }
                });
                ad.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
                ad.show(fm, "hello");
            } else {
                if (TextUtils.isEmpty(adConfig.getFullSave())) {
                    goToHome();
                } else {
                    if (isFinishing()) {
                        return;
                    }

                    android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().commitAllowingStateLoss();
                    AdsDialogFragment ad = new AdsDialogFragment();
                    ad.setOnAdsCloseListener(new AdsDialogFragment.OnAdsCloseListener() {
                        @Override
                        public void onClose() {
                            goToHome();
                        }
                    });
                    ad.setStyle(AdsDialogFragment.STYLE_NO_FRAME, 0);
                    ad.show(fm, "hello");
                }
            }

        }
    }


    /**
     * Order matters: views are bound and density read before any sizing, and videoList is parsed
     * before LoadCollageTask starts. ratioList and collageViews are created later in this method,
     * yet before the task's onPostExecute can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_collage_edit);
        ButterKnife.bind(this);
        context = this;

        adConfig = new AppPreferences(context);
        density = this.getResources().getDisplayMetrics().density;

        // Ads start loading early so one may be ready when the save dialog closes.
        loadAds();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Screen size in dp: 1080 px at density 3 gives 360 dp.
        screenHeightDp = outMetrics.heightPixels / density;
        screenWidthDp = outMetrics.widthPixels / density;

        Log.e("VideoCollageEditActivity", "-----VideoCollageEditActivity-----------");

        Log.e("dpWidth", "====>>>>" + screenWidthDp + ",dpHeight==>>>" + screenHeightDp);
        videoListJson = getIntent().getStringExtra("videolist");
        collagePosition = getIntent().getIntExtra("collageposition", 0);
        Gson gson = new Gson();
        // Gson returns null for a missing extra, so the size log below needs the "videolist" extra
        // to be present.
        videoList = gson.fromJson(videoListJson, new TypeToken<ArrayList<VideoEntry>>() {
        }.getType());
        Log.e("videoList", "size===>>>" + videoList.size());
        // Cell touches reach handleDragTouch through this listener, which loadCollage registers on
        // CollageVideoView.
        dragListener = new CollageVideoView.DragInterface() {
            public void onDragTouch(int index, int countSelected) {
                Log.e("enableDragListener", "=====>>>>");
                handleDragTouch(index, countSelected);
            }
        };

        new LoadCollageTask().execute();


        rv_stickers.setLayoutManager(new GridLayoutManager(VideoCollageEditActivity.this, 4));


        rv_ratio.setLayoutManager(new LinearLayoutManager(VideoCollageEditActivity.this, LinearLayoutManager.HORIZONTAL, false));

        rv_style.setLayoutManager(new LinearLayoutManager(VideoCollageEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rv_frame.setLayoutManager(new LinearLayoutManager(VideoCollageEditActivity.this, LinearLayoutManager.HORIZONTAL, false));

        initRatioList();
        collageViews = new ArrayList<>();


        setupTextSizeSeekBar();
        loadFfmpeg();


        // Sticker handles for delete, scale and flip, each with its own event handler.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        StickerIcon deleteIcon = new StickerIcon(drawable, 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        Drawable zoomDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        StickerIcon zoomIcon = new StickerIcon(zoomDrawable, 3);
        zoomIcon.setIconEvent(new StickerGestureHandler());
        Drawable flipDrawable = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        StickerIcon flipIcon = new StickerIcon(flipDrawable, 1);
        flipIcon.setIconEvent(new FlipIconEvent());

        sticker_view.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        sticker_view.setOnStickerViewListener(new StickerView.StickerViewListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d(logTag, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {

                // Only text stickers open the editor: the tapped one is loaded into the text
                // panel, and editingSticker makes the next commit rewrite it.
                if (sticker instanceof TextSticker) {
                    selectedSticker = sticker;
                    editingSticker = true;
                    loadTextSticker(selectedSticker);
                }
                Log.d(logTag, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d(logTag, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d(logTag, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchUp(Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d(logTag, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d(logTag, "onStickerFlipped");
            }

            @Override
            public void onDoubleTapped(Sticker sticker) {
                Log.d(logTag, "onDoubleTapped: double tap will be with two click");
            }
        });

        smileStickers = getResources().obtainTypedArray(R.array.sticker_smile_emoji);
        foodStickers = getResources().obtainTypedArray(R.array.sticker_food_emoji);
        animalStickers = getResources().obtainTypedArray(R.array.sticker_animal_emoji);

        // Tapping a sticker in a tab adds that resource to the canvas as a DrawableSticker.
        stickerSelectListener = new IndexListener() {
            @Override
            public void onIndexChanged(int imageRes) {
                Drawable drawable = ContextCompat.getDrawable(context, imageRes);
                sticker_view.addDrawableSticker(new DrawableSticker(drawable));
            }
        };
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeightPx = displaymetrics.heightPixels;

        Log.e("device height", "--------------====>>>>" + screenHeightPx);

        // Dragging the border bar pauses playback and relays out every cell with the new border
        // before storing it; releasing the bar restarts playback in the current mode.
        sb_border.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Log.e("top_default", "===>>>" + progress);
                pauseAllVideos();
                applyRatio(ratioList.get(ratioIndex), progress);
                borderSize = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlayOrder == true) {
                    startAllVideos();
                } else {
                    playInOrder();
                }
            }
        });
        // The border colour bar tints the frame drawable with SRC_ATOP, paints rl_main and keeps
        // the colour as canvasColor for the saved background.
        csb_border.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                canvasColor = color;
                Drawable drawable = context.getResources().getDrawable(currentCollage.collageUrl);
                drawable.setColorFilter(new
                        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                sticker_view.setBackgroundDrawable(drawable);
                rl_main.setBackgroundColor(color);
            }
        });


        // The text colour affects only the field until onClickEditText applies it to a sticker.
        csb_text_color.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int position, int value, int color) {
                textColor = color;
                applyTextColor(textColor);
            }
        });

    }

    /**
     * Loads a font from assets by file name, such as one of fontNames, previews it on et_text and
     * keeps it in typeface for the next sticker commit.
     */
    public void setTypefaceFromAsset(String typefaceName) {
        typeface = Typeface.createFromAsset(getAssets(), typefaceName);

        et_text.setTypeface(typeface);
    }

    /**
     * Copies a text sticker's text and colour into the editor and opens the text panel; the caller
     * has already checked that it is a TextSticker.
     */
    public void loadTextSticker(Sticker sticker) {
        et_text.setText(((TextSticker) sticker).getText().toString());
        et_text.setTextColor(((TextSticker) sticker).getTextColor());
        showOptionPanel(2);
    }

    /**
     * Marks the child of ll_ratio whose position equals ratioIndex; children that aren't
     * MyTextView still count towards positions, so the highlight matches the chosen ratio only
     * when the ratio views sit in ll_ratio in ratioList order.
     */
    public void highlightRatioOption() {
        for (int i = 0; i < ll_ratio.getChildCount(); i++) {
            View v = ll_ratio.getChildAt(i);
            if (v instanceof MyTextView) {

                if (i == ratioIndex) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.fram_select));
                } else {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Highlights one of the three emoji tabs, 1 smile, 2 animal, 3 food; other values change
     * nothing.
     */
    public void highlightStickerTab(int selectedIndex) {
        switch (selectedIndex) {
            case 1:
                iv_smile.setBackgroundColor(context.getResources().getColor(R.color.sticker_select));
                iv_animal.setBackgroundColor(Color.TRANSPARENT);
                iv_food.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                iv_animal.setBackgroundColor(context.getResources().getColor(R.color.sticker_select));
                iv_smile.setBackgroundColor(Color.TRANSPARENT);
                iv_food.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 3:
                iv_food.setBackgroundColor(context.getResources().getColor(R.color.sticker_select));
                iv_smile.setBackgroundColor(Color.TRANSPARENT);
                iv_animal.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 300 replaces the clip at swapIndex on the ratio 0 entry and takes "videosize" as
        // its duration string. Request 105 brings music: it replaces the song before and starts
        // playing in a loop at once, and musicPath is what the save mixes in later.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            String filePath = data.getStringExtra("videopath");
            String videoLengthString = data.getStringExtra("videosize");

            // The chosen clip's thumbnail is shown through Glide before entry 0 records its path
            // and duration.
            Glide.with(context).load("file://" + filePath).dontAnimate().into(imageView);
            currentCollage.details.get(0).details.get(swapIndex).videoUrl = filePath;
            currentCollage.details.get(0).details.get(swapIndex).videoDuration = videoLengthString;
        } else if (requestCode == 105 && resultCode == RESULT_OK) {
            Log.e("onActivityResult", "=====>>>>");
            musicPath = data.getStringExtra("music_path");
            String music_name = data.getStringExtra("music_name");
            isTrimmed = data.getBooleanExtra("isTrim", false);
            try {
                // Releasing the previous player first keeps only one music preview running.
                if (musicPlayer != null) {
                    musicPlayer.release();
                }
                musicPlayer = new MediaPlayer();
                musicPlayer.setDataSource(musicPath);
                musicPlayer.setLooping(true);
                // prepare is synchronous, so start can follow at once; a bad file lands in the
                // IOException catch.
                musicPlayer.prepare();
                musicPlayer.start();
                iv_music_play.setImageResource(R.drawable.ic_pause);
                tv_music_name.setText("" + music_name);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            Log.e("select music path", "=====>>>>" + musicPath);
        }
    }


    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Removes the cells from rl_main before finishing.
     */
    @Override
    public void onBackPressed() {

        rl_main.removeAllViews();
        finish();

    }


    /**
     * Toggles the frame list: hides it when shown, otherwise opens it as option 4.
     */
    @OnClick(R.id.iv_collage_fram)
    public void onClickCollageFram() {
        if (rv_frame.isShown()) {
            rv_frame.setVisibility(View.GONE);
        } else {
            showOptionPanel(4);
        }
    }

    /**
     * Toggles touch on every cell. Disabling shows option 6, which leaves the flag alone; enabling
     * shows option 7, which also sets it false. The panel call sits inside the loop, so with no
     * cells no panel changes.
     */
    @OnClick(R.id.iv_swipe)
    public void onclickSwipe() {

        if (isTouchDisabled == true) {
            isTouchDisabled = false;
            for (int i = 0; i < collageViews.size(); i++) {
                CollageVideoView videoViewI = collageViews.get(i);
                videoViewI.setDisableTouch(isTouchDisabled);
                showOptionPanel(7);
            }
        } else {
            isTouchDisabled = true;
            for (int i = 0; i < collageViews.size(); i++) {
                CollageVideoView videoViewI = collageViews.get(i);
                videoViewI.setDisableTouch(isTouchDisabled);
                showOptionPanel(6);
            }
        }
    }

    /**
     * Switches play mode and rebuilds the current template, which resets the ratio to 1:1. The
     * border goes back to 0, and setProgress fires the border listener when the value changes,
     * relaying out the cells at border 0.
     */
    @OnClick(R.id.iv_play_odrder)
    public void onPlayOrder() {
        Log.e("selectratioPos", "========>>>>" + ratioIndex);
        if (isPlayOrder == true) {
            isPlayOrder = false;
            loadCollage(collageIndex);
            iv_play_odrder.setImageResource(R.drawable.ic_collage_playall);
        } else {
            isPlayOrder = true;
            loadCollage(collageIndex);
            iv_play_odrder.setImageResource(R.drawable.ic_collage_playorder);
        }
        showOptionPanel(5);
        borderSize = 0;
        sb_border.setProgress(borderSize);


    }


    /**
     * Toggles the ratio panel, opening it as option 0.
     */
    @OnClick(R.id.iv_aspect_ratio)
    public void onClickAspectRatioMenu() {
        if (ll_ratio.isShown()) {
            ll_ratio.setVisibility(View.GONE);
        } else {
            showOptionPanel(0);
        }
    }

    /**
     * Each ratio view's tag is its ratioList index; ratioIndex is set first because applyRatio
     * reads the field.
     */
    @OnClick({R.id.tv_ratio_1_1, R.id.tv_ratio_4_5, R.id.tv_ratio_9_16, R.id.tv_ratio_16_9})
    public void onClickRatio(MyTextView view) {
        ratioIndex = Integer.parseInt(view.getTag().toString());
        applyRatio(ratioList.get(Integer.parseInt(view.getTag().toString())), borderSize);
        highlightRatioOption();
    }


    /**
     * Opens the sticker panel on the smile tab.
     */
    @OnClick(R.id.iv_add_sticker)
    public void onClickSticker() {
        onClickSmile();
        showOptionPanel(1);
    }

    /**
     * Toggles the text panel; opening it empties the field and clears editingSticker, so the next
     * commit adds a new sticker.
     */
    @OnClick(R.id.iv_add_text)
    public void onClickAddText() {
        if (ll_text_edit.isShown()) {
            onClickTextEditClose();
        } else {
            et_text.setText("");
            editingSticker = false;
            showOptionPanel(2);
        }
    }


    /**
     * Clears the label and releases the preview player, setting it to null so later taps see no
     * player.
     */
    @OnClick(R.id.iv_music_delete)
    public void onClickMusicDelete() {
        tv_music_name.setText("Please Select Video");
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
            iv_music_play.setImageResource(R.drawable.ic_white_play);
        }
    }

    /**
     * Toggles the music panel, opening it as option 8.
     */
    @OnClick(R.id.iv_add_music)
    public void onClickMusic() {
        if (ll_add_music.isShown()) {
            ll_add_music.setVisibility(View.GONE);
        } else {
            showOptionPanel(8);
        }
    }

    @OnClick(R.id.iv_border)
    public void onclickBorder() {
        showOptionPanel(9);
    }

    /**
     * Toggles the music preview and its icon; with no player it does nothing.
     */
    @OnClick(R.id.iv_music_play)
    public void onClickMusicplay() {
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                iv_music_play.setImageResource(R.drawable.ic_white_play);
                musicPlayer.pause();

            } else {
                iv_music_play.setImageResource(R.drawable.ic_pause);
                musicPlayer.start();
            }
        }
    }

    /**
     * Shows or hides the text colour bar.
     */
    @OnClick(R.id.iv_fram_color_picker)
    public void onClickColorPicker() {
        if (ll_text_color_picker.isShown()) {
            ll_text_color_picker.setVisibility(View.GONE);
        } else {
            ll_text_color_picker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the music picker with the collage flag; its result comes back as request 105.
     */
    @OnClick(R.id.iv_add_music)
    public void onClickAddMusic() {
        Intent intent = new Intent(context, CollageMusicAlbumActivity.class);
        intent.putExtra(AppConstants.extraFlag, AppConstants.collageExtraKey);
        startActivityForResult(intent, 105);
    }

    /**
     * Smile tab: highlights it and shows its stickers; the animal and food tabs below work the
     * same way with their own arrays.
     */
    @OnClick(R.id.iv_smile)
    public void onClickSmile() {
        highlightStickerTab(1);

        stickerAdapter = new StickerListAdapter(context, smileStickers, stickerSelectListener);
        rv_stickers.setAdapter(stickerAdapter);
    }

    @OnClick(R.id.iv_animal)
    public void onClickAnimal() {
        highlightStickerTab(2);
        stickerAdapter = new StickerListAdapter(context, animalStickers, stickerSelectListener);
        rv_stickers.setAdapter(stickerAdapter);
    }

    @OnClick(R.id.iv_food)
    public void onClickFood() {
        highlightStickerTab(3);
        stickerAdapter = new StickerListAdapter(context, foodStickers, stickerSelectListener);
        rv_stickers.setAdapter(stickerAdapter);
    }

    /**
     * Opens the border panel and a colour wheel. Choosing a colour previews it on the frame and
     * rl_main, and OK commits it to the canvas.
     */
    @OnClick(R.id.iv_color)
    public void onClickColor() {
        showOptionPanel(3);
        int initialValue = Color.BLUE;

        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(context)
                .setTitle("Choose color")
                .initialColor(initialValue)
                .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        Drawable drawable = context.getResources().getDrawable(currentCollage.collageUrl);
                        drawable.setColorFilter(new
                                PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP));
                        sticker_view.setBackgroundDrawable(drawable);
                        // Stored as the decimal string of the colour int; opaque black gives
                        // "-16777216".
                        canvasColorHex = String.valueOf(selectedColor);
                        rl_main.setBackgroundColor(selectedColor);
                        Log.e("onColorSelected", "======>>>>" + selectedColor);

                    }
                })
                .setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // OK paints v_canvas, the view that onClickNext captures as the output
                        // background, and keeps the colour as canvasColor, which onClickNext paints.
                        v_canvas.setBackgroundColor(selectedColor);
                        canvasColor = selectedColor;
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Starts a save. It fixes the output height, writes the background and sticker PNGs, stores
     * each cell's FFmpeg scale and crop in entry 0 from the video view's current fit and pan,
     * pauses the music and runs SaveVideoTask.
     */
    @OnClick(R.id.iv_next)
    public void onClickNext() {
        // preview heights map to output heights for a 540 px wide video
        if (canvasHeight == 316) {
            // Mapped values 540, 678, 960 and 304 match none of these cases, so a second tap
            // leaves the height as it is.
            canvasHeight = 540;
        } else if (canvasHeight == 394) {
            canvasHeight = 678;
        } else if (canvasHeight == 562) {
            canvasHeight = 960;
        } else if (canvasHeight == 254) {
            canvasHeight = 304;
        }

        // The canvas is painted before its drawing cache is read, so the PNG carries the current
        // colour.
        v_canvas.setBackgroundColor(canvasColor);
        v_canvas.setDrawingCacheEnabled(true);
        Bitmap bitmap = v_canvas.getDrawingCache();

        BitmapFactory.decodeResource(this.getResources(), R.drawable.black_background);

        final String fName = AppConstants.videoBackgroundFileName;

        File root = Environment.getExternalStorageDirectory();
        File saveBgDir = new File(root.getAbsolutePath() + AppConstants.collageBgFolder);
        saveBgDir.mkdirs();


        File saveBg1Dir = new File(root.getAbsolutePath() + AppConstants.collageBg1Folder);
        saveBg1Dir.mkdirs();


        File bgimageFile = new File(root.getAbsolutePath() + AppConstants.collageBgFolder, fName);

        Log.e("bgimageFile", "====>>>>" + bgimageFile.getAbsolutePath());

        // An existing background file is kept; onVideoSaved deletes it after each save, so the
        // next save writes a fresh one.
        if (!bgimageFile.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(bgimageFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // The sticker layer is named by the current time in milliseconds and rendered at the
        // output size, 540 x canvasHeight.
        final String filename = String.format("%d.png", System.currentTimeMillis());
        File outputFile = new File(saveBgDir, filename);

        sticker_view.saveToFile(outputFile, 540, canvasHeight);
        // The builders add this path as their last input.
        currentCollage.imageUrl = outputFile.getAbsolutePath();


        // Child i of rl_main is cell i, because loadCollage added the containers in order.
        for (int i = 0; i < rl_main.getChildCount(); i++) {

            if (rl_main.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) rl_main.getChildAt(i);
                if (relativeLayout.getChildAt(0) instanceof CollageVideoView) {
                    Log.e("countSelected", "=====>>>>");


                    CollageVideoView videoView = (CollageVideoView) relativeLayout.getChildAt(0);

                    // Portrait clip: cells whose height is none of the four preview constants take
                    // the cell width. A cell narrower than it is tall then gets a height from the
                    // view's pixel width; otherwise the height is -1, which keeps the aspect.
                    if (videoView.getVideoWidth() <= videoView.getVideoHeight()) {
                        if (videoView.getVideoWidth() < videoView.getVideoHeight()) {
                            if (currentCollage.details.get(ratioIndex).details.get(i).height != AppConstants.previewWidthSmall && currentCollage.details.get(ratioIndex).details.get(i).height != AppConstants.previewWidthMedium && currentCollage.details.get(ratioIndex).details.get(i).height != AppConstants.previewWidthLarge && currentCollage.details.get(ratioIndex).details.get(i).height != AppConstants.previewWidthXs) {
                                currentCollage.details.get(0).details.get(i).scaleW = currentCollage.details.get(ratioIndex).details.get(i).width;
                                Log.e("jjjjjwidth", "===>>>" + currentCollage.details.get(0).details.get(i).scaleW);
                                Log.e("jjjjjheight", "===>>>" + currentCollage.details.get(ratioIndex).details.get(i).height);
                                if (currentCollage.details.get(0).details.get(i).scaleW < currentCollage.details.get(ratioIndex).details.get(i).height) {
                                    // A view 600 px wide in 4:5 gives 600 * 1.5 * 1.134 + 47 =
                                    // 1067.
                                    currentCollage.details.get(0).details.get(i).scaleH = (int) (videoView.getWidth() * 1.5 * 1.134 + ratioList.get(ratioIndex).heightDiff);
                                } else {
                                    currentCollage.details.get(0).details.get(i).scaleH = -1;

                                }

                            } else {
                                // Cells with one of those heights take the cell height, and the
                                // width from computeWidthLimit, except a 304-high cell, which
                                // takes 304 as its width.
                                if (currentCollage.details.get(ratioIndex).details.get(i).height != 304) {
                                    currentCollage.details.get(0).details.get(i).scaleW = computeWidthLimit(videoView, currentCollage.details.get(ratioIndex).details.get(i));
                                } else {
                                    currentCollage.details.get(0).details.get(i).scaleW = currentCollage.details.get(ratioIndex).details.get(i).height;
                                }
                                currentCollage.details.get(0).details.get(i).scaleH = currentCollage.details.get(ratioIndex).details.get(i).height;
                            }

                        } else if (videoView.getVideoWidth() == videoView.getVideoHeight()) {
                            // Square clip: the branch depends on how fitWidth compares with
                            // fitHeight on the view.
                            if (videoView.fitWidth >= videoView.fitHeight) {
                                if (videoView.fitWidth > videoView.fitHeight) {
                                    currentCollage.details.get(0).details.get(i).scaleW = currentCollage.details.get(ratioIndex).details.get(i).width;
                                    currentCollage.details.get(0).details.get(i).scaleH = (int) (videoView.fitSize / 1.134);
                                } else {
                                    currentCollage.details.get(0).details.get(i).scaleW = currentCollage.details.get(ratioIndex).details.get(i).width;
                                    currentCollage.details.get(0).details.get(i).scaleH = computeHeightLimit(videoView, currentCollage.details.get(ratioIndex).details.get(i));
                                }
                            } else {
                                currentCollage.details.get(0).details.get(i).scaleW = videoView.fitHeight;
                                currentCollage.details.get(0).details.get(i).scaleH = currentCollage.details.get(ratioIndex).details.get(i).height;
                            }
                        }
                    } else if (videoView.fitWidth == 536) {
                        // Landscape clip with a fitWidth of 536: it keeps the cell width and gets
                        // its height from computeHeightLimit.
                        int scaledHeight = computeHeightLimit(videoView, currentCollage.details.get(ratioIndex).details.get(i));
                        currentCollage.details.get(0).details.get(i).scaleW = currentCollage.details.get(ratioIndex).details.get(i).width;
                        currentCollage.details.get(0).details.get(i).scaleH = scaledHeight;
                    } else {
                        // Other landscape clips take the cell height and get their width from
                        // computeWidthLimit.
                        currentCollage.details.get(0).details.get(i).scaleW = computeWidthLimit(videoView, currentCollage.details.get(ratioIndex).details.get(i));
                        currentCollage.details.get(0).details.get(i).scaleH = currentCollage.details.get(ratioIndex).details.get(i).height;
                    }

                    Log.e("final video width", "==" + i + "===>>" + currentCollage.details.get(0).details.get(i).scaleW);
                    Log.e("final video height", "==" + i + "===>>" + currentCollage.details.get(0).details.get(i).scaleH);
                    // Pan to crop: a zero position means no offset; otherwise the view's position
                    // is mapped from clip pixels to the scaled frame, using the width the scale
                    // will produce when scaleW is -1.
                    if (videoView.getRealPositionX() == 0) {
                        currentCollage.details.get(0).details.get(i).cropX = 0;
                    } else {
                        int ratioWidthByHeight = currentCollage.details.get(0).details.get(i).scaleW == -1 ? ((videoView.getVideoWidth()) * (currentCollage.details.get(ratioIndex).details.get(i).height) / (videoView.getVideoHeight())) : currentCollage.details.get(0).details.get(i).scaleW;
                        // A 1920 x 1080 clip in a 524-high cell with scaleW -1 scales to 931 wide,
                        // so a position of 960 becomes 960 * 931 / 1920 = 465.
                        currentCollage.details.get(0).details.get(i).cropX = (int) (videoView.getRealPositionX() * ratioWidthByHeight) / videoView.getVideoWidth();
                        Log.e("crop_x", "====>>>>" + currentCollage.details.get(0).details.get(i).cropX);
                    }
                    if (videoView.getRealPositionY() == 0) {
                        currentCollage.details.get(0).details.get(i).cropY = 0;
                    } else {
                        int ratioHeightByWidth = currentCollage.details.get(0).details.get(i).scaleH == -1 ? ((videoView.getVideoHeight()) * (currentCollage.details.get(ratioIndex).details.get(i).width) / (videoView.getVideoWidth())) : currentCollage.details.get(0).details.get(i).scaleH;
                        // Same mapping vertically; a scaleH of -1 uses the height the clip reaches
                        // at the cell width.
                        currentCollage.details.get(0).details.get(i).cropY = (int) (ratioHeightByWidth * videoView.getRealPositionY()) / videoView.getVideoHeight();
                    }

                }
            }
        }
        // The music preview is paused so it doesn't keep playing during the save.
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        SaveVideoTask saveVideoTask = new SaveVideoTask();
        saveVideoTask.execute();
    }

    /**
     * Closes the text panel and resets the field, size 14 and the default colour; selectedSticker
     * is left as it is.
     */
    @OnClick(R.id.iv_text_close)
    public void onClickTextEditClose() {
        hideKeyboard();
        et_text.setText("");
        textSize = 14;
        textColor = Color.parseColor("#89C1FA");
        ll_text_edit.setVisibility(View.GONE);
    }

    /**
     * Toggles the font list; each opening builds a new TextStyleAdapter over fontNames.
     */
    @OnClick(R.id.iv_style1)
    public void onClickStyle1() {
        if (rv_style.isShown()) {
            rv_style.setVisibility(View.GONE);
        } else {
            rv_style.setVisibility(View.VISIBLE);
            TextStyleAdapter textStyleAdapter = new TextStyleAdapter(context, fontNames);
            rv_style.setAdapter(textStyleAdapter);
        }
    }

    /**
     * Commits the text panel when the field isn't empty: rewrites the selected text sticker when
     * editing, otherwise adds a new one with the current text, size, colour and typeface.
     * onClickAddText then finds the panel open and closes it through onClickTextEditClose.
     */
    @OnClick(R.id.iv_check)
    public void onClickEditText() {
        if (et_text.getText().toString().length() > 0) {
            hideKeyboard();
            if (editingSticker) {
                Log.e("text....", "====>>>>" + et_text.getText().toString());
                ((TextSticker) selectedSticker).setText(et_text.getText().toString());
                ((TextSticker) selectedSticker).setTextColor(textColor);
                ((TextSticker) selectedSticker).setTypeface(typeface);
                ((TextSticker) selectedSticker).setMinTextSize(textSize);
                ((TextSticker) selectedSticker).fitTextToBounds();

                // replaceSticker followed by invalidate redraws the edited sticker in place.
                sticker_view.replaceSticker(selectedSticker);
                sticker_view.invalidate();
            } else {
                sticker_view.addSticker(new TextSticker(getApplicationContext())
                        .setText(et_text.getText().toString())
                        .setMinTextSize(textSize)
                        .setTextColor(textColor)
                        .setTypeface(typeface)
                        .fitTextToBounds(), 2);
            }
            onClickAddText();
        }
    }

    /**
     * Pauses the music preview and resets its icon, so the button matches the player on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (musicPlayer != null) {
            musicPlayer.pause();
            iv_music_play.setImageResource(R.drawable.ic_white_play);
        }
    }

    /**
     * Releases the music player and clears the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /**
     * Declared for View.OnLongClickListener; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    /**
     * Returning false tells the framework this view doesn't take the drag.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        return false;
    }
}
