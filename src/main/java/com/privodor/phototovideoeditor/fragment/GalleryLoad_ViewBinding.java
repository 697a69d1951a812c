/*
 * Finds R.id.gv_folder in the given root as a GridView and stores it in GalleryLoad's gv_folder;
 * unbind nulls it again.
 */
package com.privodor.phototovideoeditor.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class GalleryLoad_ViewBinding implements Unbinder {
  private GalleryLoad target;

  public GalleryLoad_ViewBinding(GalleryLoad target, View source) {
    this.target = target;
    target.gv_folder = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gv_folder'", GridView.class);
  }

  @Override
  public void unbind() {
    GalleryLoad target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.gv_folder = null;
  }
}
