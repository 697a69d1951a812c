package com.privodor.phototovideoeditor.activitys;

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
 * Binds six fields of MusicListActivity and four click handlers; unbind() clears each one.
 */
public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  private View ivPlayView;

  private View btApplyView;

  private View btTrimView;

  private View ivBackView;

  public MusicListActivity_ViewBinding(final MusicListActivity target, View source) {
      this.target = target;

      View view;
      target.rv_music = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rv_music'", RecyclerView.class);
      target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", MyTextView.class);
      // iv_play is both a field and a click target, so it is looked up once and then cast; the
      // cast throws if it is not an ImageView.
      view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClickPlay'");
      target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
      // The uncast view is kept so unbind() can still detach its listener after the field is
      // nulled.
      ivPlayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClickPlay();
          }
      });
      view = Utils.findRequiredView(source, R.id.bt_apply, "field 'bt_apply' and method 'onClickApply'");
      target.bt_apply = Utils.castView(view, R.id.bt_apply, "field 'bt_apply'", MyButton.class);
      btApplyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClickApply();
          }
      });
      target.rl_play_music = Utils.findRequiredViewAsType(source, R.id.rl_play_music, "field 'rl_play_music'", RelativeLayout.class);
      target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
      // Trim and back have no fields; only their views are kept for detaching.
      view = Utils.findRequiredView(source, R.id.bt_trim, "method 'onclickTrim'");
      btTrimView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onclickTrim();
          }
      });
      view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclickBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onclickBack();
          }
      });
  }

  @Override
  public void unbind() {
      // Clearing target first makes a second unbind() throw rather than clear the views twice.
      MusicListActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.rv_music = null;
      target.tv_music_name = null;
      target.iv_play = null;
      target.bt_apply = null;
      target.rl_play_music = null;
      target.fl_adplaceholder = null;

    // The listeners capture the activity, so detaching them drops the views' hold on it.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    btApplyView.setOnClickListener(null);
    btApplyView = null;
    btTrimView.setOnClickListener(null);
    btTrimView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
