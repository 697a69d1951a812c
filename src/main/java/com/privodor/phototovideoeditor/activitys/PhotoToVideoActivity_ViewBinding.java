/*
 * Connects a PhotoToVideoActivity to the views of its inflated layout. The constructor looks up
 * each required view under source by ID, checks its type, stores it in the matching activity field
 * and, for seven clickable views, installs a debounced click listener that calls one activity
 * method. Those seven views are also kept here so that unbind can later detach their listeners.
 * unbind must run at most once: it clears every activity field it set and removes the listeners,
 * and a second call throws IllegalStateException.
 */
package com.privodor.phototovideoeditor.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class PhotoToVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the bindings have already been
   * released.
   */
  private PhotoToVideoActivity target;

  /**
   * Kept only so unbind can remove the listener installed on this view; the same holds for the
   * other six View fields below.
   */
  private View ivPlayView;

  private View ivBackView;

  private View btNextView;

  private View btAddView;

  private View btMusicView;

  private View btEffectView;

  private View ivTimerView;

  public PhotoToVideoActivity_ViewBinding(final PhotoToVideoActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click listener, because the raw View must
    // be captured for the listener before it is cast for the field.
    View view;
    // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.fl_images = Utils.findRequiredViewAsType(source, R.id.fl_images, "field 'fl_images'", FrameLayout.class);
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.iv_imgfroeffct = Utils.findRequiredViewAsType(source, R.id.iv_imgfroeffct, "field 'iv_imgfroeffct'", ImageView.class);
    target.iv_effect = Utils.findRequiredViewAsType(source, R.id.iv_effect, "field 'iv_effect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClickPlay'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a quick double tap calls onClickPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlay();
      }
    });
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", MyTextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", MyTextView.class);
    target.sb_music = Utils.findRequiredViewAsType(source, R.id.sb_music, "field 'sb_music'", SeekBar.class);
    target.rv_theme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rv_theme'", RecyclerView.class);
    target.rv_effect = Utils.findRequiredViewAsType(source, R.id.rv_effect, "field 'rv_effect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", MyButton.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'onClickNext'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", MyButton.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    // The bt_add button is bound to onClickMusicSelection, not to a method named after the button.
    view = Utils.findRequiredView(source, R.id.bt_add, "field 'bt_add' and method 'onClickMusicSelection'");
    target.bt_add = Utils.castView(view, R.id.bt_add, "field 'bt_add'", MyButton.class);
    btAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMusicSelection();
      }
    });
    target.pbHeaderProgress = Utils.findRequiredViewAsType(source, R.id.pbHeaderProgress, "field 'pbHeaderProgress'", ProgressBar.class);
    target.tv_song_name = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tv_song_name'", MyTextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // inc_effect is looked up without a type check, so any View type under that ID is accepted.
    target.inc_effect = Utils.findRequiredView(source, R.id.inc_effect, "field 'inc_effect'");
    target.rl_music = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rl_music'", RelativeLayout.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_music, "field 'bt_music' and method 'onClickMusic'");
    target.bt_music = Utils.castView(view, R.id.bt_music, "field 'bt_music'", MyTextView.class);
    btMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_effect, "field 'bt_effect' and method 'onClickEffect'");
    target.bt_effect = Utils.castView(view, R.id.bt_effect, "field 'bt_effect'", MyTextView.class);
    btEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEffect();
      }
    });
    // iv_timer has only a click handler and no activity field receives this view, so unbind only
    // removes its listener.
    view = Utils.findRequiredView(source, R.id.iv_timer, "method 'onClickTimer'");
    ivTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTimer();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is nulled so the rest of unbind can still reach the
    // activity.
    PhotoToVideoActivity target = this.target;
    // Guards against a second unbind; because this.target is set to null just below, any later
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor filled, so the activity no longer holds views after
    // unbinding.
    target.fl_images = null;
    target.iv_theme = null;
    target.iv_img = null;
    target.iv_imgfroeffct = null;
    target.iv_effect = null;
    target.iv_play = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.sb_music = null;
    target.rv_theme = null;
    target.rv_effect = null;
    target.iv_back = null;
    target.bt_next = null;
    target.bt_add = null;
    target.pbHeaderProgress = null;
    target.tv_song_name = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.inc_effect = null;
    target.rl_music = null;
    target.fl_adplaceholder = null;
    target.bt_music = null;
    target.bt_effect = null;

    // Each listener captured the activity through target; removing it stops the views from keeping
    // the activity reachable and stops clicks from reaching an unbound activity.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    btAddView.setOnClickListener(null);
    btAddView = null;
    btMusicView.setOnClickListener(null);
    btMusicView = null;
    btEffectView.setOnClickListener(null);
    btEffectView = null;
    ivTimerView.setOnClickListener(null);
    ivTimerView = null;
  }
}
