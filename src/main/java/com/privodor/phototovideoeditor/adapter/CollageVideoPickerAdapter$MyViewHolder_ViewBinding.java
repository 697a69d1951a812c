/*
 * Binds the holder's iv_video, tv_time and rl_select_imgbg fields in the constructor and clears
 * them in unbind. findRequiredViewAsType looks up each id in source and casts the view to the
 * given class; the label goes into its error when the view is missing or of another type. unbind
 * works once: it nulls target, and a second call throws IllegalStateException.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

/**
 * Fills the holder's three view fields from the item view by resource id. Each id is passed with a
 * label naming its field.
 */
public class CollageVideoPickerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CollageVideoPickerAdapter.MyViewHolder target;

  public CollageVideoPickerAdapter$MyViewHolder_ViewBinding(CollageVideoPickerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iv_video = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", MyTextView.class);
    target.rl_select_imgbg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_select_imgbg, "field 'rl_select_imgbg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CollageVideoPickerAdapter.MyViewHolder target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
    target.tv_time = null;
    target.rl_select_imgbg = null;
  }
}
