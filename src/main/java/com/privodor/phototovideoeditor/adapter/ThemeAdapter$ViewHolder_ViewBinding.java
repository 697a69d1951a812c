/*
 * ButterKnife binding for ThemeAdapter's holder. The constructor fills fl_theme, iv_theme and
 * iv_image from the row, throwing if an id is missing or a view has the wrong class; unbind()
 * nulls all three and the target, and throws if called again.
 */
package com.privodor.phototovideoeditor.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class ThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.ViewHolder target;

  public ThemeAdapter$ViewHolder_ViewBinding(ThemeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.fl_theme = Utils.findRequiredViewAsType(source, R.id.fl_theme, "field 'fl_theme'", FrameLayout.class);
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_theme = null;
    target.iv_theme = null;
    target.iv_image = null;
  }
}
