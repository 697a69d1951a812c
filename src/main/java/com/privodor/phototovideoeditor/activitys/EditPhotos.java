/*
 * Lets the user edit one photo and hand the result back to the caller. The photo named by the
 * image_path extra is shown on a zoomable view over a blurred copy of itself, and emoji and text
 * stickers can be laid over it in a StickerView. One showToolPanel switch decides which of the
 * blur, emoji, text and tools panels is open and which bottom icon is highlighted, and most click
 * handlers just call it. photoBitmap is the shared source: rotate and flip replace it, and every
 * blur is computed from it into blurredBitmap. Text color, typeface and size live in fields until
 * a text sticker is added or edited. Next renders the sticker view to a new file and returns its
 * path with the image position.
 */
package com.privodor.phototovideoeditor.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.adapter.EditTextTempletAdapter;
import com.privodor.phototovideoeditor.adapter.StickerListAdapter;
import com.privodor.phototovideoeditor.adapter.TextStyleAdapter;
import com.privodor.phototovideoeditor.listeners.IndexListener;
import com.privodor.phototovideoeditor.sticker.DeleteIconEvent;
import com.privodor.phototovideoeditor.sticker.DrawableSticker;
import com.privodor.phototovideoeditor.sticker.FlipIconEvent;
import com.privodor.phototovideoeditor.sticker.Sticker;
import com.privodor.phototovideoeditor.sticker.StickerGestureHandler;
import com.privodor.phototovideoeditor.sticker.StickerIcon;
import com.privodor.phototovideoeditor.sticker.StickerView;
import com.privodor.phototovideoeditor.sticker.TextSticker;
import com.privodor.phototovideoeditor.utils.AdLoader;
import com.privodor.phototovideoeditor.utils.AppConstants;
import com.privodor.phototovideoeditor.utils.AppPreferences;
import com.privodor.phototovideoeditor.utils.BitmapBlur;
import com.privodor.phototovideoeditor.utils.ImageFileHelper;
import com.privodor.phototovideoeditor.utils.MediaUtils;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyEditText;
import com.privodor.phototovideoeditor.widget.MyTextView;
import com.privodor.phototovideoeditor.widget.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class EditPhotos extends AppCompatActivity {
    @BindView(R.id.iv_blurimg)
    ImageView bgImage;
    @BindView(R.id.et_text)
    MyEditText et_text;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.iv_blur)
    ImageView iv_blur;
    @BindView(R.id.iv_food)
    ImageView iv_food;
    @BindView(R.id.iv_photo)
    TouchImageView iv_photo;
    @BindView(R.id.iv_smile)
    ImageView iv_smile;
    @BindView(R.id.iv_smile1)
    ImageView iv_smile1;
    @BindView(R.id.iv_text)
    ImageView iv_text;
    @BindView(R.id.iv_tool)
    ImageView iv_tool;
    @BindView(R.id.ll_blur)
    LinearLayout ll_blur;
    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;
    @BindView(R.id.ll_text_edit)
    LinearLayout ll_text_edit;
    @BindView(R.id.ll_tools)
    LinearLayout ll_tools;
    @BindView(R.id.rv_stickers)
    RecyclerView rv_stickers;
    @BindView(R.id.rv_style)
    RecyclerView rv_style;
    @BindView(R.id.rv_text_templet)
    RecyclerView rv_text_templet;
    @BindView(R.id.sb_text_size)
    SeekBar sb_text_size;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.sticker_view)
    StickerView stickerView;
    @BindView(R.id.tv_blur)
    MyTextView tv_blur_percent;
    /**
     * Asset file names of the fonts offered in the style list; filled in the constructor and
     * handed to TextStyleAdapter whenever the list opens.
     */
    String[] fontNames;
    IndexListener stickerSelectListener;
    StickerListAdapter stickerAdapter;
    /**
     * Read from the image_pos extra (0 when absent) and put back into the result intent unchanged.
     */
    int imagePos;
    Context context;
    TypedArray smileEmojis;
    TypedArray animalEmojis;
    TypedArray foodEmojis;
    /**
     * Current foreground image; rotate and flip replace it, and each blur is computed from it.
     */
    Bitmap photoBitmap;
    EditTextTempletAdapter textTempletAdapter;
    Typeface textTypeface;
    String imagePath = "";
    /**
     * Style for the next text sticker added or edited; textColor and textSize keep these defaults
     * until the color picker or size slider changes them.
     */
    int textColor = Color.parseColor("#89C1FA");
    int textSize = 16;

    /**
     * Blurred copy shown in bgImage; rebuilt by applyBlur and rotated together with photoBitmap.
     */
    Bitmap blurredBitmap;
    boolean isEnabled = true;
    /**
     * True when the text panel was opened by clicking a text sticker, false when opened by the
     * add-text button; onClickEditText uses it to choose between rewriting selectedSticker and
     * adding a new sticker.
     */
    boolean isEditingSticker = false;
    /**
     * Only ever assigned a TextSticker, which is what keeps the casts in onClickEditText valid.
     */
    Sticker selectedSticker;
    @BindView(R.id.iv_txt_style)
    ImageView iv_txt_style;
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    int mode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float distance = 1.0f;

    @BindView(R.id.bt_next)
    MyButton bt_next;
    AppPreferences adManager;

    public EditPhotos() {
        this.fontNames = new String[]{"Art Brewery.ttf", "BLUEFISH BLACK SCRATCHED_Demo.otf", "ChopinScript.ttf", "Demo_ConeriaScript.ttf", "Helvetica-Regular.ttf", "SouthernAire_Personal_Use_Only.ttf", "Supermassive Black Hole - TTF.ttf"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photos);
        ButterKnife.bind(this);
        this.context = this;
        adManager = new AppPreferences(context);
        // imagePath must be read before initStickers runs, because that method loads and blurs the
        // bitmap from it; getStringExtra gives null when the extra is missing.
        imagePath = getIntent().getStringExtra("image_path");
        imagePos = getIntent().getIntExtra("image_pos", 0);
        // Besides loading the photo and wiring the sticker view, this opens the tools panel as the
        // starting state.
        initStickers();
        initPlaceholder();
        AdLoader.loadConfiguredBanner(fl_adplaceholder,this,adManager);
        // The sticker picker is a four-column grid, the font list scrolls sideways and the
        // template list scrolls vertically.
        this.rv_stickers.setLayoutManager(new GridLayoutManager(this, 4));
        this.rv_style.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rv_text_templet.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initBlurSeekBar();
        initTextSizeSeekBar();
        this.iv_photo.setMaxZoom(1.5f);
        this.iv_photo.setMinZoom(0.5f);
        this.iv_photo.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                EditPhotos.this.iv_photo.getScrollPosition();
                EditPhotos.this.iv_photo.getZoomedRect();
                EditPhotos.this.iv_photo.getCurrentZoom();
                EditPhotos.this.iv_photo.isZoomed();
            }
        });

        // The int passed to onIndexChanged is used directly as a drawable resource id; picking one
        // closes the grid and adds that drawable as a new sticker.
        this.stickerSelectListener = new IndexListener() {
            @Override
            public void onIndexChanged(int i) {
                EditPhotos.this.rv_stickers.setVisibility(View.GONE);
                Drawable d = android.support.v4.content.ContextCompat.getDrawable(EditPhotos.this.context, i);
                EditPhotos.this.stickerView.addSticker(new DrawableSticker(d));
            }
        };

    }

    /**
     * Loads the photo, builds its blurred background and sets up the sticker view with three
     * corner icons (delete, scale, flip), each with its own event handler, plus a white
     * background, unlocked editing and a listener.
     */
    private void initStickers() {
        showToolPanel(4);
        this.photoBitmap = MediaUtils.loadBitmap(this.imagePath);
        // Passing the bitmap also stores it back into photoBitmap before blurring at level 12.
        applyBlur(12, this.photoBitmap);
        this.iv_photo.setImageBitmap(this.photoBitmap);
        this.smileEmojis = getResources().obtainTypedArray(R.array.sticker_smile_emoji);
        this.foodEmojis = getResources().obtainTypedArray(R.array.sticker_food_emoji);
        this.animalEmojis = getResources().obtainTypedArray(R.array.sticker_animal_emoji);
        StickerIcon deleteIcon = new StickerIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon scaleIcon = new StickerIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        scaleIcon.setIconEvent(new StickerGestureHandler());
        StickerIcon flipIcon = new StickerIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipIconEvent());
        this.stickerView.setIcons(Arrays.asList(new StickerIcon[]{deleteIcon, scaleIcon, flipIcon}));
        this.stickerView.setBackgroundColor(Color.WHITE);
        this.stickerView.setLocked(false);
        this.stickerView.setOnStickerViewListener(new StickerView.StickerViewListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d("Touch", "onStickerAdded");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                // Only text stickers open the editor; the clicked sticker is remembered so the
                // next confirm in onClickEditText rewrites it instead of adding a new one.
                if (sticker instanceof TextSticker) {
                    selectedSticker = sticker;
                    isEditingSticker = true;
                    editTextSticker(selectedSticker);
                }
                Log.d("Touch", "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d("Touch", "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d("Touch", "onStickerDragFinished");
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d("Touch", "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d("Touch", "onStickerFlipped");
            }

            @Override
            public void onStickerDragStarted(Sticker sticker) {
            }

            @Override
            public void onDoubleTapped(Sticker sticker) {
                Log.d("Touch", "onDoubleTapped: double tap will be with two click");
            }
        });
    }

    private void initBlurSeekBar() {

        // Single-element array so the anonymous listener can hold the level that onProgressChanged
        // writes and onStopTrackingTouch reads.
        final int[] blurLevel = new int[]{12};

        // Slider range is 0 to 25, moved one step per key press.
        this.seekBar.setMax(25);
        this.seekBar.setKeyProgressIncrement(1);
        // Starts at 12 to match the initial blur applied in initStickers. It is set before the
        // listener is attached, so blurLevel starts at 12 as well.
        this.seekBar.setProgress(12);

        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EditPhotos.this.bgImage.setDrawingCacheEnabled(true);
                // The blur is only recomputed when the thumb is released, not on every change.
                // Level 0 shows the unblurred photoBitmap in the background and leaves
                // blurredBitmap as it was.
                if (blurLevel[0] == 0) {
                    EditPhotos.this.bgImage.setImageBitmap(photoBitmap);
                } else {
                    Log.e("seek......", "" + blurLevel[0]);
                    applyBlur(blurLevel[0]);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blurLevel[0] = progress;
                // The percent label uses integer arithmetic over the 25-step range: progress 12
                // gives 1200 / 25 = 48%, 13 gives 52%, 25 gives 100%.
                EditPhotos.this.tv_blur_percent.setText("Blur: " + (progress * 100) / 25 + "%");
            }
        });
    }

    private void initTextSizeSeekBar() {
        this.sb_text_size.setMax(100);
        // This moves the thumb before the listener is attached, so no callback fires and textSize
        // keeps its default of 16 until the user drags.
        this.sb_text_size.incrementProgressBy(8);
        this.sb_text_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // snap the size to steps of 8
                progress = (progress / 8) * 8;
                // Example: progress 45 becomes 45 / 8 * 8 = 40, and 0 to 7 all become 0, so sizes
                // run 0, 8, up to 96. The same value drives the field preview and textSize, which
                // later becomes the sticker's minimum text size.
                EditPhotos.this.et_text.setTextSize(progress);
                EditPhotos.this.textSize = progress;
                Log.e("progresss", "====>>>" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("size", "======>>>" + EditPhotos.this.textSize);
            }
        });
    }

    /**
     * Marks the active panel icon by painting it in the edit_menu color; SRC_ATOP keeps the icon's
     * own shape and transparency.
     */
    private void tintIcon(ImageView icon) {
        icon.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.edit_menu), PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Paints three icons white with one shared filter; showToolPanel always passes the three icons
     * that are not active.
     */
    private void tintIcons(ImageView icon1, ImageView icon2, ImageView icon3) {
        PorterDuffColorFilter whiteFilter = new PorterDuffColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        icon1.setColorFilter(whiteFilter);
        icon2.setColorFilter(whiteFilter);
        icon3.setColorFilter(whiteFilter);
    }

    @OnClick
    public void onClickBack() {
        finish();
    }

    @OnClick
    public void onClickNext() {
        // A new file in the edit images folder; when creation returns null a toast is shown and
        // the screen stays open.
        File tempImageFile = ImageFileHelper.createImageFile(this, "" + AppConstants.editImagesFolder);
        if (tempImageFile != null) {
            // Renders the sticker view at its current on-screen width and height.
            this.stickerView.saveToFile(tempImageFile, this.stickerView.getWidth(), this.stickerView.getHeight());
            // Reuses the launching intent, so the result keeps its original extras alongside the
            // position and the saved path.
            Intent resultIntent = getIntent();
            resultIntent.putExtra("image_pos", imagePos);
            resultIntent.putExtra("edit_image_path", tempImageFile.getAbsolutePath());
            setResult(RESULT_OK, resultIntent);
            finish();
            return;
        }
        Toast.makeText(this, "the file is null", Toast.LENGTH_SHORT).show();
    }

    @OnClick
    public void onClickBlurEffect() {
        // Toggle: when the blur panel is already visible the tools panel is shown instead.
        showToolPanel(this.ll_blur.isShown() ? 4 : 1);
    }

    @OnClick
    public void onClcikAddStickerBtn() {
        // Same toggle as the blur button, for the emoji panel.
        showToolPanel(this.ll_emoji.isShown() ? 4 : 2);
    }

    @OnClick
    public void onClickTools() {
        showToolPanel(4);
    }

    @OnClick
    public void onClickSmile() {
        this.rv_stickers.setVisibility(View.VISIBLE);
        // A new adapter is built on each click over the chosen emoji TypedArray, and all three
        // categories share stickerSelectListener.
        this.stickerAdapter = new StickerListAdapter(this.context, this.smileEmojis, this.stickerSelectListener);
        this.rv_stickers.setAdapter(this.stickerAdapter);
    }

    @OnClick
    public void onClickAnimal() {
        this.rv_stickers.setVisibility(View.VISIBLE);
        this.stickerAdapter = new StickerListAdapter(this.context, this.animalEmojis, this.stickerSelectListener);
        this.rv_stickers.setAdapter(this.stickerAdapter);
    }

    @OnClick
    public void onClickFood() {
        this.rv_stickers.setVisibility(View.VISIBLE);
        this.stickerAdapter = new StickerListAdapter(this.context, this.foodEmojis, this.stickerSelectListener);
        this.rv_stickers.setAdapter(this.stickerAdapter);
    }

    @OnClick
    public void onClickEditText() {
        // Confirms the text panel; with an empty field nothing happens and the panel stays open.
        if (this.et_text.getText().toString().length() > 0) {
            hideKeyboard();

            // Updates the clicked sticker in place with the current text, color, typeface and size
            // rather than the values it had; replaceSticker and invalidate make the view redraw
            // it.
            if (isEditingSticker) {
                Log.e("text....", "====>>>>" + et_text.getText().toString());
                Log.e("size", "======>>>" + textSize);
                ((TextSticker) selectedSticker).setText(et_text.getText().toString());
                ((TextSticker) selectedSticker).setTextColor(textColor);
                ((TextSticker) selectedSticker).setTypeface(textTypeface);
                ((TextSticker) selectedSticker).setMinTextSize((float) textSize);
                ((TextSticker) selectedSticker).fitTextToBounds();
                this.stickerView.replaceSticker(selectedSticker);
                this.stickerView.invalidate();
            } else {
                // The setters return the sticker, so a new one is built, styled and fitted to its
                // bounds in one chain before being added.
                this.stickerView.addSticker(new TextSticker(getApplicationContext()).setText(this.et_text.getText().toString()).setTextColor(this.textColor)
                        .setTypeface(this.textTypeface).setMinTextSize((float) this.textSize).fitTextToBounds(), 2);
            }

            // Going back to the tools panel also hides the text panel.
            showToolPanel(4);
        }
    }

    /**
     * The typeface is created from the app assets, so the name must be an asset file such as an
     * entry of fontNames.
     */
    public void setTypefaceFromAsset(String typefaceName) {
        // Kept for the next text sticker and previewed in the edit field, like the text color.
        this.textTypeface = Typeface.createFromAsset(getAssets(), typefaceName);
        this.et_text.setTypeface(this.textTypeface);
    }

    /**
     * The argument is a color value, not a resource id; it is stored and applied to the edit
     * field's text.
     */
    private void setTextColor(int textColorId) {
        this.textColor = textColorId;
        this.et_text.setTextColor(textColor);
    }

    @OnClick
    public void onClickColorPicker() {
        // Color wheel dialog that starts at blue. Each tap on the wheel already writes textColor,
        // and OK passes the final color through setTextColor so the field preview updates as well.
        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(context)
                .setTitle("Choose color")
                .initialColor(Color.BLUE)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        textColor = color;
                        Log.e("onColorSelected", "======>>>>" + color);
                    }
                }).setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                setTextColor(color);
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).build().show();
    }

    @OnClick
    public void onClickStyle() {
        // Toggles the font list; each time it is shown, a fresh TextStyleAdapter is set over
        // fontNames.
        if (this.rv_style.isShown()) {
            this.rv_style.setVisibility(View.GONE);
            return;
        }
        this.rv_style.setVisibility(View.VISIBLE);
        this.rv_style.setAdapter(new TextStyleAdapter(this.context, this.fontNames));
    }

    @OnClick
    public void onClickAddText() {
        // Toggles the text panel. Opening it clears the field and clears isEditingSticker, so the
        // next confirm adds a new sticker.
        if (this.ll_text_edit.isShown()) {
            showToolPanel(4);
            return;
        }
        this.et_text.setText("");
        showToolPanel(3);
        isEditingSticker = false;
    }

    @OnClick
    public void onClickTextEditClose() {
        showToolPanel(4);
    }

    private void hideKeyboard() {
        // The window token comes from the focused view, so without focus there is no window to
        // hide the keyboard from.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @OnClick
    public void onClickRotateRight() {
        Log.e("11111111", "======>>>");
        // Both the photo and its blurred copy are rotated, so the background stays aligned without
        // blurring again. On an IOException the trace is printed and the views keep showing the
        // previous images.
        try {
            this.photoBitmap = MediaUtils.rotateRight(this.photoBitmap);
            this.blurredBitmap = MediaUtils.rotateRight(blurredBitmap);
            this.iv_photo.setImageBitmap(this.photoBitmap);
            this.bgImage.setImageBitmap(blurredBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void onClickRotateLeft() {
        Log.e("11111111", "======>>>");
        // Mirror of onClickRotateRight, turning the other way.
        try {
            this.photoBitmap = MediaUtils.rotateLeft(this.photoBitmap);
            this.blurredBitmap = MediaUtils.rotateLeft(blurredBitmap);
            this.iv_photo.setImageBitmap(this.photoBitmap);
            this.bgImage.setImageBitmap(blurredBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void onClickFullScreen() {
        // Sets the photo view zoom to 2.0; onClickSmallScreen calls resetZoom to undo it.
        iv_photo.setZoom(2.0f);
    }

    @OnClick
    public void onClickSmallScreen() {
        iv_photo.resetZoom();
    }


    /**
     * Blurs from the current photoBitmap, so rotations and flips made since then carry into the
     * new background. Called on slider release for levels 1 to 25.
     */
    public void applyBlur(int progress) {
        this.blurredBitmap = BitmapBlur.blurBitmap(this.context, this.photoBitmap, progress);
        this.bgImage.setImageBitmap(blurredBitmap);
    }

    /**
     * Variant that first replaces photoBitmap with the given bitmap; initStickers calls it during
     * setup.
     */
    public void applyBlur(int progress, Bitmap bitmap) {
        this.photoBitmap = bitmap;
        this.blurredBitmap = BitmapBlur.blurBitmap(this.context, this.photoBitmap, progress);
        this.bgImage.setImageBitmap(blurredBitmap);
    }

    @OnClick
    public void onClickFliphorizontal() {
        // Flips only the foreground; the background keeps its old orientation until the blur is
        // next recomputed from photoBitmap.
        this.photoBitmap = MediaUtils.flip(this.photoBitmap, true, false);
        this.iv_photo.setImageBitmap(this.photoBitmap);
    }

    @OnClick
    public void onClickFlipVertical() {
        this.photoBitmap = MediaUtils.flip(this.photoBitmap, false, true);
        this.iv_photo.setImageBitmap(this.photoBitmap);
    }

    /**
     * Loads only the sticker's text into the field and opens the text panel, so on confirm the
     * sticker takes the current color, typeface and size.
     */
    public void editTextSticker(Sticker sticker) {
        et_text.setText(((TextSticker) sticker).getText().toString());
        showToolPanel(3);
    }

    /**
     * Puts a template into the field and stores its position in the adapter's static
     * selectedPosition, which every instance shares, before asking the adapter to redraw.
     */
    public void setTemplateText(String templateStr, int posotion) {
        this.et_text.setText(templateStr);
        EditTextTempletAdapter.selectedPosition = posotion;
        this.textTempletAdapter.notifyDataSetChanged();
    }

    // 1 = blur, 2 = emoji, 3 = text editing, 4 = tools
    public void showToolPanel(int panelIndex) {
        // Each case highlights one bottom icon with a round background and the edit_menu tint,
        // gives the other three a bordered background and a white tint, and shows only its own
        // panel. Case 2 leaves rv_stickers as it is, so an open sticker grid stays open, and
        // values other than 1 to 4 change nothing.
        LinearLayout panel;
        switch (panelIndex) {
            case 1:
                this.iv_blur.setBackgroundResource(R.drawable.white_round_bg);
                tintIcon(this.iv_blur);
                this.iv_smile1.setBackgroundResource(R.drawable.white_boder_circle_bg);
                this.iv_text.setBackgroundResource(R.drawable.white_boder_circle_bg);
                this.iv_tool.setBackgroundResource(R.drawable.white_boder_circle_bg);
                tintIcons(this.iv_smile1, this.iv_text, this.iv_tool);
                this.ll_blur.setVisibility(View.VISIBLE);
                this.ll_emoji.setVisibility(View.GONE);
                this.ll_tools.setVisibility(View.GONE);
                this.rv_stickers.setVisibility(View.GONE);
                this.ll_text_edit.setVisibility(View.GONE);
                return;
            case 2:
                this.iv_smile1.setBackgroundResource(R.drawable.white_round_bg);
                tintIcon(this.iv_smile1);
                this.iv_blur.setBackgroundResource(R.drawable.white_boder_circle_bg);
                this.iv_text.setBackgroundResource(R.drawable.white_boder_circle_bg);
                this.iv_tool.setBackgroundResource(R.drawable.white_boder_circle_bg);
                tintIcons(this.iv_blur, this.iv_text, this.iv_tool);
                this.ll_blur.setVisibility(View.GONE);
                this.ll_emoji.setVisibility(View.VISIBLE);
                this.ll_tools.setVisibility(View.GONE);
                this.ll_text_edit.setVisibility(View.GONE);
                return;
            case 3:
                this.iv_text.setBackgroundResource(R.drawable.white_round_bg);
                tintIcon(this.iv_text);
                this.iv_blur.setBackgroundResource(R.drawable.white_boder_circle_bg);
                this.iv_smile1.setBackgroundResource(R.drawable.white_boder_circle_bg);
                this.iv_tool.setBackgroundResource(R.drawable.white_boder_circle_bg);
                tintIcons(this.iv_blur, this.iv_smile1, this.iv_tool);
                this.ll_blur.setVisibility(View.GONE);
                this.ll_tools.setVisibility(View.GONE);
                this.ll_emoji.setVisibility(View.GONE);
                this.rv_stickers.setVisibility(View.GONE);
                this.ll_text_edit.setVisibility(View.VISIBLE);
                // The field must hold focus before showSoftInput, which does not open the keyboard
                // for an unfocused view.
                this.et_text.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(this.et_text, InputMethodManager.SHOW_IMPLICIT);
                return;
            case 4:
                this.iv_tool.setBackgroundResource(R.drawable.white_round_bg);
                tintIcon(this.iv_tool);
                this.iv_blur.setBackgroundResource(R.drawable.white_boder_circle_bg);
                this.iv_smile1.setBackgroundResource(R.drawable.white_boder_circle_bg);
                this.iv_text.setBackgroundResource(R.drawable.white_boder_circle_bg);
                tintIcons(this.iv_blur, this.iv_smile1, this.iv_text);
                this.ll_blur.setVisibility(View.GONE);
                this.ll_emoji.setVisibility(View.GONE);
                panel = this.ll_tools;
                this.ll_text_edit.setVisibility(View.GONE);
                panel.setVisibility(View.VISIBLE);
                this.rv_stickers.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    private void initPlaceholder() {
    }

}
