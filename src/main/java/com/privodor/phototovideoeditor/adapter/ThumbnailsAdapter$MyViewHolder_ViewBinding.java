/*
 * ButterKnife binding for ThumbnailsAdapter's holder. The constructor fills thumbnail (a
 * RoundedImageView) and filterName from the row and throws if either id is missing or has the
 * wrong class; unbind() nulls both fields and the target, and throws on a second call.
 */
package com.privodor.phototovideoeditor.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.privodor.phototovideoeditor.R;

public class ThumbnailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ThumbnailsAdapter.MyViewHolder target;

  public ThumbnailsAdapter$MyViewHolder_ViewBinding(ThumbnailsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", RoundedImageView.class);
    target.filterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'filterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbnailsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.filterName = null;
  }
}
