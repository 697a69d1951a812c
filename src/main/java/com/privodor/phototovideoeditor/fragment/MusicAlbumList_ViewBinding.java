/*
 * Finds R.id.gv_album in the given root view as a GridView and assigns it to MusicAlbumList's
 * gv_album; unbind clears that field.
 */
package com.privodor.phototovideoeditor.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class MusicAlbumList_ViewBinding implements Unbinder {
  private MusicAlbumList target;

  public MusicAlbumList_ViewBinding(MusicAlbumList target, View source) {
    this.target = target;
    target.gv_album = Utils.findRequiredViewAsType(source, R.id.gv_album, "field 'gv_album'", GridView.class);
  }

  @Override
  public void unbind() {
    MusicAlbumList target = this.target;
    // Throws when called again, because the first unbind has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.gv_album = null;
  }
}
