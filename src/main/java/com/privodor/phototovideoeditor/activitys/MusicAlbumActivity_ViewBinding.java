/*
 * Binds a MusicAlbumActivity's back view to a debounced listener that calls onClickBack, and keeps
 * that view so unbind can detach the listener; unbind may run only once and throws on a repeat
 * call.
 */
package com.privodor.phototovideoeditor.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class MusicAlbumActivity_ViewBinding implements Unbinder {
  private MusicAlbumActivity target;

  private View ivBackView;

  public MusicAlbumActivity_ViewBinding(final MusicAlbumActivity target, View source) {
      this.target = target;

      View view;
      // findRequiredView throws if the layout lacks iv_back; the quoted text names the bound
      // method in that error.
      view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClickBack();
          }
      });
  }

  @Override
  public void unbind() {
      MusicAlbumActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;


    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
