/*
 * Attaches the three views of a video row to a MargeVideoListAdapter.MyViewHolder. The constructor
 * finds the thumbnail ImageView, the MyTextView for the time and the selection CheckBox by id and
 * stores them in the holder. unbind clears all three, and a second unbind throws
 * IllegalStateException.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MargeVideoListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MargeVideoListAdapter.MyViewHolder target;

  public MargeVideoListAdapter$MyViewHolder_ViewBinding(MargeVideoListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", MyTextView.class);
    target.chb_select = Utils.findRequiredViewAsType(source, R.id.chb_select, "field 'chb_select'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MargeVideoListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_video = null;
    target.tv_time = null;
    target.chb_select = null;
  }
}
