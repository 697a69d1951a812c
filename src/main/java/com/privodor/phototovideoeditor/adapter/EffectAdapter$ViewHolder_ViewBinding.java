/*
 * Connects an EffectAdapter.ViewHolder to its row. The constructor looks up the FrameLayout and
 * two ImageViews by id and stores them in the holder, and unbind nulls the three fields again.
 * unbind clears target first, so a repeated call fails with IllegalStateException.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class EffectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EffectAdapter.ViewHolder target;

  public EffectAdapter$ViewHolder_ViewBinding(EffectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.fl_theme = Utils.findRequiredViewAsType(source, R.id.fl_theme, "field 'fl_theme'", FrameLayout.class);
    target.iv_effect = Utils.findRequiredViewAsType(source, R.id.iv_effect, "field 'iv_effect'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    EffectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_theme = null;
    target.iv_effect = null;
    target.iv_image = null;
  }
}
