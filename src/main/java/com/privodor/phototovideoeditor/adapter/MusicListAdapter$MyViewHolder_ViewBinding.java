/*
 * Binds a MusicListAdapter.MyViewHolder to a music row. The constructor resolves the name and time
 * TextViews, the row RelativeLayout and the trim ImageView by id and writes them into the holder,
 * and unbind sets the four fields to null. A missing id or a view of the wrong type makes
 * construction fail, and a second unbind throws IllegalStateException.
 */
package com.privodor.phototovideoeditor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class MusicListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MusicListAdapter.MyViewHolder target;

  public MusicListAdapter$MyViewHolder_ViewBinding(MusicListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tv_music_name = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tv_music_name'", TextView.class);
    target.tv_music_time = Utils.findRequiredViewAsType(source, R.id.tv_music_time, "field 'tv_music_time'", TextView.class);
    target.rl_music = Utils.findRequiredViewAsType(source, R.id.rl_music, "field 'rl_music'", RelativeLayout.class);
    target.iv_trim = Utils.findRequiredViewAsType(source, R.id.iv_trim, "field 'iv_trim'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_music_name = null;
    target.tv_music_time = null;
    target.rl_music = null;
    target.iv_trim = null;
  }
}
