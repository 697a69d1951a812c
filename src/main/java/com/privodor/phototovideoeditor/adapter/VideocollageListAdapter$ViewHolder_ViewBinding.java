/*
 * Sets VideocollageListAdapter.ViewHolder's iv_collage and ll_fram to the row views with those ids
 * and clears them on unbind. findRequiredViewAsType throws if a view is missing or of another
 * type.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.privodor.phototovideoeditor.R;

public class VideocollageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideocollageListAdapter.ViewHolder target;

  public VideocollageListAdapter$ViewHolder_ViewBinding(VideocollageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_collage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_collage, "field 'iv_collage'", ImageView.class);
    target.ll_fram = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_fram, "field 'll_fram'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideocollageListAdapter.ViewHolder target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_collage = null;
    target.ll_fram = null;
  }
}
