/*
 * Binds a VideoCutActivity layout. The constructor stores the ad container and the trimmer view,
 * found under the id time_line, in the activity, and gives the back view a debounced listener that
 * calls onClickBack(). unbind() clears both fields, removes that listener, and throws if it is
 * called twice.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.videoTrimmer1.interfaces.widget.VideoTrimmerView;

public class VideoCutActivity_ViewBinding implements Unbinder {
  private VideoCutActivity target;

  private View viewIvBack;

  public VideoCutActivity_ViewBinding(VideoCutActivity target, View source) {
    this.target = target;

    target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
    // The field name and the view id differ. The element with id time_line must be a
    // VideoTrimmerView, or the cast throws.
    target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.time_line, "field 'mVideoTrimmer'", VideoTrimmerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_adplaceholder = null;
    target.mVideoTrimmer = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
