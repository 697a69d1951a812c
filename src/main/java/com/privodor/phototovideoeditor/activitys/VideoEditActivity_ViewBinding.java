/*
 * Takes the edit screen's root view, looks up its video player, range seek bar, two text labels,
 * play icon and ad container, and puts them into VideoEditActivity's fields. It also attaches
 * debounced click listeners that call onClickPlayVideo and onClickSave. unbind reverses this by
 * nulling the fields and detaching both listeners, so it must follow the constructor and may run
 * only once.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;
import com.yahoo.mobile.client.android.util.rangeseekbar.RangeSeekBar;

public class VideoEditActivity_ViewBinding implements Unbinder {
  private VideoEditActivity target;

  /**
   * The clicked views are held here only so unbind can remove their listeners; the save button has
   * no field of its own on the activity.
   */
  private View saveView;

  private View playView;

  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", MyTextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", MyTextView.class);
    // The play icon is both a field and a click target, so it is found once as a plain View and
    // then cast, and the message names both uses if it is missing.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClickPlayVideo'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayVideo();
      }
    });
    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    VideoEditActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.rangeSeekBar = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.iv_play = null;
    target.fl_adplaceholder = null;

    playView.setOnClickListener(null);
    playView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
