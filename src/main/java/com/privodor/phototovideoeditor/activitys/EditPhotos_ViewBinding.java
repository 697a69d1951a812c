/*
 * Connects the EditPhotos screen to its layout. The constructor looks up each required view in the
 * given root, stores it in the matching field of the target, and attaches click listeners that
 * forward to the target's handler methods. Every view that gets a listener is also kept in this
 * object's own fields. That lets unbind later detach each listener and null out both the target's
 * view fields and its own references. The constructor must finish before unbind runs, and unbind
 * may then be called once.
 */
package com.privodor.phototovideoeditor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.sticker.StickerView;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyEditText;
import com.privodor.phototovideoeditor.widget.MyTextView;
import com.privodor.phototovideoeditor.widget.TouchImageView;

/**
 * Holds the target and the clickable views between construction and unbind; a null target marks
 * the binding as already cleared.
 */
public class EditPhotos_ViewBinding implements Unbinder {
    private EditPhotos target;
    /**
     * Each of these fields keeps the view that received a click listener, so unbind can remove the
     * listener from exactly that view. This includes views the target has no field for, such as
     * the full-screen and rotate buttons.
     */
    private View viewSmile;
    private View viewFood;
    private View viewAnimal;
    private View viewTxtStyle;
    private View viewNext;
    private View viewBlur;
    private View viewSmile1;
    private View viewText;
    private View viewTool;
    private View viewFullScreen;
    private View viewSmallScreen;
    private View viewRotateLeft;
    private View viewRotateRight;
    private View viewFlipVertical;
    private View viewFlipHoriz;
    private View viewOk;
    private View viewTextEditClose;
    private View viewColorPicker;
    private View viewBack;

