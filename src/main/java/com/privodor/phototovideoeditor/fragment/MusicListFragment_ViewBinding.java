package com.privodor.phototovideoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyButton;
import com.privodor.phototovideoeditor.widget.MyTextView;

/**
 * Binds the fragment's views and click handlers by id. unbind() clears them and throws if called a
 * second time.
 */
public class MusicListFragment_ViewBinding implements Unbinder {
  private MusicListFragment target;

  private View playView;

  private View applyView;

  private View trimView;

  public MusicListFragment_ViewBinding(final MusicListFragment target, View source) {
    this.target = target;

    View view;
    target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", MyTextView.class);
    // iv_play is both a bound field and the play click target, so one lookup serves both. The view
    // is kept so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClickPlay'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_apply, "field 'bt_apply' and method 'onClickApply'");
    target.bt_apply = Utils.castView(view, R.id.bt_apply, "field 'bt_apply'", MyButton.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApply();
      }
    });
    target.rl_play_music = Utils.findRequiredViewAsType(source, R.id.rl_play_music, "field 'rl_play_music'", RelativeLayout.class);
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    // bt_trim gets only a click handler and no field, so only trimView holds it.
    view = Utils.findRequiredView(source, R.id.bt_trim, "method 'onclickTrim'");
    trimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickTrim();
      }
    });
  }

  @Override
  public void unbind() {
    MusicListFragment target = this.target;
    // A null target means the bindings were already cleared; a second unbind() fails here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_music = null;
    target.tv_music_name = null;
    target.iv_play = null;
    target.bt_apply = null;
    target.rl_play_music = null;
    target.fl_adplaceholder = null;

    playView.setOnClickListener(null);
    playView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    trimView.setOnClickListener(null);
    trimView = null;
  }
}
