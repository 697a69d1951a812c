/*
 * Connects a CollageMusicListAdapter.MyViewHolder to the views of one inflated row. The
 * constructor looks up four child views by id and stores them in the holder, and unbind clears
 * those fields again.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class CollageMusicListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CollageMusicListAdapter.MyViewHolder target;

  public CollageMusicListAdapter$MyViewHolder_ViewBinding(CollageMusicListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row lacks the id or the view has another type, so a
    // layout missing any of these four views fails as the holder is built.
    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", TextView.class);
    target.tv_music_time = Utils.findRequiredViewAsType(source, R.id.tv_music_time, "field 'tv_music_time'", TextView.class);
    target.rl_music = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rl_music'", RelativeLayout.class);
    target.iv_trim = Utils.findRequiredViewAsType(source, R.id.iv_trim, "field 'iv_trim'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollageMusicListAdapter.MyViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws; each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_music_name = null;
    target.tv_music_time = null;
    target.rl_music = null;
    target.iv_trim = null;
  }
}