    /**
     * Every lookup is a required-view call. A layout that lacks one of these ids, or gives it a
     * different view class, fails here with an exception whose message uses the description
     * string, instead of leaving a null field for later code to trip on.
     */
    public EditPhotos_ViewBinding(EditPhotos target, View source) {
        this.target = target;
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
        target.rv_stickers = Utils.findRequiredViewAsType(source, R.id.rv_stickers, "field 'rv_stickers'", RecyclerView.class);
        target.rv_style = Utils.findRequiredViewAsType(source, R.id.rv_style, "field 'rv_style'", RecyclerView.class);
        target.rv_text_templet = Utils.findRequiredViewAsType(source, R.id.rv_text_templet, "field 'rv_text_templet'", RecyclerView.class);
        target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
        target.ll_tools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'll_tools'", LinearLayout.class);
        target.ll_blur = Utils.findRequiredViewAsType(source, R.id.ll_blur, "field 'll_blur'", LinearLayout.class);
        target.ll_text_edit = Utils.findRequiredViewAsType(source, R.id.ll_text_edit, "field 'll_text_edit'", LinearLayout.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", TouchImageView.class);
        // For views that are both a field and a click source, the view is found once as a plain
        // View and then cast to the field type, so the same object lands in target.iv_smile and in
        // viewSmile.
        View view = Utils.findRequiredView(source, R.id.iv_smile, "field 'iv_smile' and method 'onClickSmile'");
        target.iv_smile = Utils.castView(view, R.id.iv_smile, "field 'iv_smile'", ImageView.class);
        this.viewSmile = view;
        // The debouncing listener drops a further click that arrives before the main thread
        // re-enables clicking, so a fast double tap does not run onClickSmile twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSmile();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_food, "field 'iv_food' and method 'onClickFood'");
        target.iv_food = Utils.castView(view, R.id.iv_food, "field 'iv_food'", ImageView.class);
        this.viewFood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFood();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_animal, "field 'iv_animal' and method 'onClickAnimal'");
        target.iv_animal = Utils.castView(view, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
        this.viewAnimal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAnimal();
            }
        });
        // The field name differs from the id here: bgImage is filled from iv_blurimg, and
        // tv_blur_percent further down from tv_blur, so layout changes must follow the id, not the
        // field name.
        target.bgImage = Utils.findRequiredViewAsType(source, R.id.iv_blurimg, "field 'bgImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_txt_style, "field 'iv_txt_style' and method 'onClickStyle'");
        target.iv_txt_style = Utils.castView(view, R.id.iv_txt_style, "field 'iv_txt_style'", ImageView.class);
        this.viewTxtStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickStyle();
            }
        });
        // The two seek bars are stored without listeners; any change handling for them has to be
        // attached by EditPhotos itself.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.sb_text_size = Utils.findRequiredViewAsType(source, R.id.sb_text_size, "field 'sb_text_size'", SeekBar.class);
        target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", MyEditText.class);
        // bt_next is cast to the app's MyButton class; a plain Button at this id makes the cast
        // throw with a message naming field 'bt_next'.
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClickNext'");
        target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", MyButton.class);
        this.viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
        target.tv_blur_percent = Utils.findRequiredViewAsType(source, R.id.tv_blur, "field 'tv_blur_percent'", MyTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_blur, "field 'iv_blur' and method 'onClickBlurEffect'");
        target.iv_blur = Utils.castView(view, R.id.iv_blur, "field 'iv_blur'", ImageView.class);
        this.viewBlur = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBlurEffect();
            }
        });
        // The handler onClcikAddStickerBtn is called directly below, so renaming it in EditPhotos
        // must be mirrored here or the code no longer compiles.
        view = Utils.findRequiredView(source, R.id.iv_smile1, "field 'iv_smile1' and method 'onClcikAddStickerBtn'");
        target.iv_smile1 = Utils.castView(view, R.id.iv_smile1, "field 'iv_smile1'", ImageView.class);
        this.viewSmile1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClcikAddStickerBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_text, "field 'iv_text' and method 'onClickAddText'");
        target.iv_text = Utils.castView(view, R.id.iv_text, "field 'iv_text'", ImageView.class);
        this.viewText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddText();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tool, "field 'iv_tool' and method 'onClickTools'");
        target.iv_tool = Utils.castView(view, R.id.iv_tool, "field 'iv_tool'", ImageView.class);
        this.viewTool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTools();
            }
        });
        // From here on the views are bound for their click handler only; the target gets no field
        // for them, and afterward they are reachable only through this object's view fields.
        target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_fullscreen, "method 'onClickFullScreen'");
        this.viewFullScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFullScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_smallscreen, "method 'onClickSmallScreen'");
        this.viewSmallScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSmallScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rotateleft, "method 'onClickRotateLeft'");
        this.viewRotateLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRotateLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rotateright, "method 'onClickRotateRight'");
        this.viewRotateRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRotateRight();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flipvertical, "method 'onClickFlipVertical'");
        this.viewFlipVertical = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFlipVertical();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fliphoriz, "method 'onClickFliphorizontal'");
        this.viewFlipHoriz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFliphorizontal();
            }
        });
        // The iv_ok button is wired to onClickEditText rather than to a handler named after the
        // button.
        view = Utils.findRequiredView(source, R.id.iv_ok, "method 'onClickEditText'");
        this.viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEditText();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_txt_edit_close, "method 'onClickTextEditClose'");
        this.viewTextEditClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTextEditClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_color_picker, "method 'onClickColorPicker'");
        this.viewColorPicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickColorPicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    /**
     * Undoes the constructor: it nulls every view field assigned on the target and removes every
     * listener attached, so neither the target nor this binding keeps the views after the layout
     * is discarded.
     */
    @Override
    public void unbind() {
        EditPhotos target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The field is cleared before the rest of the work so the guard above trips on any
            // later call, while the local copy is still used below.
            this.target = null;
            target.stickerView = null;
            target.rv_stickers = null;
            target.rv_style = null;
            target.rv_text_templet = null;
            target.ll_emoji = null;
            target.ll_tools = null;
            target.ll_blur = null;
            target.ll_text_edit = null;
            target.iv_photo = null;
            target.iv_smile = null;
            target.iv_food = null;
            target.iv_animal = null;
            target.bgImage = null;
            target.iv_txt_style = null;
            target.seekBar = null;
            target.sb_text_size = null;
            target.et_text = null;
            target.bt_next = null;
            target.tv_blur_percent = null;
            target.iv_blur = null;
            target.iv_smile1 = null;
            target.iv_text = null;
            target.iv_tool = null;
            target.fl_adplaceholder = null;
            // Listener removal dereferences each view field, which are all non-null only because
            // the constructor completed.
            this.viewSmile.setOnClickListener(null);
            this.viewSmile = null;
            this.viewFood.setOnClickListener(null);
            this.viewFood = null;
            this.viewAnimal.setOnClickListener(null);
            this.viewAnimal = null;
            this.viewTxtStyle.setOnClickListener(null);
            this.viewTxtStyle = null;
            this.viewNext.setOnClickListener(null);
            this.viewNext = null;
            this.viewBlur.setOnClickListener(null);
            this.viewBlur = null;
            this.viewSmile1.setOnClickListener(null);
            this.viewSmile1 = null;
            this.viewText.setOnClickListener(null);
            this.viewText = null;
            this.viewTool.setOnClickListener(null);
            this.viewTool = null;
            this.viewFullScreen.setOnClickListener(null);
            this.viewFullScreen = null;
            this.viewSmallScreen.setOnClickListener(null);
            this.viewSmallScreen = null;
            this.viewRotateLeft.setOnClickListener(null);
            this.viewRotateLeft = null;
            this.viewRotateRight.setOnClickListener(null);
            this.viewRotateRight = null;
            this.viewFlipVertical.setOnClickListener(null);
            this.viewFlipVertical = null;
            this.viewFlipHoriz.setOnClickListener(null);
            this.viewFlipHoriz = null;
            this.viewOk.setOnClickListener(null);
            this.viewOk = null;
            this.viewTextEditClose.setOnClickListener(null);
            this.viewTextEditClose = null;
            this.viewColorPicker.setOnClickListener(null);
            this.viewColorPicker = null;
            this.viewBack.setOnClickListener(null);
            this.viewBack = null;
        }
    }
}
