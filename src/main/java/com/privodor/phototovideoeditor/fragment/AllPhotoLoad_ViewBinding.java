/*
 * Finds the view R.id.gv_folder in the given root, casts it to GridView, and puts it in
 * AllPhotoLoad's gridView; unbind clears that field again.
 */
package com.privodor.phototovideoeditor.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class AllPhotoLoad_ViewBinding implements Unbinder {
  private AllPhotoLoad target;

  public AllPhotoLoad_ViewBinding(AllPhotoLoad target, View source) {
    this.target = target;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    AllPhotoLoad target = this.target;
    // Only the first unbind succeeds: it nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.gridView = null;
  }
}
