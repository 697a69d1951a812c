/*
 * Binds VideocollageMakerActivity to its layout. The constructor stores the required video view in
 * the activity and wires debounced listeners on the save button and back image to onClickSave and
 * onClickBack. unbind clears the video field and detaches both listeners; the views that carry
 * listeners are held only until then.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class VideocollageMakerActivity_ViewBinding implements Unbinder {
  private VideocollageMakerActivity target;

  private View saveButton;

  private View backImage;

  public VideocollageMakerActivity_ViewBinding(final VideocollageMakerActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or if the view found there is not a VideoView.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClickSave'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    VideocollageMakerActivity target = this.target;
    // A second unbind finds target already null and throws here, before it can touch the released
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;

    saveButton.setOnClickListener(null);
    saveButton = null;
    backImage.setOnClickListener(null);
    backImage = null;
  }
}
