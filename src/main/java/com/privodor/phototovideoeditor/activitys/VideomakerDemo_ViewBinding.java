/*
 * Wires VideomakerDemo's three buttons to its handlers: bt_upload to onClickUpload, bt_audio to
 * onclickAudio and bt_fadin to onClickFadin, each through a debounced listener. No activity fields
 * are bound, so unbind only detaches the listeners and drops the view references.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class VideomakerDemo_ViewBinding implements Unbinder {
  private VideomakerDemo target;

  private View uploadButton;

  private View audioButton;

  private View fadeInButton;

  /**
   * Each required view throws if its id is absent from source, so the layout must contain all
   * three buttons.
   */
  public VideomakerDemo_ViewBinding(final VideomakerDemo target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_upload, "method 'onClickUpload'");
    uploadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_audio, "method 'onclickAudio'");
    audioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_fadin, "method 'onClickFadin'");
    fadeInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFadin();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target marks this binder as spent, so a repeat unbind throws here before calling
    // setOnClickListener on views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    uploadButton.setOnClickListener(null);
    uploadButton = null;
    audioButton.setOnClickListener(null);
    audioButton = null;
    fadeInButton.setOnClickListener(null);
    fadeInButton = null;
  }
}
