/*
 * Finds R.id.recycler_view in the given root view as a RecyclerView and stores it in
 * FiltersListFragment's recyclerView; unbind sets that field back to null.
 */
package com.privodor.phototovideoeditor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privodor.phototovideoeditor.R;

public class FiltersListFragment_ViewBinding implements Unbinder {
  private FiltersListFragment target;

  public FiltersListFragment_ViewBinding(FiltersListFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FiltersListFragment target = this.target;
    // A second unbind throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerView = null;
  }
}
