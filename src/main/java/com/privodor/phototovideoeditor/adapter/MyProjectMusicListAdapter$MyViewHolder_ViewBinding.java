/*
 * ButterKnife binding for the music rows of MyProjectMusicListAdapter. The constructor looks up
 * the seven row views in the inflated row and stores them in the holder's fields, and unbind()
 * sets them back to null. The holder's fields can be read only after this constructor has run, and
 * unbind() may run only once.
 */
package com.privodor.phototovideoeditor.adapter;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;
import com.privodor.phototovideoeditor.widget.MyTextView;

public class MyProjectMusicListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MyProjectMusicListAdapter.MyViewHolder target;

  public MyProjectMusicListAdapter$MyViewHolder_ViewBinding(MyProjectMusicListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at construction if the id is missing from the row or the view is not of
    // the named class, so the layout and the holder's field types must stay in step.
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", MyTextView.class);
    target.tv_music_time = Utils.findRequiredViewAsType(source, R.id.tv_music_time, "field 'tv_music_time'", MyTextView.class);
    target.rl_music = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rl_music'", RelativeLayout.class);
    target.iv_ringtone = Utils.findRequiredViewAsType(source, R.id.iv_ringtone, "field 'iv_ringtone'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.img_checked = Utils.findRequiredViewAsType(source, R.id.img_checked, "field 'img_checked'", ImageView.class);
    target.layout_dlt = Utils.findRequiredViewAsType(source, R.id.layout_dlt, "field 'layout_dlt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProjectMusicListAdapter.MyViewHolder target = this.target;
    // target also marks whether the holder is still bound: once it is cleared, any further
    // unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_music_name = null;
    target.tv_music_time = null;
    target.rl_music = null;
    target.iv_ringtone = null;
    target.iv_share = null;
    target.img_checked = null;
    target.layout_dlt = null;
  }
}
