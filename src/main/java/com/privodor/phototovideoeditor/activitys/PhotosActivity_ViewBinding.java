package com.privodor.phototovideoeditor.activitys;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

/**
 * Binds only gridView, found under the layout id gv_folder. The field name and the id differ, so
 * keep both in step when renaming.
 */
public class PhotosActivity_ViewBinding implements Unbinder {
  private PhotosActivity target;

  public PhotosActivity_ViewBinding(PhotosActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_folder, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    PhotosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
