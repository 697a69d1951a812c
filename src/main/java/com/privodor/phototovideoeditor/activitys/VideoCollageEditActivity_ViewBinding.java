/*
 * Wires the views of a VideoCollageEditActivity layout to that activity. The constructor looks up
 * each required view id in the given source view and stores many of them in the activity's fields.
 * It also attaches debounced click listeners that forward to the activity's handler methods. Each
 * view that gets a listener is also kept in a private field of this binder, so that unbind() can
 * detach it later. unbind() runs once after the constructor: it nulls the activity's view fields,
 * removes every listener set here, and throws if it is called again.
 */
package com.privodor.phototovideoeditor.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.sticker.StickerView;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class VideoCollageEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, and a null here is how a second unbind() call is
   * detected and rejected.
   */
  private VideoCollageEditActivity target;

  /**
   * This and the other View fields below keep each clicked view so that unbind() can remove its
   * listener; nothing else in this class reads them.
   */
  private View viewIvCollageFram;

  private View viewIvAspectRatio;

  private View viewIvPlayOdrder;

  private View viewIvSwipe;

  private View viewIvAddSticker;

  private View viewIvAddMusic;

  private View viewIvAddText;

  private View viewIvFramColorPicker;

  private View viewIvTxtStyle;

  private View viewIvMusicPlay;

  private View viewIvAdd;

  private View viewIvMusicDelete;

  private View viewIvSmile;

  private View viewIvAnimal;

  private View viewIvFood;

  private View viewIvBorder;

  private View viewBtNext;

  private View viewTvRatio1x1;

  private View viewTvRatio4x5;

  private View viewTvRatio9x16;

  private View viewTvRatio16x9;

  private View viewIvColorPicker;

  /**
   * Some views have no matching field in the activity, among them ok, next, back, the ratio views
   * and the color picker. For these, the private reference here is the only handle kept.
   */
  private View viewIvOk;

  private View viewIvTxtEditClose;

  private View viewIvBack;

  /**
   * The source must be the root view whose hierarchy contains every id looked up below. One
   * missing id, or a view of the wrong class, makes the constructor throw, and the activity fields
   * assigned before that point stay set. The description strings passed to Utils only feed the
   * exception message.
   */
  public VideoCollageEditActivity_ViewBinding(VideoCollageEditActivity target, View source) {
    this.target = target;

    // A scratch variable reused by every lookup below. Within each block, the saved field and the
    // listener refer to the view found at the top of that same block.
    View view;
    // Each clickable field follows the same steps. findRequiredView fails if the id is absent,
    // castView checks the class, the view is saved for unbind(), and then a click listener calls
    // the handler. DebouncingOnClickListener keeps one shared enabled flag for all its instances.
    // So a second click on any debounced view is ignored until the re-enable message posted by the
    // first one runs, and a fast double tap reaches a handler only once.
    view = Utils.findRequiredView(source, R.id.iv_collage_fram, "field 'iv_collage_fram' and method 'onClickCollageFram'");
    target.iv_collage_fram = Utils.castView(view, R.id.iv_collage_fram, "field 'iv_collage_fram'", ImageView.class);
    viewIvCollageFram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollageFram();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_aspect_ratio, "field 'iv_aspect_ratio' and method 'onClickAspectRatioMenu'");
    target.iv_aspect_ratio = Utils.castView(view, R.id.iv_aspect_ratio, "field 'iv_aspect_ratio'", ImageView.class);
    viewIvAspectRatio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAspectRatioMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_odrder, "field 'iv_play_odrder' and method 'onPlayOrder'");
    target.iv_play_odrder = Utils.castView(view, R.id.iv_play_odrder, "field 'iv_play_odrder'", ImageView.class);
    viewIvPlayOdrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_swipe, "field 'iv_swipe' and method 'onclickSwipe'");
    target.iv_swipe = Utils.castView(view, R.id.iv_swipe, "field 'iv_swipe'", ImageView.class);
    viewIvSwipe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickSwipe();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_sticker, "field 'iv_add_sticker' and method 'onClickSticker'");
    target.iv_add_sticker = Utils.castView(view, R.id.iv_add_sticker, "field 'iv_add_sticker'", ImageView.class);
    viewIvAddSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSticker();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_music, "field 'iv_add_music' and method 'onClickMusic'");
    target.iv_add_music = Utils.castView(view, R.id.iv_add_music, "field 'iv_add_music'", ImageView.class);
    viewIvAddMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_text, "field 'iv_add_text' and method 'onClickAddText'");
    target.iv_add_text = Utils.castView(view, R.id.iv_add_text, "field 'iv_add_text'", ImageView.class);
    viewIvAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fram_color_picker, "field 'iv_fram_color_picker' and method 'onClickColor'");
    target.iv_fram_color_picker = Utils.castView(view, R.id.iv_fram_color_picker, "field 'iv_fram_color_picker'", ImageView.class);
    viewIvFramColorPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickColor();
      }
    });
    // Views in this run only become activity fields and get no click listener, so unbind() just
    // nulls them and the binder keeps no reference of its own.
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.sticker_view = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'sticker_view'", StickerView.class);
    target.rv_stickers = Utils.findRequiredViewAsType(source, R.id.rv_stickers, "field 'rv_stickers'", RecyclerView.class);
    target.rv_ratio = Utils.findRequiredViewAsType(source, R.id.rv_ratio, "field 'rv_ratio'", RecyclerView.class);
    target.ll_ratio = Utils.findRequiredViewAsType(source, R.id.ll_ratio, "field 'll_ratio'", LinearLayout.class);
    target.ll_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'll_emoji'", LinearLayout.class);
    target.ll_text_edit = Utils.findRequiredViewAsType(source, R.id.ll_text_edit, "field 'll_text_edit'", LinearLayout.class);
    target.ll_swipe_hint = Utils.findRequiredViewAsType(source, R.id.ll_swipe_hint, "field 'll_swipe_hint'", LinearLayout.class);
    target.rv_style = Utils.findRequiredViewAsType(source, R.id.rv_style, "field 'rv_style'", RecyclerView.class);
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    target.sb_text_size = Utils.findRequiredViewAsType(source, R.id.sb_text_size, "field 'sb_text_size'", SeekBar.class);
    target.rv_frame = Utils.findRequiredViewAsType(source, R.id.rv_frame, "field 'rv_frame'", RecyclerView.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    target.ll_add_music = Utils.findRequiredViewAsType(source, R.id.ll_add_music, "field 'll_add_music'", LinearLayout.class);
    // Looked up as MyTextView, so the layout element with this id must be that class or the cast
    // throws.
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_music_play, "field 'iv_music_play' and method 'onClickMusicplay'");
    target.iv_music_play = Utils.castView(view, R.id.iv_music_play, "field 'iv_music_play'", ImageView.class);
    viewIvMusicPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMusicplay();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClickAddMusic'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_delete, "field 'iv_music_delete' and method 'onClickMusicDelete'");
    target.iv_music_delete = Utils.castView(view, R.id.iv_music_delete, "field 'iv_music_delete'", ImageView.class);
    viewIvMusicDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMusicDelete();
      }
    });
    // Three buttons, each with its own no-argument handler. The handler that runs, not the view,
    // tells the activity which button was pressed.
    view = Utils.findRequiredView(source, R.id.iv_smile, "field 'iv_smile' and method 'onClickSmile'");
    target.iv_smile = Utils.castView(view, R.id.iv_smile, "field 'iv_smile'", ImageView.class);
    viewIvSmile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSmile();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_animal, "field 'iv_animal' and method 'onClickAnimal'");
    target.iv_animal = Utils.castView(view, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
    viewIvAnimal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAnimal();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_food, "field 'iv_food' and method 'onClickFood'");
    target.iv_food = Utils.castView(view, R.id.iv_food, "field 'iv_food'", ImageView.class);
    viewIvFood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFood();
      }
    });
    target.sb_border = Utils.findRequiredViewAsType(source, R.id.sb_border, "field 'sb_border'", SeekBar.class);
    // Bound as a plain View with no type check because the field needs nothing more; a missing id
    // still throws.
    target.v_canvas = Utils.findRequiredView(source, R.id.v_canvas, "field 'v_canvas'");
    target.ll_border = Utils.findRequiredViewAsType(source, R.id.ll_border, "field 'll_border'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_border, "field 'iv_border' and method 'onclickBorder'");
    target.iv_border = Utils.castView(view, R.id.iv_border, "field 'iv_border'", ImageView.class);
    viewIvBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickBorder();
      }
    });
    // Both color bars must be declared as ColorSeekBar in the layout; castView throws at bind time
    // otherwise.
    target.csb_border = Utils.findRequiredViewAsType(source, R.id.csb_border, "field 'csb_border'", ColorSeekBar.class);
    target.csb_text_color = Utils.findRequiredViewAsType(source, R.id.csb_text_color, "field 'csb_text_color'", ColorSeekBar.class);
    target.ll_text_color_picker = Utils.findRequiredViewAsType(source, R.id.ll_text_color_picker, "field 'll_text_color_picker'", LinearLayout.class);
    // The four ratio views share onClickRatio. The clicked view is passed in, cast to MyTextView,
    // so the handler can tell which ratio was picked. A view of another type makes castParam throw
    // when it is clicked, not at bind time.
    view = Utils.findRequiredView(source, R.id.tv_ratio1_1, "method 'onClickRatio'");
    viewTvRatio1x1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The two zero positions and the method names only label the exception castParam throws
        // when v is not a MyTextView.
        target.onClickRatio(Utils.castParam(v, "doClick", 0, "onClickRatio", 0, MyTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ratio4_5, "method 'onClickRatio'");
    viewTvRatio4x5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRatio(Utils.castParam(v, "doClick", 0, "onClickRatio", 0, MyTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ratio9_16, "method 'onClickRatio'");
    viewTvRatio9x16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRatio(Utils.castParam(v, "doClick", 0, "onClickRatio", 0, MyTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ratio16_9, "method 'onClickRatio'");
    viewTvRatio16x9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRatio(Utils.castParam(v, "doClick", 0, "onClickRatio", 0, MyTextView.class));
      }
    });
    // From here on, views are bound only for their click handlers. The activity gets no field for
    // them, so the private reference is the only way unbind() can reach each one.
    view = Utils.findRequiredView(source, R.id.iv_color_picker, "method 'onClickColorPicker'");
    viewIvColorPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickColorPicker();
      }
    });
    // The handler name differs from the view id: iv_ok calls onClickEditText, and iv_txt_style
    // below calls onClickStyle1. Trace these by method name rather than by id.
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'onClickEditText'");
    viewIvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_txt_style, "method 'onClickStyle1'");
    viewIvTxtStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStyle1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_txt_edit_close, "method 'onClickTextEditClose'");
    viewIvTxtEditClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextEditClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClickNext'");
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  /**
   * Call this at most once, and only after the constructor has succeeded; a second call throws
   * IllegalStateException. The target is copied to a local before the field is cleared, so the
   * nulling below still has the activity.
   */
  @Override
  public void unbind() {
    VideoCollageEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references into the view tree. Activity code that reads
    // these fields after unbind() gets null.
    target.iv_collage_fram = null;
    target.iv_aspect_ratio = null;
    target.iv_play_odrder = null;
    target.iv_swipe = null;
    target.iv_add_sticker = null;
    target.iv_add_music = null;
    target.iv_add_text = null;
    target.iv_fram_color_picker = null;
    target.rl_main = null;
    target.sticker_view = null;
    target.rv_stickers = null;
    target.rv_ratio = null;
    target.ll_ratio = null;
    target.ll_emoji = null;
    target.ll_text_edit = null;
    target.ll_swipe_hint = null;
    target.rv_style = null;
    target.et_text = null;
    target.sb_text_size = null;
    target.rv_frame = null;
    target.fl_adplaceholder = null;
    target.ll_add_music = null;
    target.tv_music_name = null;
    target.iv_music_play = null;
    target.iv_add = null;
    target.iv_music_delete = null;
    target.iv_smile = null;
    target.iv_animal = null;
    target.iv_food = null;
    target.sb_border = null;
    target.v_canvas = null;
    target.ll_border = null;
    target.iv_border = null;
    target.csb_border = null;
    target.csb_text_color = null;
    target.ll_text_color_picker = null;

    // Each anonymous listener captured target, so removing it breaks the path from the view back
    // to the activity. The binder's own reference is dropped right after.
    viewIvCollageFram.setOnClickListener(null);
    viewIvCollageFram = null;
    viewIvAspectRatio.setOnClickListener(null);
    viewIvAspectRatio = null;
    viewIvPlayOdrder.setOnClickListener(null);
    viewIvPlayOdrder = null;
    viewIvSwipe.setOnClickListener(null);
    viewIvSwipe = null;
    viewIvAddSticker.setOnClickListener(null);
    viewIvAddSticker = null;
    viewIvAddMusic.setOnClickListener(null);
    viewIvAddMusic = null;
    viewIvAddText.setOnClickListener(null);
    viewIvAddText = null;
    viewIvFramColorPicker.setOnClickListener(null);
    viewIvFramColorPicker = null;
    viewIvMusicPlay.setOnClickListener(null);
    viewIvMusicPlay = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvMusicDelete.setOnClickListener(null);
    viewIvMusicDelete = null;
    viewIvSmile.setOnClickListener(null);
    viewIvSmile = null;
    viewIvAnimal.setOnClickListener(null);
    viewIvAnimal = null;
    viewIvFood.setOnClickListener(null);
    viewIvFood = null;
    viewIvBorder.setOnClickListener(null);
    viewIvBorder = null;
    // The four ratio views share one handler, but each holds its own listener instance, so each
    // one needs its own removal.
    viewTvRatio1x1.setOnClickListener(null);
    viewTvRatio1x1 = null;
    viewTvRatio4x5.setOnClickListener(null);
    viewTvRatio4x5 = null;
    viewTvRatio9x16.setOnClickListener(null);
    viewTvRatio9x16 = null;
    viewTvRatio16x9.setOnClickListener(null);
    viewTvRatio16x9 = null;
    viewIvColorPicker.setOnClickListener(null);
    viewIvColorPicker = null;
    viewIvOk.setOnClickListener(null);
    viewIvOk = null;
    viewIvTxtStyle.setOnClickListener(null);
    viewIvTxtStyle = null;
    viewIvTxtEditClose.setOnClickListener(null);
    viewIvTxtEditClose = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
